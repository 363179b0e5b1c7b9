/*
 * Drives the taker's side of paying for a finished ride through the completed screens, using
 * RideTest's ride helpers against the shared test server. completed has the partner start and end
 * a ride, turns this device into the taker's phone and opens the completed screen, and every test
 * here begins with it. The tests cover a failed payment and the waiting-for-payment screen shown
 * on relaunch, a server failure on each completed screen, and a paid ride that ends on the rating
 * screen.
 */
package com.cydedex.ridoapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;

import com.cydedex.ridoapp.Activities.HomeScreen;
import com.cydedex.ridoapp.Activities.RideCompletedActivity;
import com.cydedex.ridoapp.Activities.Ridecompletedwaitingpayment;
import com.cydedex.ridoapp.Utils.Urlid;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.cydedex.ridoapp.RideTest.partner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends RidoTestBase {

    /** A ride the giver has ended, and the taker's completed screen as the tracking screen opens it. */
    static RideCompletedActivity completed(RideTest.Ride r) throws Exception {
        // The partner's requests go first so the job has already ended on the server before the
        // screen asks for its details; phone then clears the prefs and rewrites them as the
        // taker's.
        partner(r, Urlid.RIDE_TAKER_START_THE_RIDE, false);
        partner(r, Urlid.RIDE_GIVER_END_THE_RIDE, true);
        RideTest.phone(r, false);
        // Job status 1 gives the taker's view of the screen and coupon status 0 means no coupon,
        // so the fare is due and Pay now is offered.
        Intent i = new Intent(context(), RideCompletedActivity.class).putExtra("Rider_Comepleted_Job_status", 1).putExtra("RidetrackcouponcodeStatus", 0);
        RideCompletedActivity done = Robolectric.buildActivity(RideCompletedActivity.class, i).setup().get();
        // Waiting for a filled amount lets the details request answer before any caller reads the
        // screen.
        await(() -> !text(done, R.id.Ride_completed_amout).isEmpty());
        return done;
    }

    @Test
    public void anUnpaidRideReportsTheFailureAndWaitsForPaymentAtTheNextStart() throws Exception {
        RideTest.Ride r = RideTest.ride();
        RideCompletedActivity done = completed(r);
        // Reaching the completed screen with a fare due leaves the pay-now flag at 1 in prefs; the
        // paid test checks that a success removes it.
        assertEquals(1, prefs().getInt("rido_paynow_status_code", 0));
        done.findViewById(R.id.Ride_completed_Paynow_btn).performClick();
        // No payment service is replaced in this test, and the transaction ends in failure, which
        // the server records against the job as order status "2".
        await(() -> r.job.orders.containsValue("2"));
        String order = prefs().getString("rido_last_ride_order_id", "");
        // Each payment attempt gets an order id made of RIDO followed by the job id, and the
        // latest one is kept in prefs.
        assertTrue(order.startsWith("RIDO" + r.job.id));
        assertEquals("2", r.job.orders.get(order));
        await(() -> "Payment transaction failed. Please try again.".equals(dialogText(R.id.Rido_text_dialog)));
        assertTrue(shown(done, R.id.Ride_completed_Paynow_btn) && !shown(done, R.id.Ride_completed_close_btn));

        // Relaunching through the splash screen while the flag is still set lands on the
        // waiting-for-payment screen.
        Activity pending = splashThen();
        assertEquals(Ridecompletedwaitingpayment.class, pending.getClass());
        await(() -> !text(pending, R.id.Ride_completed_amout).isEmpty());
        assertEquals("₹" + r.cost, text(pending, R.id.Ride_completed_amout));
        assertEquals(r.job.source, text(pending, R.id.Ride_completed_pickupaddress));
        assertTrue(shown(pending, R.id.Ride_completed_Paynow_btn) && !shown(pending, R.id.Ride_completed_close_btn));
        pending.findViewById(R.id.Ride_completed_Paynow_btn).performClick();
        // This screen words its failure message differently from the completed screen, and its
        // retry creates a second order rather than reusing the first.
        await(() -> "Payment Transaction Failed.Please try again.".equals(dialogText(R.id.Rido_text_dialog)));
        assertEquals(2, r.job.orders.size());
    }

    @Test
    public void aFailedLoadOrCouponOnTheCompletedScreensClosesTheLoaderAndSaysSo() throws Exception {
        completed(RideTest.ride());
        // completed has already left this device as the taker's phone with an ended job, so every
        // screen below has a ride to load.
        Intent taker = new Intent(context(), RideCompletedActivity.class).putExtra("Rider_Comepleted_Job_status", 1);
        // Each row pairs the endpoint to fail with the intent whose screen calls it. Copying the
        // taker intent keeps its extras, so the giver row only overrides the status and the coupon
        // row keeps status 1; the waiting-for-payment screen loads through the taker's details
        // endpoint.
        Object[][] screens = {{Urlid.RIDE_TAKER_JOBCOMPLETED_DETAILS_RIDE, taker},
                {Urlid.RIDE_GIVER_JOBCOMPLETE_DETAILS_RIDE, new Intent(taker).putExtra("Rider_Comepleted_Job_status", 2)},
                {Urlid.RIDO_FREE_RIDE_COUPON_APPLIED, new Intent(taker).putExtra("RidetrackcouponcodeStatus", 1)},
                {Urlid.RIDE_TAKER_JOBCOMPLETED_DETAILS_RIDE, new Intent(context(), Ridecompletedwaitingpayment.class)}};
        // activityClass reads the screen class from each intent, and the builder runs inside
        // serverFails so its load request meets the failure.
        for (Object[] s : screens)
            serverFails((String) s[0], () -> Robolectric.buildActivity(activityClass((Intent) s[1]), (Intent) s[1]).setup());
    }

    @Test
    public void aPaidRideThanksAndAsksForARating() throws Exception {
        // productionService is static, so the original is saved here and restored in finally to
        // keep the replacement out of later tests.
        PaytmPGService unpaid = PaytmPGService.productionService;
        PaytmPGService.productionService = new PaytmPGService() {
            @Override
            public void startPaymentTransaction(Context c, boolean hideHeader, boolean sendAll, PaytmPaymentTransactionCallback callback) {
                Bundle answer = new Bundle();
                answer.putString("ORDERID", order.getParams().get("ORDER_ID"));
                answer.putString("STATUS", "TXN_SUCCESS");
                callback.onTransactionSuccess(answer);
            }
        };
        try {
            RideTest.Ride r = RideTest.ride();
            RideCompletedActivity done = completed(r);
            done.findViewById(R.id.Ride_completed_Paynow_btn).performClick();
            // Order status "1" marks the successful order on the server, and a success also clears
            // the pay-now flag from prefs.
            await(() -> r.job.orders.containsValue("1"));
            assertTrue(!prefs().contains("rido_paynow_status_code"));
            dialogClick(R.id.Thank_you_ok_button);
            Activity feedback = follow(done);
            assertEquals(r.giver.name, text(feedback, R.id.Feedback_Ridername_name));
            // The feedback screen shows the cost cut to whole rupees, so a cost of 45.5 would
            // appear as ₹45.
            assertEquals("₹" + (int) Double.parseDouble(r.cost), text(feedback, R.id.Feedback_share_Amount));

            // Submitting with no rating is refused with a prompt and opens no screen.
            feedback.findViewById(R.id.Feedback_ride_done_button).performClick();
            assertEquals("Please help us improve the system by rating your ride share partner.", dialogText(R.id.Rido_text_dialog));
            assertNull(started(feedback));

            ((RatingBar) feedback.findViewById(R.id.feedback_ride_ratingbar)).setRating(4);
            ((EditText) feedback.findViewById(R.id.Rido_Feedback_comment_edittext)).setText(" Smooth ride");
            // With a rating of 4 and a comment the submit goes home, and the server stores the
            // comment without the leading space typed above.
            feedback.findViewById(R.id.Feedback_ride_done_button).performClick();
            assertEquals(HomeScreen.class, next(feedback));
            assertEquals(4f, r.job.giverRating, 0);
            assertEquals("Smooth ride", r.job.giverComment);
        } finally {
            PaytmPGService.productionService = unpaid;
        }
    }
}

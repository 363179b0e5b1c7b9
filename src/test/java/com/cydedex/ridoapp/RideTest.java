/*
 * Runs a shared ride end to end through the tracking screen, posting the other rider's requests
 * straight to the test server. ride sends the routes, search and both accepts of a matched pair;
 * phone rewrites this device's prefs as one side; partner sends one request as the other side;
 * track opens the tracking screen and waits for its first load. Because both sides share one
 * device, each switch of side rewrites the prefs before a new screen opens. The tests cover
 * loading, start, end, cancellation from either side, SOS and calls, the free-ride coupon and
 * reopening the app, and routePoints reads the drawn ride line back from the map.
 */
package com.cydedex.ridoapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.cydedex.ridoapp.Activities.HomeScreen;
import com.cydedex.ridoapp.Activities.RideTrackingActivity;
import com.cydedex.ridoapp.Utils.Urlid;
import com.google.android.gms.maps.SupportMapFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.Customer;
import server.Job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RideTest extends RidoTestBase {

    /** A giver and a taker matched on the giver's route and accepted by both, as their map screens make it. */
    static class Ride {
        Customer giver, taker;
        /**
         * match is the id from the giver's search; cost is the string the taker's accept returned,
         * which the screens show as-is after ₹.
         */
        String match, cost;
        /**
         * The server's own job, read again after screen actions to see status, times, orders,
         * ratings and alerts.
         */
        Job job;
    }

    /**
     * Counts the rides made in this JVM so each new ride gets its own longitude.
     */
    private static int rides;

    @Before
    public void gps() {
        // The device location for every test; the SOS test expects its latitude, 12.905, in the
        // alert the server receives.
        fix(12.905, 77.0);
    }

    static Customer customer(String name) {
        Customer c = member(name);
        // The member is marked verified and given a vehicle model, which the taker's start screen
        // shows.
        c.verified = true;
        c.makeModelName = "Hero Splendor";
        return c;
    }

    /** The requests both map screens send: routes, the giver's search and accept, the taker's accept. */
    static Ride ride() throws Exception {
        // Each ride lies 0.02 degrees east of the one before, so rides on the shared server stay
        // apart: the first gets 77000 + 20 = 77020, that is longitude 77.02, and the second 77.04.
        int lng = 77000 + 20 * ++rides;
        Ride r = new Ride();
        r.giver = customer("Giver");
        r.taker = customer("Taker");
        // The giver's route is 51 points due north along that longitude, latitude 12.900 to 12.950
        // in steps of 0.001.
        JSONArray route = new JSONArray();
        for (int i = 0; i <= 50; i++)
            route.put(new JSONObject().put("lat", String.valueOf((12900 + i) / 1000.0)).put("lng", String.valueOf(lng / 1000.0)));
        // The taker rides 0.0005 degrees east of the giver's line, from 12.91 to 12.94, inside the
        // giver's span; ride type 2 is the giver and 1 the taker, and the taker's addresses carry
        // its id so each ride's addresses differ.
        String tlng = String.valueOf((lng + 0.5) / 1000.0);
        post(Urlid.RIDE_GIVER_CONFIRM_ROUTE, "onlinecustomerid", r.giver.id, "ride_type", "2", "start_lattitude", "12.9",
                "start_longitude", String.valueOf(lng / 1000.0), "end_lattitude", "12.95", "end_longitude", String.valueOf(lng / 1000.0),
                "start_address", "Silk Board", "end_address", "Hebbal", "way_points", route.toString());
        post(Urlid.RIDE_GIVER_CONFIRM_ROUTE, "onlinecustomerid", r.taker.id, "ride_type", "1", "start_lattitude", "12.91",
                "start_longitude", tlng, "end_lattitude", "12.94", "end_longitude", tlng, "start_address", "Madiwala " + r.taker.id,
                "end_address", "Shivajinagar " + r.taker.id, "way_points", "[{\"lat\":\"12.91\",\"lng\":\"" + tlng + "\"},{\"lat\":\"12.94\",\"lng\":\"" + tlng + "\"}]");
        // The giver's search returns the match, which both sides then accept; the taker's accept
        // reports the new job's id and cost.
        r.match = post(Urlid.RIDE_GIVER_SEARCH_ITEM_RIDETAKER, "onlinecustomerid", r.giver.id, "ride_type", "2").getString("ride_request_match_id");
        post(Urlid.RIDE_GIVER_ACCEPT_FOR_RIDE_TAKER, "ride_request_match_id", r.match);
        JSONObject accepted = post(Urlid.RIDE_TAKER_ACCEPT_FOR_RIDE_GIVER, "ride_request_match_id", r.match);
        r.job = SERVER.jobs.get(accepted.getString("ride_job_id"));
        r.cost = accepted.getString("ride_cost");
        return r;
    }

    /** This device becomes one rider's phone with the prefs its map screen writes before opening the ride. */
    static void phone(Ride r, boolean giver) {
        // Clearing first drops anything the other side or an earlier step left, such as an
        // emergency contact or a pay-now flag. Side-dependent values use 2 for the giver and 1 for
        // the taker, and the job starts with its process status at 1 and no coupon.
        prefs().edit().clear().putString("Online_customerid", giver ? r.giver.id : r.taker.id)
                .putInt("rido_otp_Verification_Status", 1).putString("rider_selected_ride_take_or_give", giver ? "2" : "1")
                .putString("Rido_Match_for_both_ride_giver_and_ride_taker_id", r.match).putString("Rido_Job_ID_for_Both", r.job.id)
                .putInt("rido_rider_status_for_getting_ride_details", giver ? 2 : 1).putInt("ride_job_ride_start_and_end_ride_status", 1)
                .putInt("rido_rider_coupon_code_status", 0).putString("rido_rider_coupon_code_cost_estimate_status", r.cost).commit();
    }

    /** The partner's phone: one of RideTrackImpl's requests as it sends them. */
    static JSONObject partner(Ride r, String urlid, boolean giver) throws Exception {
        // Every partner request carries the match, job and sender ids and one fixed position, so
        // what it does depends only on urlid.
        return post(urlid, "ride_request_match_id", r.match, "ride_job_id", r.job.id, "ride_customer_id",
                giver ? r.giver.id : r.taker.id, "latitude", "12.93", "longitude", "77.0");
    }

    static RideTrackingActivity track() {
        RideTrackingActivity a = Robolectric.buildActivity(RideTrackingActivity.class).setup().get();
        // Whichever side this phone is, one of these two layouts appears once the ride details
        // have loaded.
        await(() -> shown(a, R.id.Ride_Taker_start_ride_details_layout) || shown(a, R.id.Ride_Giver_End_ride_details_layout));
        return a;
    }

    /** The taker taps Start and answers Yes. */
    static void start(RideTrackingActivity taker) {
        taker.findViewById(R.id.Ride_Taker_start_ride_button).performClick();
        // Alert_Exit_back is the dialog's confirming button here, and the start-time layout
        // appears once the start has gone through.
        dialogClick(R.id.Alert_Exit_back);
        await(() -> shown(taker, R.id.Ride_Taker_Start_time_details_layout));
    }

    /** Lets the screen's status poll run (first 5 s after the load, then every 10 s). */
    static void poll() {
        idle(5);
    }

    @Test
    public void bothSidesLoadTheMatchedRide() throws Exception {
        Ride r = ride();
        phone(r, false);
        RideTrackingActivity taker = track();
        assertTrue(shown(taker, R.id.Ride_Taker_start_ride_details_layout));
        assertEquals(r.giver.name, text(taker, R.id.Ride_taker_start_ride_for_ridegiver_name));
        assertEquals(r.job.source, text(taker, R.id.Ride_taker_start_ride_for_pickuppointaddress));
        assertEquals(r.job.destination, text(taker, R.id.Ride_taker_start_ride_for_dropoffpointaddress));
        assertEquals("Hero Splendor", text(taker, R.id.Ride_taker_req_for_ridegiver_Makeandmodel));
        assertEquals("₹" + r.cost, text(taker, R.id.Ride_taker_start_ride_for_ridegiver_cost_estimate));
        // The line runs from pickup to drop, and 31 is the count of the giver's way points from
        // latitude 12.910 to 12.940 inclusive.
        assertEquals(31, routePoints(taker));

        // Same device, now with the giver's prefs and a fresh screen.
        phone(r, true);
        RideTrackingActivity giver = track();
        assertTrue(shown(giver, R.id.Ride_Giver_End_ride_details_layout));
        assertEquals(r.taker.name, text(giver, R.id.Ride_Giver_req_Endride_Ride_taker_name));
        assertEquals(r.job.source, text(giver, R.id.Ride_Giver_req_Endride_Ride_taker_pickup_address));
        assertEquals(r.job.destination, text(giver, R.id.Ride_Giver_req_Endride_Ride_taker_dropoff_address));
        assertEquals("₹" + r.cost, text(giver, R.id.Ride_Giver_req_Endride_Ride_taker_cost_estimate));
        assertEquals(31, routePoints(giver));
    }

    @Test
    public void aFailedLoadIsReportedOnBothSidesAndAClosedScreenPollsNoMore() throws Exception {
        Ride r = ride();
        for (boolean giver : new boolean[]{false, true}) {
            phone(r, giver);
            // The first screen is built while its load request fails; the second loads normally,
            // so its poll is scheduled before the screen is destroyed.
            serverFails(giver ? Urlid.RIDE_GIVER_WAITING_ACCEPTED_FOR_RIDE_TAKER : Urlid.RIDE_TAKER_ACCEPT_FOR_RIDE_GIVER,
                    () -> Robolectric.buildActivity(RideTrackingActivity.class).setup());
            ActivityController<RideTrackingActivity> c = Robolectric.buildActivity(RideTrackingActivity.class).setup();
            await(() -> shown(c.get(), giver ? R.id.Ride_Giver_End_ride_details_layout : R.id.Ride_Taker_start_ride_details_layout));
            String side = giver ? "RideGiverStatus" : "RideTakerStatus";
            // The poll handler and its runnable are private fields, named by side and read by
            // reflection.
            Handler polls = (Handler) field(c.get(), side + "Handler");
            c.pause().stop().destroy();
            // After pause, stop and destroy the handler holds no pending poll, so a closed screen
            // asks the server nothing more.
            assertTrue(!polls.hasCallbacks((Runnable) field(c.get(), side + "Runnable")));
        }
    }

    @Test
    public void takerStartsAndTheGiversPollLearnsIt() throws Exception {
        Ride r = ride();
        phone(r, false);
        RideTrackingActivity taker = track();
        start(taker);
        // Status 2 on the server job follows a start; the later tests see 3 after an end and 4
        // after a cancel.
        assertEquals(2, r.job.status);
        assertEquals(r.job.startTime, text(taker, R.id.Ride_Taker_Started_to_Time));
        assertEquals(r.giver.name, text(taker, R.id.Ride_taker_after_start_Ride_taker_name));
        assertTrue(!shown(taker, R.id.Ride_Taker_start_ride_details_layout));

        phone(r, true);
        RideTrackingActivity giver = track();
        // The giver's screen shows End only after a poll reports the start, not on its first load.
        assertTrue(!shown(giver, R.id.Ride_Giver_End_Ride_button));
        poll();
        await(() -> shown(giver, R.id.Ride_Giver_End_Ride_button));
        assertTrue(shown(giver, R.id.Ride_Giver_SOS_call_Button));
        assertTrue(!shown(giver, R.id.Ride_Giver_Cancel_Ride_button));
    }

    @Test
    public void giverEndsTheTakersPollLearnsItAndBothSeeTheDetails() throws Exception {
        Ride r = ride();
        // The taker's start is sent as the partner, so only the giver's screen runs here.
        partner(r, Urlid.RIDE_TAKER_START_THE_RIDE, false);
        phone(r, true);
        RideTrackingActivity giver = track();
        poll();
        await(() -> shown(giver, R.id.Ride_Giver_End_Ride_button));
        giver.findViewById(R.id.Ride_Giver_End_Ride_button).performClick();
        assertEquals("Have you reached the destination?", dialogText(R.id.Rido_text_alert_dialog));
        dialogClick(R.id.Alert_Exit_back);
        // Confirming the end opens the completed screen, and by then the server has ended the job
        // and put it on its completed list.
        await(() -> started(giver) != null);
        assertEquals(3, r.job.status);
        assertTrue(SERVER.completed.contains(r.job));
        // The start-or-end process flag is 2 after an end, and the cancel tests see the same 2
        // once a poll finds a cancel.
        assertEquals(2, prefs().getInt("rido_job_checking_start_or_end_ride_proces_status", 0));
        Activity given = follow(giver);
        await(() -> !text(given, R.id.Ride_completed_amout).isEmpty());
        // The giver's completed screen speaks of revenue share and offers only Close; the taker's,
        // below, speaks of cost share and offers Pay now.
        assertEquals("Revenue Share", text(given, R.id.Ride_taker_amount_share_textview));
        assertEquals("Ride Given", text(given, R.id.Ride_completed_typeofride));
        assertEquals(r.job.source, text(given, R.id.Ride_completed_pickupaddress));
        assertEquals(r.job.destination, text(given, R.id.Ride_completed_dropoffaddress));
        assertEquals(r.job.date, text(given, R.id.Ride_completed_date));
        assertEquals("₹" + r.cost, text(given, R.id.Ride_completed_amout));
        assertTrue(shown(given, R.id.Ride_completed_close_btn));

        phone(r, false);
        RideTrackingActivity taker = track();
        // Only the taker's poll finds the end and opens the completed screen.
        poll();
        await(() -> started(taker) != null);
        Activity taken = follow(taker);
        await(() -> !text(taken, R.id.Ride_completed_amout).isEmpty());
        assertEquals("Cost Share", text(taken, R.id.Ride_taker_amount_share_textview));
        assertEquals("Ride Taken", text(taken, R.id.Ride_completed_typeofride));
        assertEquals(r.job.timing, text(taken, R.id.Ride_completed_time));
        // Both sides must show the same distance text.
        assertEquals(text(given, R.id.Ride_completed_distance), text(taken, R.id.Ride_completed_distance));
        assertEquals("₹" + r.cost, text(taken, R.id.Ride_completed_amout));
        assertTrue(shown(taken, R.id.Ride_completed_Paynow_btn) && !shown(taken, R.id.Ride_completed_close_btn));
    }

    @Test
    public void takerCancelsBeforeTheStartAndTheGiverIsTold() throws Exception {
        Ride r = ride();
        phone(r, false);
        RideTrackingActivity taker = track();
        taker.findViewById(R.id.Ride_Taker_Cancel_ride_button).performClick();
        assertEquals("Are you sure you want to cancel the ride share?", dialogText(R.id.Rido_text_alert_dialog));
        dialogClick(R.id.Alert_Exit_back);
        assertEquals(HomeScreen.class, next(taker));
        // Cancelling before the start sends the taker home and leaves the job at status 4.
        assertEquals(4, r.job.status);

        phone(r, true);
        RideTrackingActivity giver = track();
        poll();
        // The giver learns of the cancel only through the poll, which raises a decline dialog.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.Rido_decline_dialog) != null);
        assertEquals("Ride Taker is unable to share the ride. Please try again...", dialogText(R.id.Rido_decline_dialog));
        assertEquals(2, prefs().getInt("rido_job_checking_start_or_end_ride_proces_status", 0));
        dialogClick(R.id.decline_btn_dialog);
        // Closing the decline dialog sends the giver home and finishes the tracking screen.
        assertEquals(HomeScreen.class, next(giver));
        assertTrue(giver.isFinishing());
    }

    @Test
    public void sosAlertsTheServerAndCallsTheSavedContact() throws Exception {
        Ride r = ride();
        phone(r, false);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.Displayview(10);
        idle();
        type(home, R.id.Rido_Emergency_Name_edittext, "Meena");
        type(home, R.id.Rido_Emergency_Mobile_no_edittext, "9876543210");
        home.findViewById(R.id.Rido_emergency_contact_add_contact).performClick();
        // The tracking screen is opened only once the contact number has reached prefs.
        await(() -> prefs().contains("rido_emergency_mobile_number"));

        RideTrackingActivity taker = track();
        start(taker);
        taker.findViewById(R.id.Ride_Taker_SOS_call_Button).performClick();
        // SOS both dials the saved contact and posts an alert with this rider's id and the device
        // location set in gps.
        assertEquals(Intent.ACTION_CALL, started(taker).getAction());
        assertEquals("tel:9876543210", started(taker).getDataString());
        await(() -> !r.job.alerts.isEmpty());
        assertEquals(r.taker.id, r.job.alerts.get(0).get("ride_customer_id"));
        assertEquals("12.905", r.job.alerts.get(0).get("latitude"));
    }

    @Test
    public void sosWithoutAContactStillAlertsAndSaysSo() throws Exception {
        Ride r = ride();
        partner(r, Urlid.RIDE_TAKER_START_THE_RIDE, false);
        // phone cleared the prefs, so the giver has no emergency contact; SOS still posts the
        // alert but shows a notice and dials nothing.
        phone(r, true);
        RideTrackingActivity giver = track();
        poll();
        await(() -> shown(giver, R.id.Ride_Giver_SOS_call_Button));
        giver.findViewById(R.id.Ride_Giver_SOS_call_Button).performClick();
        assertEquals("You don't have a registered phone number to make a call. Someone from Rido will contact you shortly.", dialogText(R.id.Rido_text_dialog));
        assertNull(started(giver));
        await(() -> !r.job.alerts.isEmpty());
        assertEquals(r.giver.id, r.job.alerts.get(0).get("ride_customer_id"));
    }

    @Test
    public void eachSideCallsItsPartner() throws Exception {
        Ride r = ride();
        phone(r, false);
        RideTrackingActivity taker = track();
        // Each side's call button dials the other rider's mobile from the loaded ride.
        taker.findViewById(R.id.Ride_Taker_Call_ride_button).performClick();
        assertEquals(Intent.ACTION_CALL, started(taker).getAction());
        assertEquals("tel:" + r.giver.mobile, started(taker).getDataString());
        phone(r, true);
        RideTrackingActivity giver = track();
        giver.findViewById(R.id.Ride_Giver_Call_Ride_button).performClick();
        assertEquals("tel:" + r.taker.mobile, started(giver).getDataString());
    }

    @Test
    public void theFreeRideCouponIsAppliedOnCompletion() throws Exception {
        Ride r = ride();
        phone(r, false);
        // Coupon status 1, the -Free estimate and coupon id "1" are what the map screen saves for
        // a free ride, and the tracking screen shows the estimate verbatim.
        prefs().edit().putInt("rido_rider_coupon_code_status", 1).putString("rido_rider_coupon_code_cost_estimate_status", r.cost + "-Free")
                .putString("rido_coupon_id", "1").putString("rido_direct_coupon_status", "2").commit();
        RideTrackingActivity taker = track();
        assertEquals("₹" + r.cost + "-Free", text(taker, R.id.Ride_taker_start_ride_for_ridegiver_cost_estimate));
        start(taker);
        // The giver ends the ride as the partner, and the taker's poll opens the completed screen.
        partner(r, Urlid.RIDE_GIVER_END_THE_RIDE, true);
        poll();
        await(() -> started(taker) != null);
        Activity done = follow(taker);
        // The completed screen marks coupon "1" as used by the taker on the server, shows Close
        // instead of Pay now and sets no pay-now flag.
        await(() -> r.taker.usedCoupons.contains("1"));
        assertEquals("₹" + r.cost + "-Free", text(done, R.id.Ride_completed_amout));
        assertTrue(shown(done, R.id.Ride_completed_close_btn) && !shown(done, R.id.Ride_completed_Paynow_btn));
        assertTrue(!prefs().contains("rido_paynow_status_code"));
    }

    @Test
    public void reopeningTheAppDuringTheRideReturnsToIt() throws Exception {
        Ride r = ride();
        phone(r, false);
        start(track());
        // Reopening through the splash screen after the start returns straight to tracking, with
        // the started layout and the same start time.
        RideTrackingActivity again = (RideTrackingActivity) splashThen();
        await(() -> shown(again, R.id.Ride_Taker_Start_time_details_layout));
        assertEquals(r.job.startTime, text(again, R.id.Ride_Taker_Started_to_Time));
        assertEquals(r.giver.name, text(again, R.id.Ride_taker_after_start_Ride_taker_name));
    }

    @Test
    public void aGiverCancelEndsTheTakersRideAndALateStartIsRefused() throws Exception {
        Ride r = ride();
        phone(r, false);
        RideTrackingActivity taker = track();
        // The giver cancels before the taker taps Start, so the start is refused: the screen
        // reports a server error, stays on the start layout and keeps the process flag at 1.
        partner(r, Urlid.RIDE_GIVER_JOB_CANCELLED_PROCESS, true);
        taker.findViewById(R.id.Ride_Taker_start_ride_button).performClick();
        dialogClick(R.id.Alert_Exit_back);
        await(() -> "Server not Responding Please try Again.".equals(dialogText(R.id.Rido_text_dialog)));
        assertTrue(shown(taker, R.id.Ride_Taker_start_ride_details_layout));
        assertEquals(1, prefs().getInt("rido_job_checking_start_or_end_ride_proces_status", 0));
        // The next poll finds the cancel, shows the decline dialog and sets the flag to 2, after
        // which a relaunch goes home instead of back to the ride.
        poll();
        await(() -> "Ride Giver is unable to share the ride. Please try again...".equals(dialogText(R.id.Rido_decline_dialog)));
        assertEquals(2, prefs().getInt("rido_job_checking_start_or_end_ride_proces_status", 0));
        assertEquals(HomeScreen.class, splashThen().getClass());
    }

    /** Points of the ride's line (pickup to drop) on the screen's map. */
    static int routePoints(RideTrackingActivity a) throws Exception {
        // The map is read by reflection: its polylines list, and for each line the options that
        // hold its color and points.
        Object map = ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.rideamap)).getMap();
        int color = a.getResources().getColor(R.color.colorPrimary);
        // Only a line in the app's primary color counts as the ride line; the first such line
        // gives the count, and 0 means none was drawn.
        for (Object line : (List<?>) field(map, "polylines")) {
            Object options = field(line, "options");
            if ((int) field(options, "color") == color) return ((List<?>) field(options, "points")).size();
        }
        return 0;
    }
}

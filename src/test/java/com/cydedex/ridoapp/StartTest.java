/*
 * Robolectric tests of where the splash screen leads. Each test writes the customer, verification,
 * ride and payment values into prefs(), builds SplashActvity, waits with idle(3) and checks which
 * activity the splash started. The helpers prefs, splashThen, idle, started and activityClass come
 * from RidoTestBase. Robolectric gives each test fresh preferences, so a test that writes nothing
 * has no saved customer.
 */
package com.cydedex.ridoapp;

import android.app.Activity;
import android.content.SharedPreferences;

import com.cydedex.ridoapp.Activities.HomeScreen;
import com.cydedex.ridoapp.Activities.LoginActivity;
import com.cydedex.ridoapp.Activities.RideTrackingActivity;
import com.cydedex.ridoapp.Activities.Ridecompletedwaitingpayment;
import com.cydedex.ridoapp.Activities.SplashActvity;
import com.cydedex.ridoapp.Fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends RidoTestBase {

    @Test
    public void withNoSavedCustomerTheSplashShowsLogin() {
        assertEquals(LoginActivity.class, splashThen().getClass());
    }

    @Test
    public void aSavedVerifiedCustomerGoesToHomeWithHomeFragment() {
        prefs().edit().putString("Online_customerid", "1").putInt("rido_otp_Verification_Status", 1).commit();
        HomeScreen home = (HomeScreen) splashThen();
        // The first fragment the home screen holds must be HomeFragment.
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
    }

    @Test
    public void aRideInProgressOrAPendingPaymentReopensItsScreenForAVerifiedCustomer() {
        SharedPreferences prefs = prefs();
        prefs.edit().putString("Online_customerid", "1").putInt("rido_otp_Verification_Status", 1)
                .putInt("rido_job_checking_start_or_end_ride_proces_status", 1).commit();
        // Ride status 1 with no payment flag reopens ride tracking.
        assertEquals(RideTrackingActivity.class, route());
        prefs.edit().putInt("rido_paynow_status_code", 1).commit();
        // Ride status is still 1 here, so the pending-payment flag takes priority over the ride in
        // progress.
        assertEquals(Ridecompletedwaitingpayment.class, route());
        prefs.edit().putInt("rido_paynow_status_code", 0).putInt("rido_otp_Verification_Status", 0).commit();
        // Verification status 0 sends the customer to login, even though the customer id and ride
        // status 1 are still saved.
        assertEquals(LoginActivity.class, route());
    }

    @Test
    public void theSplashOpensNothingAfterBackAndWaitsAgainAfterLeavingTheApp() {
        ActivityController<SplashActvity> back = Robolectric.buildActivity(SplashActvity.class).setup();
        back.get().onBackPressed();
        back.pause().stop().destroy();
        idle(3);
        // started gives null when the splash opened nothing.
        assertNull(started(back.get()));

        ActivityController<SplashActvity> left = Robolectric.buildActivity(SplashActvity.class).setup();
        left.pause().stop();
        idle(3);
        assertNull(started(left.get()));
        // Only a stopped splash waits again once restarted. With no saved customer it then opens
        // login.
        left.restart().resume();
        idle(3);
        assertEquals(LoginActivity.class, activityClass(started(left.get())));
    }

    /**
     * Sets up a new splash for the preferences as they stand and returns the class of the activity
     * it starts.
     */
    static Class<?> route() {
        Activity splash = Robolectric.buildActivity(SplashActvity.class).setup().get();
        idle(3);
        return activityClass(started(splash));
    }
}

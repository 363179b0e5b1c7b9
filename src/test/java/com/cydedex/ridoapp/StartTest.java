package com.cydedex.ridoapp;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.cydedex.ridoapp.Activities.HomeScreen;
import com.cydedex.ridoapp.Activities.LoginActivity;
import com.cydedex.ridoapp.Activities.SplashActvity;
import com.cydedex.ridoapp.Fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends RidoTestBase {

    static Activity splashThen() {
        Activity splash = Robolectric.buildActivity(SplashActvity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(started(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return follow(splash);
    }

    @Test
    public void withNoSavedCustomerTheSplashShowsLogin() {
        assertEquals(LoginActivity.class, splashThen().getClass());
    }

    @Test
    public void aSavedVerifiedCustomerGoesToHomeWithHomeFragment() {
        context().getSharedPreferences("MyRidoPreferrencefiles", Context.MODE_PRIVATE).edit()
                .putString("Online_customerid", "1").putInt("rido_otp_Verification_Status", 1).commit();
        HomeScreen home = (HomeScreen) splashThen();
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
    }
}

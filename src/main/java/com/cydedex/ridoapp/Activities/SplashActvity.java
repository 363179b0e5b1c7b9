/*
 * Launch screen that waits three seconds and then routes the user by values saved in the shared
 * preferences file. onCreate reads the stored customer id and three status flags once. onResume
 * schedules a runnable on a main-thread Handler and onPause cancels it, so the delay only runs out
 * while the screen stays in front. When the delay ends, the runnable hands over to the splash
 * presenter, and navigateToRegister picks the next activity from the cached values.
 */
package com.cydedex.ridoapp.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.View.SplashView;
import com.cydedex.ridoapp.presenter.PresenterImpl.SplashPresenterImpl;
import com.cydedex.ridoapp.presenter.SplashPresenter;

public class SplashActvity extends BaseActivity implements SplashView {
    String OnlineCustomerid = "";
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";
    /**
     * Delay in milliseconds before the splash runnable fires.
     */
    private static int SPLASH_TIME_OUT = 3000;
    private SplashPresenter mSplashPresenter;
    int otpvericationstatus = 0;
    int paymentstatus = 0;
    int endridestatus = 0;
    Handler splashhandler = new Handler();
    Splashrunning splashrunning = new Splashrunning();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mSplashPresenter = SplashPresenterImpl.newInstance(this);
        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        OnlineCustomerid = sharedpreferences.getString("Online_customerid", "");
        // Missing keys fall back to 0, or to the empty id. On a first launch the id is therefore
        // empty and navigation goes to login.
        otpvericationstatus = sharedpreferences.getInt("rido_otp_Verification_Status", 0);
        paymentstatus = sharedpreferences.getInt("rido_paynow_status_code", 0);
        endridestatus = sharedpreferences.getInt("rido_job_checking_start_or_end_ride_proces_status", 0);
        Log.e("OnlineCustomerid", "" + OnlineCustomerid);
        Log.e("RidoPaymentstatus", "" + paymentstatus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the full 3000 ms wait on each resume, since onPause removed any pending post.
        splashhandler.postDelayed(splashrunning, SPLASH_TIME_OUT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        splashhandler.removeCallbacks(splashrunning);
    }

    @Override
    public void navigateToRegister() {
        if (OnlineCustomerid.equals("") || OnlineCustomerid.length() == 0) {
            Intent home_Intent = new Intent(this, LoginActivity.class);
            home_Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home_Intent);
            // finish() removes the splash screen, so pressing back on the next screen does not
            // return here.
            finish();
        } else if (OnlineCustomerid.length() != 0 && paymentstatus == 1) {
            Intent home_Intent = new Intent(this, Ridecompletedwaitingpayment.class);
            home_Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home_Intent);
            finish();
        } else if (OnlineCustomerid.length() != 0 && otpvericationstatus == 0) {
            Intent home_Intent = new Intent(this, LoginActivity.class);
            home_Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home_Intent);
            finish();
        } else if (OnlineCustomerid.length() != 0 && endridestatus == 1) {
            Intent home_Intent = new Intent(this, RideTrackingActivity.class);
            home_Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home_Intent);
            finish();
        } else {
            Intent home_Intent = new Intent(this, HomeScreen.class);
            home_Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home_Intent);
            finish();
        }
    }

    //splash runnable setup//
    class Splashrunning implements Runnable {

        @Override
        public void run() {
            mSplashPresenter.onCreateSplash();
            finish();
        }
    }
}

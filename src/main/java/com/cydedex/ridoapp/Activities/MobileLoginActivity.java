/*
 * Activity for a login form that takes a mobile number and a password, and serves as the view for
 * a login presenter. onCreate binds the widgets and wires click listeners that pass the submit and
 * forgotten-password taps to the presenter. The presenter calls back through the Mobileloginview
 * methods to read both fields, show error or progress dialogs and choose the next screen. Most
 * navigation methods clear both fields first, because onRestart submits again whenever either
 * field still holds text when the user comes back.
 */
package com.cydedex.ridoapp.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.View.Mobileloginview;
import com.cydedex.ridoapp.Widgets.CustomToast;
import com.cydedex.ridoapp.Widgets.Dismisskeypadlistner;
import com.cydedex.ridoapp.Widgets.ViewDialog;
import com.cydedex.ridoapp.presenter.MobileLoginpresenter;
import com.cydedex.ridoapp.presenter.PresenterImpl.MobileLoginsignUpImpl;

public class MobileLoginActivity extends BaseActivity implements Mobileloginview {
    TextView Mobile_Login_forgotten_password,Mobile_Login_Errortextview;
    Button Mobile_Login_button;
    EditText Rido_mobile_login_Mobileno_edittext,Rido_mobile_login_password_edittext;
    ScrollView Mobile_Login_scrollview;
    /**
     * Created once in onCreate and reused by every show and dismiss call, so each dismiss checks
     * isShowing first.
     */
    ProgressDialog progressDialog;
    MobileLoginpresenter mMobileloginPresenter;
    CustomToast ct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_login);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Taps on the parent layout outside the inputs go to Dismisskeypadlistner, which gets this
        // activity as its argument.
        findViewById(R.id.parent).setOnClickListener(new Dismisskeypadlistner(MobileLoginActivity.this));
        Mobile_Login_forgotten_password = (TextView) findViewById(R.id.Mobile_Login_forgotten_password);
        Mobile_Login_button = (Button) findViewById(R.id.Mobile_Login_button);
        Mobile_Login_Errortextview= (TextView) findViewById(R.id.Mobile_Login_Errortextview);
        Rido_mobile_login_Mobileno_edittext = (EditText) findViewById(R.id.Rido_mobile_login_Mobileno_edittext);
        Rido_mobile_login_password_edittext= (EditText) findViewById(R.id.Rido_mobile_login_password_edittext);
        Mobile_Login_scrollview= (ScrollView) findViewById(R.id.Mobile_Login_scrollview);
        progressDialog = new ProgressDialog(getContext());
        Mobile_Login_forgotten_password.setOnClickListener(new Mobile_Login_forgotten_password());
        Mobile_Login_button.setOnClickListener(new MobileLoginsuccess());
        Rido_mobile_login_Mobileno_edittext.setOnClickListener(new Edittextlistener());
        Rido_mobile_login_password_edittext.setOnClickListener(new Edittextlistener());
        // The presenter gets this activity as its view, and every listener below reaches it
        // through this field. It is assigned inside onCreate, before any click can be delivered.
        mMobileloginPresenter = MobileLoginsignUpImpl.newInstance(MobileLoginActivity.this);
        ct=new CustomToast(MobileLoginActivity.this);
    }

    class MobileLoginsuccess implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            mMobileloginPresenter.OnClickMobileLogintSubmit();
        }
    }
    class Mobile_Login_forgotten_password implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            mMobileloginPresenter.OnClickMobileLoginforgottenpassword();
        }
    }
    /**
     * Both inputs share this listener. A tap on either one hides the inline error text if it is
     * visible.
     */
    class Edittextlistener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
           if(Mobile_Login_Errortextview.getVisibility() ==View.VISIBLE) {
               Mobile_Login_Errortextview.setVisibility(View.GONE);
           }
        }
    }


    @Override
    public String getMobileNo() {
        return Rido_mobile_login_Mobileno_edittext.getText().toString();
    }

    @Override
    public String getpassword() {
        return Rido_mobile_login_password_edittext.getText().toString();
    }

    /**
     * The message goes to a ViewDialog with type 0 and an "Ok" button. errorType is not passed to
     * the dialog.
     */
    @Override
    public void setErrortext(String msg,int errorType) {
        ViewDialog alert = new ViewDialog(MobileLoginActivity.this);
        alert.showDialog(getActivity(), msg, 0,"Ok");

    }

    @Override
    public void Navigatetomobileloginforgetpassword() {
        Intent mIntent1 = new Intent(MobileLoginActivity.this, ForgetpasswordActivity.class);
        startActivity(mIntent1);
    }

    @Override
    public void NavigatetomobileRiderselection() {
        Intent mIntent1 = new Intent(MobileLoginActivity.this, Riderselectionactivity.class);
        startActivity(mIntent1);
        // Clearing before finish leaves no credentials in the fields while this activity shuts
        // down.
        clear_Text();
        finish();
    }
    @Override
    public void NavigateRideGiverUploadedoucments() {
        Intent mIntent1 = new Intent(MobileLoginActivity.this,RidegiveruploadActivity.class);
        startActivity(mIntent1);
        clear_Text();
        finish();
    }

    @Override
    public void NavigateRidetakerUploadedoucments() {
        Intent mIntent1 = new Intent(MobileLoginActivity.this,RidetakerselectedActivity.class);
        startActivity(mIntent1);
        clear_Text();
        finish();
    }

    @Override
    public void NavigatetoRidegiveroptionaluploaddoucments() {
        // No finish here, so Back returns to this screen. The fields were cleared, so onRestart
        // finds both empty and does not submit again.
        Intent mIntent1 = new Intent(MobileLoginActivity.this,RideGiverOptionalUploadActivity.class);
        startActivity(mIntent1);
        clear_Text();
    }

    @Override
    public void NavigatetoHomescreenforRideGiver() {
        Intent mIntent1 = new Intent(MobileLoginActivity.this,HomeScreen.class);
        startActivity(mIntent1);
        clear_Text();
    }

    @Override
    public void NavigatetoHomescreenforRidetaker() {
        Intent mIntent1 = new Intent(MobileLoginActivity.this, HomeScreen.class);
        startActivity(mIntent1);
        clear_Text();
    }

    @Override
    public void NavigatetoOTPverificationscree() {
        Intent mIntent1 = new Intent(MobileLoginActivity.this, OTPVerification.class);
        startActivity(mIntent1);
        clear_Text();
    }
    /**
     * Closes the soft keyboard for the window of the given view. Flag 0 requests no special hide
     * behaviour.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =(InputMethodManager)  getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void clear_Text(){
        Rido_mobile_login_Mobileno_edittext.setText("");
        Rido_mobile_login_password_edittext.setText("");
    }
    @Override
    protected void onStop() {
        super.onStop();
        // A dialog still showing when another activity covers this one is dismissed here.
        // showProgressdialog can show it again later.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    // Retry the login when returning with credentials still entered
    @Override
    protected void onRestart() {
        super.onRestart();
        // For example, after returning from the OTP screen both fields hold "", their lengths are
        // 0, and nothing is submitted. After returning from ForgetpasswordActivity, whose
        // navigation does not clear the fields, a typed number such as 9876543210 has length 10,
        // and the login is submitted again.
        if(Rido_mobile_login_Mobileno_edittext.getText().toString().length()!=0||Rido_mobile_login_password_edittext.getText().toString().length()!=0){
            mMobileloginPresenter.OnClickMobileLogintSubmit();
        }
    }

    @Override
    public void showProgressdialog() {
        progressDialog .setMessage("Loading Please wait....");
        progressDialog .setIndeterminate(false);
        // Not cancelable, so Back cannot close the dialog. It closes only through
        // dismissProgressdialog or onStop.
        progressDialog .setCancelable(false);
        progressDialog .show();
    }

    @Override
    public void dismissProgressdialog() {
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void errorgps() {
        // Uses the same ViewDialog as setErrortext but with type 3 rather than 0, with a fixed
        // message and an "Ok" button.
        String msg="Please enable your GPS.";
        ViewDialog alert = new ViewDialog(getActivity());
        alert.showDialog(getActivity(), msg, 3,"Ok");
    }


}

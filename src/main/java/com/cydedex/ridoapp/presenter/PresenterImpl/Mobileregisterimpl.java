/*
 * Presenter for the mobile sign-up screen. It reads the form fields from the view and checks them
 * in a fixed order. Once every check passes and the device is online, it posts the registration to
 * the server and writes the customer to the local database, keyed by email. On a successful reply
 * the returned customer id and OTP go into the shared preferences file that MyAccountImpl and
 * Referandearnimpl later read, the local row gets the online id, and the view is told to navigate
 * with the OTP. A separate call checks a referral code against the server and hands the referrer
 * id back to the view, with each request's progress dialog closed by whichever Volley listener
 * runs.
 */
package com.cydedex.ridoapp.presenter.PresenterImpl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.Patterns;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cydedex.ridoapp.DataHandler.RidoDataHandler;
import com.cydedex.ridoapp.Model.Rido;
import com.cydedex.ridoapp.Utils.PasswordValidator;
import com.cydedex.ridoapp.Utils.Registerdata;
import com.cydedex.ridoapp.Utils.Urlid;
import com.cydedex.ridoapp.Utils.Urls;
import com.cydedex.ridoapp.View.MobileRegisterview;
import com.cydedex.ridoapp.Widgets.CustomToast;
import com.cydedex.ridoapp.presenter.MobileRegisterPresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Mobileregisterimpl implements MobileRegisterPresenter {
    private MobileRegisterview mobileregisterview;
    Rido rd;
    RidoDataHandler rdb;
    private PasswordValidator passwordValidator;
    CustomToast ct;
    SharedPreferences sharedPreferences;
    /**
     * Same preferences file name as the other presenters, so the customer id stored here is the
     * one they read back.
     */
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";

    public static Mobileregisterimpl newInstance(MobileRegisterview mobileregister_view){
        return new Mobileregisterimpl(mobileregister_view);
    }

    /**
     * Every helper is built from the view's Context during construction, so the view must already
     * be able to return a Context when the presenter is created.
     */
    public Mobileregisterimpl(MobileRegisterview moblieregister_view){
        mobileregisterview = moblieregister_view;
        rd = new Rido(mobileregisterview.getContext());
        rdb = new RidoDataHandler(mobileregisterview.getContext());
        passwordValidator = new PasswordValidator();
        ct = new CustomToast(mobileregisterview.getContext());
        sharedPreferences = mobileregisterview.getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public void OnClickMobileRegistersubmit() {
        onGotoMobileRegister();
    }

    @Override
    public void OnClickMobileLogin() {
        onGotoMobileLogin();
    }

    private void onGotoMobileRegister() {
        // Checks run in this order and only the first failure is reported, each with flag 1 and a
        // field number (1 name, 3 mobile, 2 email, 5 password, 6 confirm password, 4 gender, 7
        // photo); for example an empty name together with an empty mobile number shows only "Name
        // is required.".
        if (mobileregisterview.getName().equals("")) {
            mobileregisterview.setErrortext("Name is required.",1,1);
        }else if(mobileregisterview.getMobileNo().equals("")){
            mobileregisterview.setErrortext("Mobile Number is required.",1,3);
        }else if(!isValidPhoneNumber(mobileregisterview.getMobileNo())){
            mobileregisterview.setErrortext("Mobile Number is invalid.",1,3);
        }else if(mobileregisterview.getEmail().equals("")){
            mobileregisterview.setErrortext("Email is required.",1,2);
        }else if(!isValidMail(mobileregisterview.getEmail())){
            mobileregisterview.setErrortext("Invalid email Id.",1,2);
        }else if(mobileregisterview.getpassword().equals("")){
            mobileregisterview. setErrortext("Password is required.",1,5);
        }else if(mobileregisterview.getpassword().length()< 6){
            mobileregisterview. setErrortext("Password must be minimum 6 characters.",1,5);
        }else if(mobileregisterview.getconpassword().equals("")){
            mobileregisterview.setErrortext("Confirm Password is required.",1,6);
        }else if(!checkPassWordAndConfirmPassword(mobileregisterview.getpassword(),mobileregisterview.getconpassword())){
            mobileregisterview.setErrortext("Password mismatch.",1,6);
        }else if(mobileregisterview.getGender().equals("0")){
            mobileregisterview.setErrortext("Please choose your Gender.",1,4);
        }else if(mobileregisterview.getImage().equals("")){
            mobileregisterview.setErrortext("Photo is required.",1,7);
        }else {
            // Flag 0 with empty text clears any earlier error before the network step.
            mobileregisterview.setErrortext("",0,0);
            if (rd.isConnectingToInternet()) {
                // Registration mode is sent as "1". The request is only queued here, so the local
                // database write below runs straight away, whatever the server later answers.
                Online_synchronize_with_database(mobileregisterview.getName(), mobileregisterview.getEmail(), mobileregisterview.getMobileNo(), mobileregisterview.getGender(), mobileregisterview.getpassword(), mobileregisterview.getImage(),
                        mobileregisterview.getFilename(), mobileregisterview.getIMEINO(), "1",mobileregisterview.getRefferal_status(),
                        mobileregisterview.getRefferealCoupon(),mobileregisterview.getRefferal_ID());

                // If a row with this email already exists it is updated, including the profile
                // filename, instead of adding a duplicate; a new row is added without the
                // filename.
                int Get_Email_Rido_count = rdb.Get_Email_Rido_count(mobileregisterview.getEmail());
                if (Get_Email_Rido_count == 0) {
                    rdb.Add_Reg_datas(new Registerdata(mobileregisterview.getName(), mobileregisterview.getEmail(), mobileregisterview.getMobileNo(), mobileregisterview.getGender(), "1"));
                } else {
                    rdb.Update_Register_fb(new Registerdata(mobileregisterview.getName(), mobileregisterview.getEmail(), mobileregisterview.getMobileNo(), mobileregisterview.getGender(), "1",mobileregisterview.getFilename()), mobileregisterview.getEmail(), "1");
                }
            }  else {
                // When offline, nothing is sent and nothing is stored locally.
                mobileregisterview.setErrortext("No internet connection is available.",1,0);
            }

        }

    }
    ////validate function for Email_id////
    private boolean isValidMail(String email) {
        // The whole string must match Android's email pattern, so text with spaces around the
        // address fails.
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    ////Validate function for Phone Number////
    public final static boolean isValidPhoneNumber(CharSequence target) {
        // The length test runs first. "9876543210" has 10 characters and goes on to the phone
        // pattern, while "12345" fails here without the pattern being tried; spaces or dashes
        // count toward the 10.
        if (target.length() != 10) {
            return false;
        } else {
            return android.util.Patterns.PHONE.matcher(target).matches();
        }
    }
    /**
     * True only when both values are non-null and equal character for character, so "Secret1"
     * against "secret1" counts as a mismatch.
     */
    public boolean checkPassWordAndConfirmPassword(String password, String confirmPassword) {

        boolean pstatus = false;
        if (confirmPassword != null && password != null) {
            if (password.equals(confirmPassword)) {
                pstatus = true;
            }
        }
        return pstatus;
    }

    public void Online_synchronize_with_database(final String name, final  String email, final String mobileno, final String Gender, final String password, final String image,
                                                 final String filename, final String Imei_no, final String Regstrationmode, final String Refferal_status,
                                                 final String Refferal_code, final String Refferal_ID){
        // The dialog shown here is dismissed by whichever listener Volley calls.
        mobileregisterview.showProgressdialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.MOBILEREGISTRATION,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissing before parsing closes the dialog even when the reply leads to
                        // no further action.
                        mobileregisterview.dismissProgressdialog();
                        getmessagejsondata( response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mobileregisterview.dismissProgressdialog();
                        // Every Volley error shows this same message, whatever its type.
                        mobileregisterview.setErrortext("Server not responding. Please try Again later...!",1,0);
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                        } else if (error instanceof AuthFailureError) {

                        } else if (error instanceof ServerError) {


                        } else if (error instanceof NetworkError) {

                        } else if (error instanceof ParseError) {

                        }
                    }
                }

        ){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("customer_name", name);
                params.put("customer_email", email);
                params.put("customer_mobile", mobileno);
                params.put("customer_gender", Gender);
                params.put("customer_password", password);
                params.put("customer_registration_mode", Regstrationmode);
                params.put("customer_macid", Imei_no);
                params.put("customer_profile_filename", filename);
                params.put("customer_profile", image);
                params.put("customer_registrationid", mobileregisterview.getGCMRegisterID());
                // The three referral fields are sent only when the status is exactly "1"; any
                // other status, such as "0", sends just the status field.
                if(Refferal_status.equals("1")){
                    params.put("refferalcodestatus", Refferal_status);
                    params.put("reffrealcode",Refferal_code);
                    params.put("refferer_id",Refferal_ID);
                }else {
                    params.put("refferalcodestatus", Refferal_status);
                }
                Log.e("Mobile","RefferalStatus-->"+Refferal_status);
                // keep the password out of the log
                Map<String, String> loggedParams = new HashMap<>(params);
                loggedParams.remove("customer_password");
                Log.e("Mobile","RegisterParams-->"+loggedParams);
                return params;
            }
        };
        // The initial timeout is 0 and the maximum retries are -1. Volley only resends while the
        // retry count stays at or below the maximum, so a failed attempt goes straight to the
        // error listener.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new queue is built on each call; Volley sends the request off the calling thread and
        // delivers the listener callbacks on the main thread.
        RequestQueue requestQueue = Volley.newRequestQueue(mobileregisterview.getContext());
        requestQueue.add(postRequest);
    }
    public void getmessagejsondata( String response){
        try {
            // A body that is not JSON, or a success reply missing "ridootp" or "onlinecustomerid",
            // throws JSONException before any preference is written.
            JSONObject jsonObject = new JSONObject(response);
            // Status 1 means success, 3 means the customer is already registered and 4 means a
            // server-side failure; any other value leaves the screen as it is.
            int success = jsonObject.getInt("status");
            if(success == 1)
            {   //////////////////Getting_OTP_Number///////////
                String OTPNumber = jsonObject.getString("ridootp");
                /////////////////Getting_oline_customer_id//////////////
                String onlinecustomerid = jsonObject.getString("onlinecustomerid");

                // commit writes synchronously, so the id and OTP are stored before the view
                // navigates; the verification status is set to 0 each time a registration
                // succeeds.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("Online_customerid",onlinecustomerid);
                editor.putString("rido_otp_number",OTPNumber);
                editor.putInt("rido_otp_Verification_Status",0);
                editor.commit();
                // The local row is found by the email still in the form, so it must match the
                // email used when onGotoMobileRegister wrote the row.
                rdb.Update_onlineid(new Registerdata(onlinecustomerid),mobileregisterview.getEmail(),"1");
                mobileregisterview.NavigatetoRiderselection(OTPNumber);
            }
            else if(success == 2){

            }
            else if(success == 3){  //////Already Registered Block/////////
                mobileregisterview.Already_Registered();
            }
            else if(success == 4){  ///////Server Not Responding Block//////
                mobileregisterview.setErrortext("Server not responding. Please try Again later...!",1,0);
            }

        } catch (JSONException e) {
            // The response listener has already closed the dialog; this closes it again on a
            // malformed body.
            mobileregisterview.dismissProgressdialog();
            e.printStackTrace();
        }
    }

    public void onGotoMobileLogin() {
        mobileregisterview.NavigatetoMobileLogin();
    }


    @Override
    public void OnCheckRefferalCode(final String Refferal_code) {
        // The code is sent only when the device is online; otherwise the same no-connection
        // message as registration is shown.
        if (rd.isConnectingToInternet()) {

            mobileregisterview.showProgressdialog();
            StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.RIDE_REGISTER_REFERAL_CODE_STATUS,

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            mobileregisterview.dismissProgressdialog();
                            // The reply is parsed first and then logged in full.
                            Getting_Refferal_checking_status( response);
                            Log.e("response--->", response);

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mobileregisterview.dismissProgressdialog();
                            mobileregisterview.setErrortext("Server not responding. Please try Again later...!",1,0);
                            if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                            } else if (error instanceof AuthFailureError) {

                            } else if (error instanceof ServerError) {


                            } else if (error instanceof NetworkError) {

                            } else if (error instanceof ParseError) {

                            }
                        }
                    }

            ){
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    //////////////Onsubmit_Refferal_Code//////////////////
                    params.put("refferalcode", Refferal_code);
                    Log.e("Mobile","Reffercheckparams-->"+params);
                    return params;
                }
            };
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueue requestQueue = Volley.newRequestQueue(mobileregisterview.getContext());
            requestQueue.add(postRequest);
        }  else {
            mobileregisterview.setErrortext("No internet connection is available.",1,0);
        }
    }

    public void Getting_Refferal_checking_status( String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Status 1 passes the referrer id to the view and status 2 shows an incorrect-code
            // message; other values change nothing.
            int success = jsonObject.getInt("status");
            if(success == 1) {

                /////////Refferal_id //////////
                String Refferal_id = jsonObject.getString("refferer_id");
                /////////// Sending_REfferal_Details_to_Registration_Screen/////////////
                mobileregisterview.Sending_refferal_details(Refferal_id);
            }else if(success == 2){
                mobileregisterview.setErrortext("Your referral code is incorrect.",1,0);
            }


        } catch (JSONException e) {
            // Repeats the dismissal for a body that is not JSON.
            mobileregisterview.dismissProgressdialog();
            e.printStackTrace();
        }
    }



}

/*
 * Validates a Facebook-based sign-up form held by an FbRegisterview, posts it to the server with
 * Volley, keeps a local copy through RidoDataHandler, and checks referral codes. A click goes
 * through OnClickFacebooksignUP to onGotoFacebookRegister, which stops at the first failing field
 * check and shows its message. When every check passes and a connection is present, it queues the
 * POST and then, in the same call, adds or updates the local registration row. The server reply is
 * parsed by getmessagejsondata, which stores the online customer id and OTP in the shared
 * preference file and moves the view on. OnCheckRefferalCode and Getting_Refferal_checking_status
 * form a separate request/response pair that gives a referrer id back to the view.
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
import com.cydedex.ridoapp.View.FbRegisterview;
import com.cydedex.ridoapp.Widgets.CustomToast;
import com.cydedex.ridoapp.presenter.FacebookRegisterpresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the Facebook registration screen. Every field is built in the constructor from the
 * view's Context, so the view must be able to supply a Context before this object is created.
 */
public class FacebookRegisterImpl implements FacebookRegisterpresenter {
    /***************************************************************************
     * Creating Preference file
     ***************************************************************************/
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";
    CustomToast ct;
    /***************************************************************************
     * Creating object for FbRegisterview
     ***************************************************************************/
    private FbRegisterview mobileregisterview;
    /***************************************************************************
     * Creating object for passwordvalidator class
     ***************************************************************************/
    private PasswordValidator passwordValidator;
    /***************************************************************************
     * Creating object for Rido class
     ***************************************************************************/
    Rido rd;
    /***************************************************************************
     * Creating object for RidoDataHandler class
     ***************************************************************************/
    RidoDataHandler rdb;
    /***************************************************************************
     * Creating object for SharedPreference
     ***************************************************************************/
    SharedPreferences sharedPreferences;


    @Override
    public void OnClickFacebooksignUP() {
        // All of the sign-up logic lives in the private onGotoFacebookRegister, so this interface
        // method only forwards to it.
        onGotoFacebookRegister();
    }

    /*****************************************************
     * Creating Object for FacebookRegisterImpl
     ********************************************************/
    public static FacebookRegisterImpl newInstance(FbRegisterview repregisterview) {
        return new FacebookRegisterImpl(repregisterview);
    }

    /*****************************************************
     * Method for Creating Constructor
     ********************************************************/
    public FacebookRegisterImpl(FbRegisterview mobileregister_view) {
        this.mobileregisterview = mobileregister_view;
        rd = new Rido(mobileregisterview.getContext());
        rdb = new RidoDataHandler(mobileregisterview.getContext());
        passwordValidator = new PasswordValidator();
        ct = new CustomToast(mobileregisterview.getContext());
        // Opened in private mode under the same file name that the fare chart, feedback and home
        // presenters use. The Online_customerid key written in getmessagejsondata is therefore the
        // value those presenters read later.
        sharedPreferences = mobileregisterview.getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
    }

    /*****************************************************
     * Method for validating the Facebook registration form,
     * posting it to the server and storing it locally
     ********************************************************/
    private void onGotoFacebookRegister() {
        // The checks run in order and only the first failing one reports. The last argument to
        // setErrortext differs by check: 1 for the name, 2 for both email checks, 3 for both
        // mobile checks, and 0 for the photo, connection and server messages.
        if (mobileregisterview.getName().equals("")) {
            mobileregisterview.setErrortext("Name is required.", 1, 1);
        } else if (mobileregisterview.getEmail().equals("")) {
            mobileregisterview.setErrortext("Email is required.", 1, 2);
        } else if (!isValidMail(mobileregisterview.getEmail())) {
            // The format is checked only after the empty check, so an empty field gets the
            // "required" message rather than "invalid".
            mobileregisterview.setErrortext("Invalid email Id.", 1, 2);
        } else if (mobileregisterview.getMobileNo().equals("")) {
            mobileregisterview.setErrortext("Mobile Number is required.", 1, 3);
        } else if (!isValidPhoneNumber(mobileregisterview.getMobileNo())) {
            // A number passes only if it is exactly 10 characters long and also matches
            // Patterns.PHONE. For example, "9876543210" passes, while "+919876543210" fails on
            // length alone.
            mobileregisterview.setErrortext("Mobile Number is invalid.", 1, 3);
        } else if (mobileregisterview.getImagestatus() == 2 && mobileregisterview.getImage().equals("")) {
            // A photo is demanded only when the image status is 2. Any other status lets an empty
            // image string through.
            mobileregisterview.setErrortext("Photo is required.", 1, 0);
        } else if (rd.isConnectingToInternet()) {
            // Passed to Update_Register_fb together with the form data. If this preference was
            // never written, the value is an empty string.
            String email = sharedPreferences.getString("RIDO_FB_EMAIL", "");
            // The count is taken before the POST is queued. Because the request is asynchronous,
            // the local add or update below runs before any server reply arrives, whatever that
            // reply turns out to be.
            int Get_Email_Rido_count = rdb.Get_Email_Rido_count(mobileregisterview.getEmail());
            // The password is sent empty and the registration mode is "2" for this flow. The same
            // "2" is stored locally and passed to the update calls.
            Online_synchronize_with_database(mobileregisterview.getName(), mobileregisterview.getEmail(),
                    mobileregisterview.getMobileNo(), mobileregisterview.getGender(), "", mobileregisterview.getImage(), mobileregisterview.getFilename(),
                    mobileregisterview.getIMEINO(), "2", mobileregisterview.getImagestatus(),mobileregisterview.getRefferal_status(), mobileregisterview.getRefferealCoupon(),
                    mobileregisterview.getRefferal_ID());
            // No local row with this email means a new row is added. Otherwise the existing row is
            // updated, and this variant also includes the photo file name.
            if (Get_Email_Rido_count == 0) {
                rdb.Add_Reg_datas(new Registerdata(mobileregisterview.getName(), mobileregisterview.getEmail(), mobileregisterview.getMobileNo(),
                        mobileregisterview.getGender(),"2"));
            } else {
                rdb.Update_Register_fb(new Registerdata(mobileregisterview.getName(), mobileregisterview.getEmail(), mobileregisterview.getMobileNo(),
                        mobileregisterview.getGender(), "2",mobileregisterview.getFilename()), email, "2");
            }
        } else {
            mobileregisterview.setErrortext("No internet connection is available.", 1, 0);

        }
    }

    /*****************************************************
     * Method for Validating Email
     ********************************************************/
    private boolean isValidMail(String email) {
        // Uses the platform email pattern. Because matches() requires the whole string to match,
        // leading or trailing spaces make the check fail.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /*****************************************************
     * Method for Validating Phone_number
     ********************************************************/
    public final static boolean isValidPhoneNumber(CharSequence target) {
        // Only input of exactly 10 characters reaches the pattern test, so a country code, spaces
        // or dashes that change the length cause a rejection.
        if (target.length() != 10) {
            return false;
        } else {
            return android.util.Patterns.PHONE.matcher(target).matches();
        }
    }

    /*****************************************************
     * Method for posting registration datas to server
     ********************************************************/
    public void Online_synchronize_with_database(final String name, final String email, final String mobileno, final String Gender, final String password
            , final String image, final String filename, final String Imei_no, final String Regstrationmode, final int Imagestatus,final String Refferal_status,final String Refferal_code,final String Refferal_ID) {
        // The dialog is dismissed in both the success and the error listener, so it stays up until
        // the request finishes either way.
        mobileregisterview.showProgressdialog();
        // Volley delivers both listeners on the main thread, which is why they can call straight
        // back into the view.
        StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.MOBILEREGISTRATION,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mobileregisterview.dismissProgressdialog();
                        getmessagejsondata(response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mobileregisterview.dismissProgressdialog();
                // Every failure type shows this same message.
                mobileregisterview.setErrortext("Server not responding. Please try Again later...!", 1, 0);
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                } else if (error instanceof AuthFailureError) {

                } else if (error instanceof ServerError) {


                } else if (error instanceof NetworkError) {

                } else if (error instanceof ParseError) {

                }
            }

        }) {
            // Volley calls getParams when it builds the form-encoded body, so the GCM registration
            // id is read from the view at that moment, not when Online_synchronize_with_database
            // was called.
            @Override
            protected Map<String, String> getParams() {
                // Posting params to register url
                Map<String, String> params = new HashMap<String, String>();
                params.put("customer_name", name);
                params.put("customer_email", email);
                params.put("customer_mobile", mobileno);
                params.put("customer_gender", Gender);
                params.put("customer_password", password);
                params.put("customer_registration_mode", Regstrationmode);
                params.put("customer_macid", Imei_no);
                params.put("customer_profile", image);
                params.put("customer_profile_filename", filename);
                params.put("customer_profile_status", String.valueOf(Imagestatus));
                params.put("customer_registrationid", mobileregisterview.getGCMRegisterID());
                // The code and referrer id are sent only when the referral status is "1".
                // Otherwise only the status key goes out, and the body carries no referral code or
                // referrer id at all.
                if(Refferal_status.equals("1")){
                    params.put("refferalcodestatus", Refferal_status);
                    params.put("reffrealcode", Refferal_code);
                    params.put("refferer_id", Refferal_ID);
                }else {
                    params.put("refferalcodestatus", Refferal_status);
                }
                Log.e("Parameters-->", params + "");

                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(
                mobileregisterview.getContext());
        requestQueue.add(postRequest);
    }

    /*****************************************************
     * Method for getting data from Json response
     ********************************************************/
    public void getmessagejsondata(String result) {

        try {
            // A reply that is not a JSON object, or that lacks a numeric status, throws
            // JSONException. The catch then dismisses the dialog again (the listener already did)
            // and logs the stack trace.
            JSONObject object = new JSONObject(result);
            int success = object.getInt("status");
            // Status 2 is the only path that moves on. It stores the returned customer id and OTP
            // and resets the OTP verification flag to 0.
            if (success == 2) {
                String onlinecustomerid = object.getString("onlinecustomerid");
                String OTPNumber = object.getString("ridootp");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("Online_customerid", onlinecustomerid);
                editor.putString("rido_otp_number", OTPNumber);
                editor.putInt("rido_otp_Verification_Status", 0);
                // commit writes synchronously, so the id and OTP are saved before
                // navigateToRideselection runs and the next screen reads them.
                editor.commit();

                // The local row for the email currently typed, under mode "2", receives the
                // server's customer id. Get_onlineid_data is then called with the same email.
                rdb.Update_onlineid(new Registerdata(onlinecustomerid), mobileregisterview.getEmail(), "2");
                rdb.Get_onlineid_data(mobileregisterview.getEmail());
                mobileregisterview.navigateToRideselection();

            } else if (success == 3) {//3 for user already exist
                mobileregisterview.setErrortext("Profile information is already registered. Please login.",1, 0);
            } else if (success == 4) {
                mobileregisterview.setErrortext("Server not responding. Please try Again later...!", 1, 0);

            }
        } catch (JSONException e) {
            mobileregisterview.dismissProgressdialog();
            e.printStackTrace();
        }
    }

    @Override
    public void OnCheckRefferalCode(final String Refferal_code) {
        mobileregisterview.showProgressdialog();
        // This is independent of the registration POST: only the entered code is sent to the
        // referral-status path.
        StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.RIDE_REGISTER_REFERAL_CODE_STATUS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mobileregisterview.dismissProgressdialog();
                        // Parsing runs before the log call. A reply that fails to parse is still
                        // logged, because the JSONException is caught inside
                        // Getting_Refferal_checking_status.
                        Getting_Refferal_checking_status(response);
                        Log.e("response--->", response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mobileregisterview.dismissProgressdialog();
                mobileregisterview.setErrortext("Server not responding. Please try Again later...!", 1, 0);
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                } else if (error instanceof AuthFailureError) {

                } else if (error instanceof ServerError) {


                } else if (error instanceof NetworkError) {

                } else if (error instanceof ParseError) {

                }
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("refferalcode", Refferal_code);
                Log.e("Mobile", "Reffercheckparams-->" + params);
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(
                mobileregisterview.getContext());
        requestQueue.add(postRequest);
    }

    /*****************************************************
     * Method for getting referral code checking response
     ********************************************************/
    public void Getting_Refferal_checking_status(String result) {
        try {
            JSONObject object = new JSONObject(result);
            int success = object.getInt("status");
            if (success == 1) {//1 for valid
                String Refferal_id = object.getString("refferer_id");
                mobileregisterview.Sending_refferal_details(Refferal_id);
            } else if (success == 2) {
                mobileregisterview.setErrortext("Your referral code is incorrect.", 1, 0);
            }
        } catch (JSONException e) {
            mobileregisterview.dismissProgressdialog();
            e.printStackTrace();
        }

    }

}

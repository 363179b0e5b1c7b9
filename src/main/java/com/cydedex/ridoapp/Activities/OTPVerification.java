/*
 * Verifies a phone number by one-time password, lets the user resend the code up to three times,
 * or switch to a different number and resend to it. Verify compares the typed code with the one
 * stored in shared preferences under "rido_otp_number", and on a match posts the customer id to
 * the server. A success response records the verified flag and opens the rider selection screen.
 * Three form POSTs go through Volley and share one progress dialog. Two delayed runnables
 * re-enable buttons 30 s after start and 30 s after a new number is accepted. Two int counters and
 * a status field decide what each button click does.
 */
package com.cydedex.ridoapp.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cydedex.ridoapp.Model.Rido;
import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.Utils.Urlid;
import com.cydedex.ridoapp.Utils.Urls;
import com.cydedex.ridoapp.Widgets.ViewDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OTPVerification extends AppCompatActivity {

    private final long startTime = 30 * 1000;
    private final long interval = 1 * 1000;
    // number of OTP resends already requested
    int resending_otp_count= 0;
    /**
     * Mode of the send-to-number button. 1 means a number is being entered or edited, so a send
     * posts update status "1". 2 means the server has accepted that number, so the button acts as
     * a resend and posts "2". Only a successful status-1 response moves it to 2, and each Change
     * click moves it back to 1.
     */
    int Correct_Mobile_Number_Status=1;
    /**
     * Shared by the Change click and the status-2 send clicks, and capped at 3. For example,
     * Change once gives 1. Two resends to that number give 2 and then 3, and the third disables
     * both buttons. A later Change click with the count at 3 takes the locking else branch.
     */
    int correct_resending_otp_number=0;
    EditText OTP_Verification_Enter_OtP_Number;
    EditText Otp_veification_Mobile_number;
    Button Otp_verification_verify_btn;
    Button Otp_verification_Resend_btn;
    Button otp_verification_Change_otp_to_this_number_btn;
    Button otp_verification_send_otp_to_this_number_btn;
    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;
    /**
     * Preferences file used for "rido_otp_number", "Online_customerid" and
     * "rido_otp_Verification_Status". Other screens can read and write the same keys.
     */
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpverification);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPreferences= getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        OTP_Verification_Enter_OtP_Number=(EditText)findViewById(R.id.OTP_Verification_Enter_OtP_Number);
        Otp_veification_Mobile_number=(EditText)findViewById(R.id.Otp_veification_Mobile_number);
        Otp_verification_verify_btn=(Button) findViewById(R.id.Otp_verification_verify_btn);
        Otp_verification_Resend_btn=(Button) findViewById(R.id.Otp_verification_Resend_btn);
        otp_verification_Change_otp_to_this_number_btn=(Button) findViewById(R.id.otp_verification_Change_otp_to_this_number_btn);
        otp_verification_send_otp_to_this_number_btn=(Button) findViewById(R.id.otp_verification_send_otp_to_this_number_btn);

        Otp_verification_verify_btn.setOnClickListener(new Otp_verification_verify_btn_click());
        Otp_verification_Resend_btn.setOnClickListener(new Otp_verification_Resend_btn_click());
        otp_verification_Change_otp_to_this_number_btn.setOnClickListener(new Otp_verification_change_Mobile_No_btn_click());
        otp_verification_send_otp_to_this_number_btn.setOnClickListener(new otp_verification_send_otp_to_this_number_btn_click());

        // Three buttons start dimmed and disabled. Resendenable brings back Resend and
        // send-to-number after the delay. Change stays off until updatemobilenumber runs after a
        // new number is accepted.
        Otp_verification_Resend_btn.setAlpha((float) 0.5);
        Otp_verification_Resend_btn.setEnabled(false);
        otp_verification_send_otp_to_this_number_btn.setAlpha((float) 0.5);
        otp_verification_send_otp_to_this_number_btn.setEnabled(false);

        otp_verification_Change_otp_to_this_number_btn.setAlpha((float) 0.5);
        otp_verification_Change_otp_to_this_number_btn.setEnabled(false);

        progressDialog=new ProgressDialog(OTPVerification.this);
        // After 30000 ms the resendenable runnable runs on the main thread, because the handler
        // was created with the activity.
        Resendbuttonenablehandler.postDelayed(resendenable,30000);
    }
    class Otp_verification_verify_btn_click implements View.OnClickListener
    {

        @Override
        public void onClick(View v) {
            // Falls back to "" when no code has been stored. The empty-input check below catches
            // that case before the exact string comparison.
            String OTPNumber=sharedPreferences.getString("rido_otp_number","");
            if(OTP_Verification_Enter_OtP_Number.getText().toString().length()==0)
            {
                final ViewDialog alert = new ViewDialog(OTPVerification.this);
                alert.showDialog(OTPVerification.this, "Your One Time Password is Required.", 0, "Ok");
            }
            else if(!OTP_Verification_Enter_OtP_Number.getText().toString().equals(OTPNumber))
            {
                final ViewDialog alert = new ViewDialog(OTPVerification.this);
                alert.showDialog(OTPVerification.this, "Your One Time Password is Incorrect.", 0, "Ok");
            }
            else {

                // The server is contacted only after the local comparison succeeds, so a wrong
                // code never causes a request.
                Sending_OTP_Number_to_Online_Database();
            }
        }
    }
    class Otp_verification_Resend_btn_click implements View.OnClickListener
    {


        public void onClick(View view) {

            // first time resend
            if (resending_otp_count == 0) {
                // Each click moves the counter one step before the request is sent, whether or not
                // it later succeeds. The count is not rolled back on a failed request.
                resending_otp_count=1;
                ReSending_OTP_Number_to_Online_Database();

            }
            // second time resend
            else if (resending_otp_count == 1) {
                resending_otp_count=2;
                ReSending_OTP_Number_to_Online_Database();
            }
            // third time resend
            else if (resending_otp_count == 2) {
                resending_otp_count=3;
                ReSending_OTP_Number_to_Online_Database();

                // After the third resend the button is locked. The counter stays at 3, so any
                // later click matches no branch and does nothing.
                Otp_verification_Resend_btn.setAlpha((float) 0.5);
                Otp_verification_Resend_btn.setEnabled(false);
            }
        }
    }
    class Otp_verification_change_Mobile_No_btn_click implements View.OnClickListener
    {

        public void onClick(View view) {

            // Resetting to 1 means the next send click posts update status "1", treating the field
            // as a new number rather than a resend.
            Correct_Mobile_Number_Status=1;
            // Opening the field for editing uses up one of the three attempts shared with resends
            // to the new number.
            if(correct_resending_otp_number<3) {
                correct_resending_otp_number = correct_resending_otp_number + 1;
                Otp_veification_Mobile_number.setEnabled(true);
                otp_verification_send_otp_to_this_number_btn.setText("Send OTP to this number");
                otp_verification_send_otp_to_this_number_btn.setAlpha((float) 1.0);
                otp_verification_send_otp_to_this_number_btn.setEnabled(true);
                otp_verification_Change_otp_to_this_number_btn.setAlpha((float) 0.5);
                otp_verification_Change_otp_to_this_number_btn.setEnabled(false);
            }
            else
            {
                // With the attempts used up, the field and both buttons are locked. The only
                // controls left are verify and, if still enabled, Resend.
                Otp_veification_Mobile_number.setEnabled(false);
                otp_verification_send_otp_to_this_number_btn.setText("Send OTP to this number");
                otp_verification_send_otp_to_this_number_btn.setAlpha((float) 0.5);
                otp_verification_send_otp_to_this_number_btn.setEnabled(false);
                otp_verification_Change_otp_to_this_number_btn.setAlpha((float) 0.5);
                otp_verification_Change_otp_to_this_number_btn.setEnabled(false);
            }
        }
    }

    class otp_verification_send_otp_to_this_number_btn_click implements View.OnClickListener
    {

        @Override
        public void onClick(View v) {
            // Both modes reject an empty field with a dialog and send nothing. No other format
            // check is made on the number.
            if(Correct_Mobile_Number_Status==1)
            {
                // Send OTP to this number button first time click
                if(Otp_veification_Mobile_number.getText().toString().length()==0)
                {
                    final ViewDialog alert = new ViewDialog(OTPVerification.this);
                    alert.showDialog(OTPVerification.this, "Mobile Number is required.", 0, "Ok");
                }
                else
                {
                    // Update status "1" asks the server to take this as a new number. The success
                    // handler then locks the UI and switches the mode to 2.
                    Sending_OTP_Number_to_new_Correct_Mobile_no_Online_Database("1");
                }

            }
            else if(Correct_Mobile_Number_Status==2){
                if(Otp_veification_Mobile_number.getText().toString().length()==0)
                {
                    final ViewDialog alert = new ViewDialog(OTPVerification.this);
                    alert.showDialog(OTPVerification.this, "Mobile Number is required.", 0, "Ok");
                }
                else {
                    /*Send OTP to this number button resedning*/
                    if(correct_resending_otp_number==0)
                    {
                        correct_resending_otp_number=1;
                        Sending_OTP_Number_to_new_Correct_Mobile_no_Online_Database("2");
                    }
                    else if(correct_resending_otp_number==1)
                    {
                        correct_resending_otp_number=2;
                        Sending_OTP_Number_to_new_Correct_Mobile_no_Online_Database("2");
                    }
                    else if(correct_resending_otp_number==2)
                    {
                        correct_resending_otp_number=3;
                        Sending_OTP_Number_to_new_Correct_Mobile_no_Online_Database("2");
                        // The third resend disables both buttons right after queueing the request,
                        // without waiting for its response.
                        otp_verification_send_otp_to_this_number_btn.setAlpha((float) 0.5);
                        otp_verification_send_otp_to_this_number_btn.setEnabled(false);

                        otp_verification_Change_otp_to_this_number_btn.setAlpha((float) 0.5);
                        otp_verification_Change_otp_to_this_number_btn.setEnabled(false);
                    }
                }
            }

        }
    }
    // Re-enables the resend buttons after the delay
    Handler Resendbuttonenablehandler = new Handler();
    Runnable resendenable = new Runnable() {
        public void run() {
            Otp_verification_Resend_btn.setAlpha((float) 1.0);
            Otp_verification_Resend_btn.setEnabled(true);

            otp_verification_send_otp_to_this_number_btn.setAlpha((float) 1.0);
            otp_verification_send_otp_to_this_number_btn.setEnabled(true);

            // Removes any still-queued post of this runnable, so a second post made before it ran
            // would not enable the buttons again.
            Resendbuttonenablehandler.removeCallbacks(resendenable);
        }
    };

    Handler updatemobilenumberhandler = new Handler();
    Runnable updatemobilenumber = new Runnable() {
        public void run() {

            // This runnable is only posted from the success branch that sets the mode to 2. The
            // relabel therefore always matches resend behaviour.
            otp_verification_send_otp_to_this_number_btn.setText("Resend OTP to this number");
            otp_verification_send_otp_to_this_number_btn.setAlpha((float) 1.0);
            otp_verification_send_otp_to_this_number_btn.setEnabled(true);

            otp_verification_Change_otp_to_this_number_btn.setAlpha((float) 1.0);
            otp_verification_Change_otp_to_this_number_btn.setEnabled(true);

            updatemobilenumberhandler.removeCallbacks(updatemobilenumber);
        }
    };
    public void Sending_OTP_Number_to_Online_Database()
    {
        final Rido rd = new Rido(OTPVerification.this);
        // Connectivity is checked first. When offline, only a dialog is shown: no request goes out
        // and no progress dialog opens.
        if (rd.isConnectingToInternet()) {
            // A missing customer id is sent as "".
            String Customer_id=sharedPreferences.getString("Online_customerid","");
            Sending_Otp_Verification(Customer_id);
        }
        else
        {
            final ViewDialog alert = new ViewDialog(OTPVerification.this);
            alert.showDialog(OTPVerification.this, "No internet connection is available.", 0, "Ok");
        }

    }
    // First time OTP Verification taking place here
    public void Sending_Otp_Verification(final String Customerid)
    {
        // Shown before queueing. The response listener and the error listener both dismiss it, so
        // it closes on every outcome Volley delivers.
        showProgressdialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.RIDO_OTP_VERIFICATION_PROCESS,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                        Log.e("Response",""+response);
                        dismissProgressdialog();
                        try {
                            JSONObject object = new JSONObject(response);
                            // getInt throws JSONException when "status" is absent, and the catch
                            // below only prints it. Any status other than 1 produces no message.
                            int success = object.getInt("status");
                            if (success == 1) {
                                Toast.makeText(getApplicationContext(), "Your Mobile Number has been successfully Verified", Toast.LENGTH_LONG).show();
                                SharedPreferences.Editor edit1 = sharedPreferences.edit();
                                // commit writes the verified flag synchronously before the next
                                // screen starts, so that screen can read it.
                                edit1.putInt("rido_otp_Verification_Status", 1);
                                edit1.commit();
                                // Open Rider Selection activity
                                Intent i = new Intent(OTPVerification.this, Riderselectionactivity.class);
                                startActivity(i);
                                // Finishing removes this screen from the back stack, so Back from
                                // rider selection does not return here.
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every error branch is empty, so the only visible effect of a network or
                        // server error is the progress dialog closing.
                        dismissProgressdialog();
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                        } else if (error instanceof AuthFailureError) {

                        } else if (error instanceof ServerError) {

                        } else if (error instanceof NetworkError) {

                        } else if (error instanceof ParseError) {

                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("onlinecustomerid",Customerid);
                return params;
            }
        };
        int socketTimeout = 5000;//5 seconds
        // Volley's DefaultRetryPolicy allows a retry only while the retry count stays at or below
        // the maximum. A maximum of -1 therefore ends the request with a TimeoutError after the
        // first 5000 ms attempt.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        // A new queue is built and started for each call, instead of reusing one held by the
        // activity.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(postRequest);
    }

    // Re Sending OTP Number to Online Data base
    public void ReSending_OTP_Number_to_Online_Database()
    {
        final Rido rd = new Rido(OTPVerification.this);
        if (rd.isConnectingToInternet()) {
            // Reloads the same preferences file into the field before reading the customer id.
            sharedPreferences= getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            String Customer_id=sharedPreferences.getString("Online_customerid","");
            RESending_Otp_Verification(Customer_id);
        }
        else
        {
            final ViewDialog alert = new ViewDialog(OTPVerification.this);
            alert.showDialog(OTPVerification.this, "No internet connection is available.", 0, "Ok");
        }

    }
    public void RESending_Otp_Verification(final String Customerid)
    {

        showProgressdialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.RIDO_OTP_RESENDOTP_VERIFICATION_PROCESS,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        dismissProgressdialog();
                        Log.e("Ride_taker_search",""+response);
                        try {
                            JSONObject object = new JSONObject(response);
                            int success = object.getInt("status");
                            if (success == 1) {
                                // Overwrites the stored code with "ridootp". Verify compares
                                // against this value, so after a resend only the newest code
                                // matches on this device.
                                sharedPreferences.edit().putString("rido_otp_number", object.getString("ridootp")).commit();
                            } else if (success == 2) {
                                // Status 2 gives a short toast. Any other status gives no
                                // feedback.
                                Toast.makeText(OTPVerification.this, "Server Not Responding Please Try Again...!", Toast.LENGTH_SHORT).show();
                            } else {

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressdialog();
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                        } else if (error instanceof AuthFailureError) {

                        } else if (error instanceof ServerError) {

                        } else if (error instanceof NetworkError) {

                        } else if (error instanceof ParseError) {

                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("onlinecustomerid",Customerid);
                return params;
            }
        };
        int socketTimeout = 5000;//5 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(postRequest);

    }
    /**
     * Reads the customer id and the current text of the number field, then forwards them with the
     * given update status ("1" or "2") to the three-argument overload.
     */
    public void Sending_OTP_Number_to_new_Correct_Mobile_no_Online_Database(String OTPUpdatestatus)
    {
        final Rido rd = new Rido(OTPVerification.this);
        if (rd.isConnectingToInternet()) {
            sharedPreferences= getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            String Customer_id=sharedPreferences.getString("Online_customerid","");
            // Sent as typed. Callers only check that the text is non-empty.
            String Mobile_No=Otp_veification_Mobile_number.getText().toString();
            Sending_OTP_Number_to_new_Correct_Mobile_no_Online_Database(Customer_id,Mobile_No,OTPUpdatestatus);
        }
        else
        {
            final ViewDialog alert = new ViewDialog(OTPVerification.this);
            alert.showDialog(OTPVerification.this, "No internet connection is available.", 0, "Ok");
        }

    }
    public void Sending_OTP_Number_to_new_Correct_Mobile_no_Online_Database(final String Customerid, final String MobileNo, final String OTPUpdatestatus)
    {

        showProgressdialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.RIDO_OTP_CHANGEMOBILENUMBEROTP_VERIFICATION_PROCESS,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Sendotpnumerresponse",""+response);
                        dismissProgressdialog();
                        try {
                            JSONObject object = new JSONObject(response);
                            int success = object.getInt("status");
                            if (success == 1) {
                                // Only the first successful send, made in mode 1, locks the field,
                                // switches to mode 2 and disables all three buttons. This includes
                                // Resend, which stays disabled afterwards.
                                if (Correct_Mobile_Number_Status == 1) {
                                    Otp_veification_Mobile_number.setEnabled(false);
                                    Correct_Mobile_Number_Status = 2;

                                    Otp_verification_Resend_btn.setAlpha((float) 0.5);
                                    Otp_verification_Resend_btn.setEnabled(false);

                                    otp_verification_send_otp_to_this_number_btn.setAlpha((float) 0.5);
                                    otp_verification_send_otp_to_this_number_btn.setEnabled(false);

                                    otp_verification_Change_otp_to_this_number_btn.setAlpha((float) 0.5);
                                    otp_verification_Change_otp_to_this_number_btn.setEnabled(false);

                                    // After 30000 ms updatemobilenumber re-enables send-to-number,
                                    // now labelled as resend, together with Change.
                                    updatemobilenumberhandler.postDelayed(updatemobilenumber, 30000);
                                }
                                else if(Correct_Mobile_Number_Status==2){

                                }
                            } else if (success == 2) {
                                // Status 2 means the number belongs to another account. The mode
                                // stays 1, so the user can edit the field and send again.
                                final ViewDialog alert = new ViewDialog(OTPVerification.this);
                                alert.showDialog(OTPVerification.this, "This Mobile Number Already Registered.", 0, "Ok");
                            }
                            else if (success == 3) {
                                final ViewDialog alert = new ViewDialog(OTPVerification.this);
                                alert.showDialog(OTPVerification.this, "Server not Responding Please try Again...", 0, "Ok");
                            } else {

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressdialog();
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                        } else if (error instanceof AuthFailureError) {

                        } else if (error instanceof ServerError) {

                        } else if (error instanceof NetworkError) {

                        } else if (error instanceof ParseError) {

                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("onlinecustomerid",Customerid);
                params.put("customer_mobile",MobileNo);
                // Carries "1" for a first send to a new number or "2" for a resend to it, as
                // chosen by the send click handler.
                params.put("Mobile_Number_update_status",OTPUpdatestatus);

                return params;
            }
        };
        int socketTimeout = 5000;//5 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(postRequest);

    }



    public void showProgressdialog()
    {
        progressDialog.setMessage("Loading Please wait....");
        progressDialog.setIndeterminate(false);
        // Not cancelable, so Back cannot close it while a request is pending. Only
        // dismissProgressdialog or onDestroy closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();

    }
    public void dismissProgressdialog()
    {
        // Guarded so a second callback, or a dialog already closed in onDestroy, does not call
        // dismiss again.
        if(progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still attached when the activity is destroyed would leak its window, so it is
        // closed here if a request is still outstanding.
        if(progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }
}

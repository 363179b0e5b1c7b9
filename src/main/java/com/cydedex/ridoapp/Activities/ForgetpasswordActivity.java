/*
 * Sends a password-reset request for an email address typed by the user. The submit listener first
 * rejects an empty field, then an address that fails the email pattern. Only then does it POST the
 * address with Volley to the reset endpoint. The integer "status" in the JSON reply picks the
 * dialog shown to the user. One progress dialog is shown before the request and dismissed on a
 * response, on a network error, on a JSON failure, and when the activity stops.
 */
package com.cydedex.ridoapp.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.trinea.android.common.util.StringUtils;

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
import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.Utils.Urlid;
import com.cydedex.ridoapp.Utils.Urls;
import com.cydedex.ridoapp.Widgets.ViewDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetpasswordActivity extends BaseActivity {
    Button Rido_forgot_Submit_button;
    EditText Rido_forgot_Email_address;
    ProgressDialog progressDialog;

    /**
     * Strips one leading space and turns a blank entry into "" while also clearing the field. For
     * example "  " becomes " ", which is blank, so the method returns "".
     */
    public String getforgotemailaddress() {
        String forgotemailaddress = Rido_forgot_Email_address.getText().toString();
        if (forgotemailaddress.startsWith(" ")) {
            forgotemailaddress = forgotemailaddress.substring(1);
        }
        if (StringUtils.isBlank(forgotemailaddress)) {
            forgotemailaddress = "";
            Rido_forgot_Email_address.setText("");
        }
        return forgotemailaddress;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Rido_forgot_Email_address = (EditText) findViewById(R.id.Rido_forgot_Email_address);
        Rido_forgot_Submit_button = (Button) findViewById(R.id.Rido_forgot_Submit_button);
        progressDialog=new ProgressDialog(getContext());
        /*******************Listener******************/
        Rido_forgot_Submit_button.setOnClickListener(new forget_password_submit_click());
    }

    /**
     * Sends the address as the form parameter "customeremail" to the reset URL, which is built
     * from the common base URL and the reset id.
     */
    public void Online_synchronize_with_database(final String Email) {
        showProgressdialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                Urls.COMMONURLID + Urlid.RIDE_FORGET_PASSWORD, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so the spinner is gone when the result
                // dialog appears.
                dismissProgressdialog();
                getmessagejsondata(response);
                Log.e("response--->", response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Whatever the error type, the spinner is dismissed so it does not stay on screen
                // after a failed request.
                dismissProgressdialog();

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
                params.put("customeremail",Email);
                Log.e("Parameters-->",""+params);
                return params;
            }

        };
        // A retry count below zero leaves no attempts after the first failure, so any error goes
        // straight to the error listener.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(0,-1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each submit builds a new request queue from the activity context.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(postRequest);
    }
    public void getmessagejsondata(String response){
        try {
            JSONObject jobject= new JSONObject(response);
            int success;
            // getInt throws JSONException when "status" is missing or not a number, and the catch
            // below handles it.
            success= jobject.getInt("status");
            // Status 1 means the link was sent, 2 an unknown address and 3 a server failure; any
            // other value shows no dialog.
            if (success==1){
                ViewDialog alert = new ViewDialog(ForgetpasswordActivity.this);
                alert.showDialog(getActivity(), "A link to reset password has been emailed to you.", 0,"Ok");
            }else if (success==2){
                setErrortext("Invalid email Id.",1);
            }else if(success==3){
                setErrortext("Something went wrong at server",1);
            }
        } catch (JSONException e) {
            // The dialog was already dismissed in onResponse, so this repeat call is harmless
            // because of the isShowing guard.
            dismissProgressdialog();
            e.printStackTrace();
        }
    }
    public void setErrortext(String msg, int code) {
        ViewDialog alert = new ViewDialog(this);
        alert.showDialog(getActivity(), msg, 0,"Ok");
    }
    class forget_password_submit_click implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (getforgotemailaddress().equals("")) {
                setErrortext("Email is required.",1);
            } else if (isValidMail(Rido_forgot_Email_address.getText().toString()) == false) {
                setErrortext("Invalid email Id.",1);
            } else {
                Online_synchronize_with_database(Rido_forgot_Email_address.getText().toString());
            }
        }
    }
    private boolean isValidMail(String email) {
        // matches() needs the whole string to fit Android's built-in email pattern, not just a
        // part of it.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissed on stop, so the dialog is not left attached to a window that is no longer
        // visible.
        dismissProgressdialog();
    }
    public void showProgressdialog() {
        progressDialog.setMessage("Loading Please wait....");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    public void dismissProgressdialog() {
        if(progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}

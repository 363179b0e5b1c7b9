/*
 * Shows the terms and conditions as HTML and, after the user agrees, drives a chain of server
 * calls that decides where the user goes next. Termsandconditionagreedstatus posts the stored
 * customer id and, on status 1, calls viewmenuprofile. That method checks connectivity, loads the
 * shared preferences into the sharedPreferences field and posts the id to the profile endpoint.
 * getMenujsondata then caches the profile fields and either opens HomeScreen or asks the user to
 * register with Paytm. The paytmstatus field links that dialog to onResume, so the profile is
 * fetched again when the user comes back from the browser.
 */
package com.cydedex.ridoapp.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.cydedex.ridoapp.Model.Rido;
import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.Utils.Urlid;
import com.cydedex.ridoapp.Utils.Urls;
import com.cydedex.ridoapp.Widgets.Messagedialog;
import com.cydedex.ridoapp.Widgets.ViewDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TermsandConditionsActivity extends BaseActivity {
    TextView terms_and_conditions_textview;
    Button Rido_Terms_and_conditions_Agree;
    ScrollView Scrolling_terms_and_conditions;
    Rido rd;
    SharedPreferences sharedPreferences;
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";
    /**
     * Stays 1 until the Paytm dialog button is pressed; once it is 2, every later onResume
     * refetches the profile.
     */
    int paytmstatus = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termsand_conditions);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        terms_and_conditions_textview = (TextView) findViewById(R.id.terms_and_conditions_textview);
        Rido_Terms_and_conditions_Agree = (Button) findViewById(R.id.Rido_Terms_and_conditions_Agree);
        Scrolling_terms_and_conditions = (ScrollView) findViewById(R.id.Scrolling_terms_and_conditions);
        String htmlAsString = getString(R.string.Terms_and_conditions);
        // The string resource holds HTML markup, so it is parsed into styled text rather than
        // shown raw.
        Spanned htmlAsSpanned = Html.fromHtml(htmlAsString);
        terms_and_conditions_textview.setText(htmlAsSpanned);
        Rido_Terms_and_conditions_Agree.setOnClickListener(new AgreeButton());
    }

    class AgreeButton implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Messagedialog alert = new Messagedialog(TermsandConditionsActivity.this);
            String message = getString(R.string.Ride_giver_agree_the_terms_and_conditions);
            // The agree button only opens this dialog; no server request is made from this
            // listener.
            alert.Paytm_Check_dialog(getActivity(), message, 1, "Continue");
        }
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {

    }

    public void viewmenuprofile() {
        rd = new Rido(this);
        // With no connection nothing is sent, and a dialog is shown instead.
        if (rd.isConnectingToInternet()) {
            // Assigns the field that getMenujsondata later writes to, so this must run before the
            // profile response arrives.
            sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            String Customer_id = sharedPreferences.getString("Online_customerid", "");
            MenuProfile(Customer_id);
        } else {
            ViewDialog alert = new ViewDialog(this);
            alert.showDialog(getActivity(), "No internet connection is available.", 0, "Ok");
        }
    }

    /**
     * Posts the customer id as the form field onlinecustomerid, and getMenujsondata handles the
     * response on the main thread. Each call creates a new RequestQueue.
     */
    public void MenuProfile(final String Customer_id) {
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                Urls.COMMONURLID + Urlid.RIDE_PROFILE_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        getMenujsondata(response);
                        Log.e("MenuResponse--->", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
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
                Map<String, String> params = new HashMap<>();
                params.put("onlinecustomerid", Customer_id);
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(postRequest);
    }

    public void getMenujsondata(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Any status other than 1, or a missing key that throws JSONException, leaves the
            // screen unchanged.
            if (jsonObject.getInt("status") == 1) {
                String name = jsonObject.getString("customer_name");
                String Mobileno = jsonObject.getString("customer_mobile");
                String Customertype = jsonObject.getString("customer_type");
                String Email = jsonObject.getString("customer_email");
                Log.e("Customertype", "" + Customertype);
                Log.e("CustomerMobile", "" + Mobileno);
                Log.e("CustomerEmail", "" + Email);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // customer_type arrives as a string and is stored as an int. A non-numeric value
                // throws NumberFormatException, which the JSONException catch below does not
                // cover.
                editor.putInt("Rido_Customer_Rider_type", Integer.parseInt(Customertype));
                editor.putString("Rido_Customer_Name", name);
                editor.putString("Rido_Customer_MobileNo", Mobileno);
                editor.putString("Rido_Customer_emailid_for_ride", Email);
                // commit() writes synchronously, so the cached profile is on disk before any
                // navigation below.
                editor.commit();
                int document_status = jsonObject.getInt("customer_proof_status");
                // Navigation happens only when customer_proof_status is 0; otherwise the profile
                // is cached and the user stays on this screen.
                if (document_status == 0) {
                    int paytm_register_status = jsonObject.getInt("customer_mobilepaytm_verification_status");
                    // 1 opens HomeScreen and closes this screen, 2 shows the Paytm registration
                    // prompt, and any other value does nothing.
                    if (paytm_register_status == 1) {
                        startActivity(new Intent(TermsandConditionsActivity.this, HomeScreen.class));
                        finish();
                    } else if (paytm_register_status == 2) {
                        NavigatePaytmSignUp();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void NavigatePaytmSignUp() {
        // Builds a title-less dialog from message_dialog_box with a transparent window background,
        // so only the layout's own shape shows.
        final Dialog dialog = new Dialog(TermsandConditionsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, so the user can dismiss it without pressing Continue, in which case
        // paytmstatus stays unchanged.
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.message_dialog_box);
        TextView text = (TextView) dialog.findViewById(R.id.Rido_text_dialog);
        Spanned htmlAsSpanned = Html.fromHtml("Your mobile number is not registered with Paytm. Please register with Paytm as Rido uses Paytm wallet for transactions.");
        text.setText(htmlAsSpanned);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
        dialogButton.setText("Continue");
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before leaving for the browser so that onResume, on return, refetches the
                // profile and checks whether registration has since succeeded.
                paytmstatus = 2;
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://paytm.com/login"));
                startActivity(browserIntent);
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume paytmstatus is 1, so no request is made until the Paytm dialog has
        // been used.
        if (paytmstatus == 2) {
            viewmenuprofile();
        }
    }

    /**
     * Same connectivity check and preference loading as viewmenuprofile, but starts the chain at
     * the terms-agreed endpoint.
     */
    public void Terms_And_conditions_Agreed_status() {
        rd = new Rido(this);
        if (rd.isConnectingToInternet()) {
            sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            String Customer_id = sharedPreferences.getString("Online_customerid", "");
            Termsandconditionagreedstatus(Customer_id);
        } else {
            ViewDialog alert = new ViewDialog(this);
            alert.showDialog(getActivity(), "No internet connection is available.", 0, "Ok");
        }
    }

    public void Termsandconditionagreedstatus(final String Customer_id) {
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                Urls.COMMONURLID + Urlid.RIDO_TERMS_AND_CONDITION_STATUS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", "" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only status 1 moves on to the profile fetch;
                            // Terms_And_conditions_Agreed_status has already set the
                            // sharedPreferences field.
                            if (jsonObject.getInt("status") == 1) {
                                viewmenuprofile();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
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
                Map<String, String> params = new HashMap<>();
                // Uses the same form field name as MenuProfile.
                params.put("onlinecustomerid", Customer_id);
                Log.e("Params", "" + params);
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(postRequest);
    }
}

/*
 * Handles the home screen's take-a-ride and give-a-ride buttons by fetching the customer's profile
 * and routing on its payment verification status. Both buttons check for a connection, read the
 * stored online customer id and call Requesting_Customertype, passing selection "1" for take or
 * "2" for give. That method posts the id with Volley, and Getting_profile_datas then either hands
 * the server's customer type and the button's selection to the view or sends the user to Paytm
 * sign-up. The selection travels only through the parameters captured by the listener, never
 * through a field.
 */
package com.cydedex.ridoapp.presenter.PresenterImpl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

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
import com.cydedex.ridoapp.Utils.Urlid;
import com.cydedex.ridoapp.Utils.Urls;
import com.cydedex.ridoapp.View.Homeview;
import com.cydedex.ridoapp.presenter.HomePresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragImpl implements HomePresenter {

    /***************************************************************************
     * Creating Preference file
     ***************************************************************************/
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";
    /***************************************************************************
     * Creating object for Homeview
     ***************************************************************************/
    private Homeview rHomeview;
    /***************************************************************************
     * Creating object for Rido class
     ***************************************************************************/
    Rido rd;
    /***************************************************************************
     * Creating object for ProgressDialog
     ***************************************************************************/
    ProgressDialog progressDialog;
    /***************************************************************************
     * Creating object for SharedPreference
     ***************************************************************************/
    SharedPreferences sharedPreferences;

    @Override
    public void OnClickTakeaRide() {
        // A tap while offline shows an error and sends nothing.
        if (rd.isConnectingToInternet()) {
            // If no id was stored, an empty string is used and the request is still sent.
            String Customerid = sharedPreferences.getString("Online_customerid", "");
            // "1" marks take-a-ride, while OnClickGiveaRide passes "2" to the same method.
            Requesting_Customertype(Customerid, "1");

        } else {
            rHomeview.setErrortext("No internet connection is available.", 1);
        }
    }

    @Override
    public void OnClickGiveaRide() {
        if (rd.isConnectingToInternet()) {
            String Customerid = sharedPreferences.getString("Online_customerid", "");
            Requesting_Customertype(Customerid, "2");

        } else {
            rHomeview.setErrortext("No internet connection is available.", 1);
        }
    }
    /*****************************************************
     * Creating Object for HomeFragImpl
     ********************************************************/
    public static HomeFragImpl newInstance(Homeview Hfview) {
        return new HomeFragImpl(Hfview);
    }
    /*****************************************************
     * Method for Creating Constructor
     ********************************************************/
    public HomeFragImpl(Homeview rhview) {
        this.rHomeview = rhview;
        rd = new Rido(rHomeview.getContext());
        // This is the same preference file the registration presenter writes Online_customerid
        // into.
        sharedPreferences = rHomeview.getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
    }

    /*****************************************************
     * Method for Getting Profile informationfrom server
     * Function Called--->In HomeFragImpl
     ********************************************************/
    public void Requesting_Customertype(final String CustomerId, final String RideSelectionType) {
        // The dialog is shown here and closed by whichever listener Volley calls.
        rHomeview.showProgressdialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.RIDE_PROFILE_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        rHomeview.disProgressdialog();
                        // RideSelectionType is captured from the enclosing call, so each tap's own
                        // selection reaches the parser even if two requests overlap.
                        Getting_profile_datas(response,RideSelectionType);
                        Log.e("ProfileResponse--->", response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                rHomeview.disProgressdialog();
                // Every failure type shows the same message.
                rHomeview.setErrortext("Server not responding. Please try Again later...!", 1);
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
                params.put("onlinecustomerid", CustomerId);
                Log.e("Parameters-->", params + "");

                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(rHomeview.getContext());
        requestQueue.add(postRequest);

    }
    /*****************************************************
     * Method for getting profile response from server
     * Paytm verification status 1 --> ride type selection
     * Paytm verification status 2 --> Paytm sign up
     ********************************************************/
    public void Getting_profile_datas(String result ,String RideSelectionType) {
        try {
            JSONObject object = new JSONObject(result);
            int  success = object.getInt("status");
            // Only status 1 is acted on. Any other status leaves the screen as it is, with the
            // dialog already closed.
            if (success == 1) {
                // getInt throws if the field is missing or not numeric, which lands in the catch.
                // A verification value other than 1 or 2 does nothing.
                int paytm_register_status = object.getInt("customer_mobilepaytm_verification_status");
                if(paytm_register_status ==1) {
                    String Customertype = object.getString("customer_type");
                    // Passes the server's customer type together with the button's "1" or "2",
                    // leaving the view to decide how to combine them.
                    rHomeview.Riderselection_type_of_Ride_they_perform(Customertype,RideSelectionType);

                }else if(paytm_register_status ==2){
                    rHomeview.NavigatePaytmSignUp();
                }

            }
        } catch (JSONException e) {
            // The listener has already closed the dialog; this extra close runs only when parsing
            // fails.
            rHomeview.disProgressdialog();
            e.printStackTrace();
        }

    }


}

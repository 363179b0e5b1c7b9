/*
 * Fetches the customer's referral code for the refer-and-earn screen. It reads the online customer
 * id stored at registration from shared preferences and posts it to the same profile-details
 * endpoint that MyAccountImpl uses. Only the referral code is taken from the reply and passed to
 * the view. The request is sent only when the device is online, with a progress dialog shown first
 * and closed by the Volley listener that runs.
 */
package com.cydedex.ridoapp.presenter.PresenterImpl;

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
import com.cydedex.ridoapp.View.referandearnview;
import com.cydedex.ridoapp.presenter.Referandearnpresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Referandearnimpl implements Referandearnpresenter {

    /**
     * Same file name as the registration presenter, so the id it stored is found here.
     */
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";
    private referandearnview rreferandearnview;
    Rido rd;
    SharedPreferences sharedPreferences;

    public static Referandearnimpl newInstance(referandearnview rreferandearnview){
        return new Referandearnimpl(rreferandearnview);
    }

    public Referandearnimpl(referandearnview rreferandearnview){
        this.rreferandearnview = rreferandearnview;
        rd = new Rido(rreferandearnview.getContext());
        sharedPreferences = rreferandearnview.getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public void GettingRefferlcode() {
        // An empty string is used when no id has been stored, and it is still posted as is.
        String Customerid = sharedPreferences.getString("Online_customerid","");
        if (rd.isConnectingToInternet()) {

            Requesting_profile_datas(Customerid);
        }else{
            rreferandearnview.setErrortext("No internet connection is available.",1);
        }
    }

    /**
     * Requests the full profile record; Getting_profile_datas keeps only the referral code.
     */
    public void Requesting_profile_datas(final String CustomerId){
        rreferandearnview.showProgressdialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.RIDE_PROFILE_DETAILS,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        rreferandearnview.disProgressdialog();
                        Getting_profile_datas( response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        rreferandearnview.disProgressdialog();
                        // Every Volley error shows this same message, whatever its type.
                        rreferandearnview.setErrortext("Server not responding. Please try Again later...!",1);
                        if (error instanceof TimeoutError|| error instanceof NoConnectionError){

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
                params.put("onlinecustomerid", CustomerId);
                Log.e("Parameters-->",""+params);
                return params;
            }
        };
        // A zero initial timeout and -1 maximum retries mean a failed attempt is not resent; each
        // call builds its own queue.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(rreferandearnview.getContext());
        requestQueue.add(postRequest);
    }

    public void Getting_profile_datas(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            int success = jsonObject.getInt("status");
            // Only status 1 with a "customer_referral_code" key reaches the view; if the key is
            // missing, getString throws and control goes to the catch.
            if(success == 1) {
                String Refferal_code = jsonObject.getString("customer_referral_code");
                rreferandearnview.SetRefercode(Refferal_code);

            }

        } catch (JSONException e) {
            // Repeats the dismissal for a body that is not JSON.
            rreferandearnview.disProgressdialog();
            e.printStackTrace();
        }
    }
}

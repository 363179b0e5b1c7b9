/*
 * Fetches fare figures for the signed-in customer and shows them in a farechartview.
 * Ongettingfarechartdetails reads the online customer id from the shared preference file and
 * passes it to Requesting_Fare_Chart_datas, which shows a progress bar and posts the id with
 * Volley. Getting_FareChart_datas parses the reply, hiding the bar and filling four fare texts
 * when the status is 1. A network failure hides the bar and shows a modal dialog instead of
 * filling anything.
 */
package com.cydedex.ridoapp.presenter.PresenterImpl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.AuthFailureError;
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
import com.cydedex.ridoapp.View.farechartview;
import com.cydedex.ridoapp.Widgets.ViewDialog;
import com.cydedex.ridoapp.presenter.FarechartPresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FarechartImpl implements FarechartPresenter {
    /***************************************************************************
     * Creating Preference file
     ***************************************************************************/
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";
    /***************************************************************************
     * Creating object for farechartview
     ***************************************************************************/
    private farechartview rfarechartview;
    /***************************************************************************
     * Creating object for Rido class
     ***************************************************************************/
    Rido rd;
    /***************************************************************************
     * Creating object for SharedPreference
     ***************************************************************************/
    SharedPreferences sharedPreferences;


    /*****************************************************
     * Creating Object for FarechartImpl
     ********************************************************/
    public static FarechartImpl newInstance(farechartview Views) {
        return new FarechartImpl(Views);
    }

    /*****************************************************
     * Method for Creating Constructor
     ********************************************************/
    public FarechartImpl(farechartview Views) {
        this.rfarechartview = Views;
        rd = new Rido(rfarechartview.getContext());
        // This is the same preference file the registration presenter writes Online_customerid
        // into.
        sharedPreferences = rfarechartview.getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public void Ongettingfarechartdetails() {
        // If no id has been stored the default is an empty string, and the request is still sent
        // with that empty id.
        String Customerid = sharedPreferences.getString("Online_customerid", "");
        Requesting_Fare_Chart_datas(Customerid);
    }

    /*****************************************************
     * Method for Getting Profile informationfrom server
     ********************************************************/
    public void Requesting_Fare_Chart_datas(final String CustomerId) {
        rfarechartview.showProgressbar();
        // The fare values are read from the reply to this profile-details request.
        StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.RIDE_PROFILE_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The bar is not hidden here. Getting_FareChart_datas hides it for status
                        // 1, for status 2 and for a parse failure, so any other status leaves it
                        // showing.
                        Getting_FareChart_datas(response);
                        Log.e("ProfileResponse--->", response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                rfarechartview.dismissProgressbar();
                // The view's Context is cast to Activity for the dialog. The view must therefore
                // live in an Activity, or the cast throws ClassCastException.
                new ViewDialog(rfarechartview.getContext()).showDialog((Activity) rfarechartview.getContext(), "Server not responding. Please try Again later...!", 0, "Ok");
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
        // No retry policy is set on this request, so Volley's default policy applies, unlike the
        // other requests in this package.
        RequestQueue requestQueue = Volley.newRequestQueue(rfarechartview.getContext());
        requestQueue.add(postRequest);

    }

    /*****************************************************
     * Creating Response method of profile view
     ********************************************************/
    public void Getting_FareChart_datas(String result) {
        try {
            JSONObject object = new JSONObject(result);
            int success = object.getInt("status");
            if (success == 1) {
                rfarechartview.dismissProgressbar();
                // Four string fields are read in this order. If any of them is missing, getString
                // throws, and the catch below hides the bar without filling any text.
                rfarechartview.Setfaretexts(object.getString("fare_starting_travelling"), object.getString("fare_after_km"),
                        object.getString("fare_peak_hours"), object.getString("fare_waiting_charge"));

            } else if (success == 2) {
                rfarechartview.dismissProgressbar();

            }
        } catch (JSONException e) {
            rfarechartview.dismissProgressbar();
            e.printStackTrace();
        }

    }


}

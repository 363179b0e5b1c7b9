/*
 * Loads the signed-in customer's ride history from the server and hands it to the view as a list
 * of string maps plus an overall rating. OnAddHistoryItems checks connectivity and reads the
 * customer id from shared preferences. Ride_History_items_add then posts that id with Volley, and
 * Getting_Data_of_ride_history parses the reply into ridehistory_arraylist before calling
 * RidehistoryList. Item clicks are forwarded to the view without touching the list.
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
import com.cydedex.ridoapp.View.Ridehistoryview;
import com.cydedex.ridoapp.presenter.Ridehistorypresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RideHistoryImpl implements Ridehistorypresenter {

    public static final String MyPREFERENCES = "MyRidoPreferrencefiles" ;
    SharedPreferences sharedPreferences;
    /**
     * Kept across calls and not cleared anywhere here, so a second successful load appends its
     * rows after those of the first.
     */
    ArrayList<HashMap<String, String>> ridehistory_arraylist = new ArrayList<HashMap<String, String>>();
    private Ridehistoryview rRidehistoryview;
    Rido rd;

    /**
     * Preferences and the connectivity helper come from the view's context, so it must be
     * available at construction.
     */
    public RideHistoryImpl(Ridehistoryview rRidehistoryview) {
        this.rRidehistoryview = rRidehistoryview;
        rd = new Rido(rRidehistoryview.getContext());
        sharedPreferences = rRidehistoryview.getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
    }

    public static RideHistoryImpl newInstance(Ridehistoryview rRidehistoryview) {
        return new RideHistoryImpl(rRidehistoryview);
    }



    @Override
    public void OnAddHistoryItems() {
        if (rd.isConnectingToInternet()){
            // A missing id reads as "" and is still posted.
            String customerid = sharedPreferences.getString("Online_customerid", "");
            Ride_History_items_add(customerid);
        }else {
            // SHOW THE INTERNET CONNECTION STATUS
            rRidehistoryview.setErrortext("No internet connection is available.",1);
        }
    }

    @Override
    public void OnItemClickRideHistory(String position) {
        // The position string is passed through unchanged; this presenter does not look it up in
        // the list.
        rRidehistoryview.Ridehistorydetails(position);
    }

    public void Ride_History_items_add(final String Online_customer_id){
        rRidehistoryview.showProgressdialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.RIDE_HISTORY_DETAILS,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.e("ridehistory",""+response);
                        // Hidden before parsing, so every reply closes the dialog whatever its
                        // content.
                        rRidehistoryview.disProgressdialog();
                        Getting_Data_of_ride_history(response);

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        rRidehistoryview.disProgressdialog();
                        // Same message for every Volley failure type.
                        rRidehistoryview.setErrortext("Server not responding. Please try Again later...!",1);
                        if ( error instanceof TimeoutError || error instanceof NoConnectionError) {
                        } else if (error instanceof AuthFailureError) {
                        } else if (error instanceof ServerError) {

                        } else if (error instanceof NetworkError) {
                        } else if (error instanceof ParseError) {
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("onlinecustomerid", Online_customer_id);

                Log.e("ridehistoryparams",""+params);



                return params;
            }

        };
        // A retry count of -1 means no retry.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));//Change Default retry interval and request limit for this perticular request
        // A new queue is made for each load rather than held in a field.
        RequestQueue requestQueue = Volley.newRequestQueue(rRidehistoryview.getContext());
        requestQueue.add(postRequest);
    }

    public void Getting_Data_of_ride_history(String response){

        try {
            JSONObject jsonObject = new JSONObject(response);
            int status = jsonObject.getInt("status");
            // Any status other than 1 shows nothing and leaves the list unchanged.
            if(status==1){
                JSONArray jsonMainNode = jsonObject.getJSONArray("ride_history");

                // The rating is read once from the top level, not per ride; both it and the array
                // are required, else the JSONException path is taken.
                String Riderating = jsonObject.getString("ride_rating");
                // Each ride becomes one map with renamed keys: ride_type to rider_type,
                // ride_start_date to rider_date, ride_timing to rider_time, ride_id to
                // rider_historyid. Example: a two-element array on a fresh presenter gives a list
                // of two maps.
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    String ridedate = jsonChildNode.getString("ride_start_date");
                    String ridetime = jsonChildNode.getString("ride_timing");
                    String ridetype = jsonChildNode.getString("ride_type");
                    String rideid = jsonChildNode.getString("ride_id");

                    HashMap<String, String> Ride_history_data= new HashMap<>();
                    Ride_history_data.put("rider_type",ridetype);
                    Ride_history_data.put("rider_date",ridedate);
                    Ride_history_data.put("rider_time",ridetime);
                    Ride_history_data.put("rider_historyid",rideid);

                    ridehistory_arraylist.add(Ride_history_data);
                }

                // Called only after every item parsed; a missing key in any item skips this call,
                // though the items before it stay in the list.
                rRidehistoryview.RidehistoryList(ridehistory_arraylist,Riderating);
            }

        } catch (JSONException e) {

            // No message reaches the view on a malformed reply; only the trace is printed.
            rRidehistoryview.disProgressdialog();
            e.printStackTrace();
        }
    }
}

/*
 * Presenter for the waiting-for-payment screen that fetches a completed ride's details for the
 * ride taker. Getting_Ride_taker_completed_Data reads the stored job id, runs the connectivity
 * check, then posts the id with Volley; the success listener passes the raw reply to the parser,
 * which sends eight detail strings to the view when status is 1. It uses the same preferences file
 * name, endpoint and field names as the ride-completed presenter, but builds a new request queue
 * for each call.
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
import com.cydedex.ridoapp.View.Ridecompletedwaitingpaymentview;
import com.cydedex.ridoapp.presenter.Ridecompletedwaitingpresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RidecompletedwaitingImpl implements Ridecompletedwaitingpresenter {

    /**
     * View that drives progress, errors and detail display; its context opens the preferences file
     * and, on each request, a fresh queue.
     */
    private Ridecompletedwaitingpaymentview rRidecompleteview;
    Rido rd;
    SharedPreferences sharedPreferences;
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";


    public static RidecompletedwaitingImpl newInstance(Ridecompletedwaitingpaymentview rrRidecompleteview){
        return new RidecompletedwaitingImpl(rrRidecompleteview);
    }
    public RidecompletedwaitingImpl(Ridecompletedwaitingpaymentview rrRidecompleteview){
        this.rRidecompleteview = rrRidecompleteview;
        rd = new Rido(rrRidecompleteview.getContext());
        sharedPreferences = rrRidecompleteview.getContext().getSharedPreferences(MyPREFERENCES,Context.MODE_PRIVATE);
    }

    @Override
    public void Getting_Ride_taker_completed_Data() {
        // An absent job id yields an empty string that is still posted as ride_job_id.
        String Jobid = sharedPreferences.getString("Rido_Job_ID_for_Both","");
        // When the check fails, the view gets the offline message and no request is made.
        if (rd.isConnectingToInternet()) {
            Ride_taker_completed_data(Jobid);
        } else {
            rRidecompleteview.setErrortext("No internet connection is available.", 1);
        }

    }

    public void Ride_taker_completed_data(final String Jobid){
        // Cleared later by the error listener, by the parser once status parses, or in the
        // parser's catch.
        rRidecompleteview.showProgressbar();
        StringRequest postRequest = new StringRequest(
                Request.Method.POST,
                Urls.COMMONURLID + Urlid.RIDE_TAKER_JOBCOMPLETED_DETAILS_RIDE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        Log.e("ridetakercompleted--->",response);
                        // Volley delivers this on the main thread, so the view calls in the parser
                        // need no thread switch.
                        Getting_Getting_Ride_taker_completed_data(response);



                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any VolleyError subclass gets the same dismiss and message before the
                        // type checks.
                        rRidecompleteview.dismissProgressbar();
                        rRidecompleteview.setErrortext("Server not responding. Please try Again later...!", 1);
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                        } else if (error instanceof AuthFailureError) {

                        } else if (error instanceof ServerError) {

                        } else if (error instanceof NetworkError) {

                        } else if (error instanceof ParseError) {

                        }

                    }
                }) {

            /*
             * POST form parameters
             */
            @Override
            protected Map<String, String> getParams() {
                // Form-encoded by Volley into the POST body, for example ride_job_id=42.
                Map<String, String> params = new HashMap<String, String>();

                params.put("ride_job_id", Jobid);



                Log.e("Parameters-->", "" + params);
                return params;
            }

        };

        // Zero timeout and a retry count of -1, so Volley makes a single attempt before calling
        // the error listener.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new queue is created and started on every call rather than stored in a field.
        RequestQueue requestQueue = Volley.newRequestQueue(rRidecompleteview.getContext());
        requestQueue.add(postRequest);
    }

    public void Getting_Getting_Ride_taker_completed_data(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int success = jsonObject.getInt("status");
            rRidecompleteview.dismissProgressbar();
            // A status other than 1 leaves the details untouched after the spinner has been
            // cleared.
            if (success == 1) {

                String RideType = jsonObject.getString("ride_type");
                String Ride_starting_address = jsonObject.getString("ride_start_address");
                String Ride_Ending_address = jsonObject.getString("ride_end_address");
                String Ride_date  = jsonObject.getString("ride_date");
                String Ride_time = jsonObject.getString("ride_timing");
                String Ride_distance = jsonObject.getString("ride_distance");
                String Ride_cost = jsonObject.getString("ride_cost");
                String Ride_partner_name = jsonObject.getString("ride_partner_name");

                // The eight strings are passed positionally in the order read above, so reordering
                // either side swaps the displayed fields.
                rRidecompleteview.Ride_Taker_completed_details(RideType,Ride_starting_address,Ride_Ending_address,Ride_date,Ride_time,Ride_distance,Ride_cost,Ride_partner_name);

            }
        } catch (JSONException e) {
            // Reached on malformed JSON or any missing key; the spinner is cleared but no error
            // text is set.
            rRidecompleteview.dismissProgressbar();
            e.printStackTrace();
        }

    }

}

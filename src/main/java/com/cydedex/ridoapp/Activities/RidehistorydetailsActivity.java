/*
 * Shows the details of one past ride. onCreate binds the text views, creates the progress dialog
 * and calls ride_history_data. That method checks connectivity through Rido, reads the stored
 * customer id and the ride id from the launching Intent, and hands both to Ride_History_items_add,
 * which POSTs them with Volley. The response string goes to Getting_Data_of_ride_history, which
 * parses the JSON and fills the views. One ProgressDialog is shared by every path: it is shown
 * before the request and dismissed on response, on error, on a JSON failure and in onStop.
 */
package com.cydedex.ridoapp.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.cydedex.ridoapp.Widgets.ViewDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RidehistorydetailsActivity extends BaseActivity {

    /**
     * Created in ride_history_data and used there only to check connectivity before the request is
     * sent.
     */
    Rido rd;
    /**
     * Riderselectionactivity uses the same file name, so both screens read and write one
     * preferences store.
     */
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;
    TextView Ride_history_detail_type_of_ride, Ride_history_detail_Source, Ride_history_detail_Destination, Ride_history_detail_Date, Ride_history_detail_time, Ride_history_detail_cost_share, Ride_history_detail_total_Amount, Ride_history_Ride_Distance, Ride_history_cost_text_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ridehistorydetails);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Ride_history_detail_type_of_ride = (TextView) findViewById(R.id.Ride_history_detail_type_of_ride);
        Ride_history_detail_Source = (TextView) findViewById(R.id.Ride_history_detail_Source);
        Ride_history_detail_Destination = (TextView) findViewById(R.id.Ride_history_detail_Destination);
        Ride_history_detail_Date = (TextView) findViewById(R.id.Ride_history_detail_Date);
        Ride_history_detail_time = (TextView) findViewById(R.id.Ride_history_detail_time);
        Ride_history_detail_cost_share = (TextView) findViewById(R.id.Ride_history_detail_cost_share);
        Ride_history_detail_total_Amount = (TextView) findViewById(R.id.Ride_history_detail_total_Amount);
        Ride_history_Ride_Distance = (TextView)findViewById(R.id.Ride_history_Ride_Distance);
        Ride_history_cost_text_view = (TextView)findViewById(R.id.Ride_history_cost_text_view);

        // Must exist before ride_history_data runs, because showProgressdialog uses it; onStop and
        // the Volley callbacks also dereference it.
        progressDialog = new ProgressDialog(getContext());
        ride_history_data();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the dialog when the screen leaves the foreground; a response that arrives later
        // calls dismissProgressdialog again, which the isShowing check allows.
        dismissProgressdialog();
    }

    public void ride_history_data()
    {
        rd = new Rido(RidehistorydetailsActivity.this);
        if(rd.isConnectingToInternet()) {
            sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            // Falls back to an empty string when no customer id is stored, and the request is
            // still sent with it.
            String customerid = sharedPreferences.getString("Online_customerid", "");
            // The caller's Intent supplies the ride id under this extra; getStringExtra gives null
            // when the extra is absent.
            String pos = getIntent().getStringExtra("RideHistoryPositionid");
            Log.e("ridehistorydataid", "" + pos);
            Ride_History_items_add(pos,customerid);
        }
        else
        {
            // Without a connection no request is made and a modal message is shown instead.
            setErrortext("No internet connection is available.", 1);
        }
    }

    public void Ride_History_items_add(final String pos,final String customerid) {
        showProgressdialog();
        // The endpoint is the common base URL joined to the ride-details path constant.
        StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.RIDE_HISTORY_DETAILS_DATAS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the dialog closes even if the JSON turns
                        // out to be malformed.
                        dismissProgressdialog();
                        Log.e("ridehistory",""+response);
                        Getting_Data_of_ride_history(response);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog is not cancelable, so every failure has to close it here or
                        // the screen would stay blocked.
                        dismissProgressdialog();
                        if (error instanceof TimeoutError || error instanceof NoConnectionError || error instanceof AuthFailureError || error instanceof ServerError || error instanceof NetworkError) {

                        } else if (error instanceof ParseError) {

                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                // Volley calls getParams while building the body and sends these as form fields,
                // so the values are the ones captured when the request was built.
                Map<String, String>  params = new HashMap<String, String>();
                params.put("ride_job_id", pos);
                params.put("onlinecustomerid", customerid);
                Log.e("ride_job_id",""+params);
                return params;
            }
        };
        // add the request object to the queue to be executed

        postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new queue is built on each call; add starts the request asynchronously, and Volley
        // delivers both callbacks on the main thread.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(postRequest);
    }

    /**
     * Updates the views only when "status" is 1. All seven strings are read before any setText, so
     * one missing key throws a JSONException and no view changes at all.
     */
    public void Getting_Data_of_ride_history(String responce) {
        JSONObject jObject = null;
        try {
            jObject = new JSONObject(responce);
            int success = jObject.getInt("status");
            if (success == 1) {
                String Startdate = jObject.getString("ride_start_date");
                String ride_timing = jObject.getString("ride_timing");
                String ride_type = jObject.getString("ride_type");
                String ride_source = jObject.getString("ride_source");
                String ride_destination = jObject.getString("ride_destination");
                String ride_disatnce = jObject.getString("ride_disatnce");
                String rie_fare = jObject.getString("rie_fare");
                Ride_history_detail_type_of_ride.setText(ride_type);
                Ride_history_detail_Source.setText(ride_source);
                Ride_history_detail_Destination.setText(ride_destination);
                Ride_history_detail_Date.setText(Startdate);
                Ride_history_detail_time.setText(ride_timing);
                // Prefixes the fare with the currency string resource; for example, a fare "120"
                // shows as that prefix followed by 120.
                Ride_history_detail_cost_share.setText(getResources().getString(R.string.Rs)+rie_fare);
                // The distance is shown as sent with a unit appended; for example, "12.5" becomes
                // "12.5 km".
                Ride_history_Ride_Distance.setText(ride_disatnce+" km");
                // The label depends on the exact ride_type text; any other value leaves the
                // label's layout text in place.
                if(ride_type.equals("Ride Given"))
                {
                    Ride_history_cost_text_view.setText("Revenue Share");
                }
                else if(ride_type.equals("Ride Taken"))
                {
                    Ride_history_cost_text_view.setText("Cost Share");
                }
            }
        } catch (JSONException e) {
            // Safe to repeat after onResponse has already dismissed the dialog, because
            // dismissProgressdialog checks isShowing first.
            dismissProgressdialog();
            e.printStackTrace();
        }
    }

    /**
     * Opens a ViewDialog over the current activity showing msg with a single Ok button.
     */
    public void setErrortext(String msg, int type) {
        ViewDialog alert = new ViewDialog(getActivity());
        alert.showDialog(getActivity(), msg, 0, "Ok");
    }

    /**
     * Non-cancelable, so the user cannot close it; only dismissProgressdialog does.
     */
    public void showProgressdialog()
    {
        progressDialog.setMessage("Loading Please wait....");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    /**
     * The isShowing guard lets the response, error, JSON-failure and onStop paths all call this
     * without checking the dialog's state.
     */
    public void dismissProgressdialog()
    {
        if(progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }
}

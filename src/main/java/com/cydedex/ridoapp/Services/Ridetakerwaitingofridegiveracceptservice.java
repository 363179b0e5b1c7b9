/*
 * Polls the server every ten seconds on a background thread to learn whether a ride giver has
 * accepted the ride taker's request. onStart launches MyThread once. Each pass checks connectivity
 * through Rido, reads the stored match id from SharedPreferences and queues a Volley POST carrying
 * it. The response handler parses the JSON; on status 1 it stops the service and hands the giver's
 * details to the running main screen through its static instance. onDestroy ends the loop by
 * interrupting the thread and stops the request queue, and isRunning is the flag shared by the
 * lifecycle methods and the thread.
 */
package com.cydedex.ridoapp.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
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
import com.cydedex.ridoapp.Activities.MainscreeActivity;
import com.cydedex.ridoapp.Model.Constants;
import com.cydedex.ridoapp.Model.Rido;
import com.cydedex.ridoapp.Utils.Urlid;
import com.cydedex.ridoapp.Utils.Urls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Ridetakerwaitingofridegiveracceptservice extends Service {
    private static String TAG = Ridetakerwaitingofridegiveracceptservice.class.getSimpleName();
    /**
     * Set true only after the thread starts, and cleared by onDestroy or by the thread itself on
     * interrupt. The loop re-reads it before each pass.
     */
    public boolean isRunning = false;
    private MyThread mythread;
    private RequestQueue requestQueue;
    Rido rd;
    public Ridetakerwaitingofridegiveracceptservice() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate(){
        super.onCreate();
        Log.d(TAG, "onCreate");
        // The thread object is created once per service instance and is only started in onStart.
        mythread = new MyThread();
        rd = new Rido(getApplicationContext());
        requestQueue = Volley.newRequestQueue(getApplicationContext());
    }
    @Override
    public synchronized void onDestroy(){
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        if(isRunning){
            mythread.interrupt();
            isRunning = false;
        }
        // Stopping the queue halts its dispatcher threads, so requests still waiting in it are not
        // sent after the service is gone.
        requestQueue.stop();
    }
    @Override
    public synchronized void onStart(Intent intent,int startId){
        super.onStart(intent,startId);
        Log.d(TAG, "onStart");
        // The guard matters because a second start on the same Thread throws
        // IllegalThreadStateException. With it, repeated start commands leave the single loop
        // running.
        if(!isRunning)
        {
            mythread.start();
            isRunning = true;
        }
    }

    SharedPreferences sharedPreferences;
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles" ;
    public void Ridetaker_waiting_for_response_of_ride_giver_accept(){
        // When offline, no request is sent this pass; the thread still sleeps and tries again on
        // the next tick.
        if(rd.isConnectingToInternet()){
            sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            // The literal is the same string as Constants.Sharedpreferencefields.RIDO_MATCH_ID. If
            // the key is absent, the EMPTYDATA default is posted as the match id.
            String RideGiver_Match_id = sharedPreferences.getString("Rido_Match_for_both_ride_giver_and_ride_taker_id", Constants.EMPTYDATA);
            Ride_Taker_waiting_for_Ridegiver_Accept(RideGiver_Match_id);
        }
        else{
            // The application context is never an activity; report through the running main screen instead
            MainscreeActivity mainscreen = MainscreeActivity.instance;
            if (mainscreen != null) {
                mainscreen.setErrortext("No internet connection is available.", 1);
            }
        }
    }
    /**
     * Builds the POST to Urls.COMMONURLID plus the waiting-accept path, queues it and returns at
     * once. The reply arrives later through the listener, which Volley calls on the main thread.
     */
    public void Ride_Taker_waiting_for_Ridegiver_Accept(final String Ride_giver_match_ID)
    {
        String URLS = Urls.COMMONURLID + Urlid.RIDE_TAKER_WAITING_ACCEPTED_FOR_RIDE_GIVER;
        StringRequest postRequest = new StringRequest(Request.Method.POST, URLS,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Getting_the_ride_taker_searching_from_online_database_server(response);
                    }
                },
                new Response.ErrorListener()
                {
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
            protected Map<String, String> getParams()
            {
                // Volley calls getParams when it encodes the body, sending one form field with the
                // match id captured from the caller.
                Map<String, String>  params = new HashMap<String, String>();
                params.put("ride_request_match_id",Ride_giver_match_ID);
                Log.e("ridetakerwaiting-->","WaitingAccepted"+params);
                return params;
            }
        };

        requestQueue.add(postRequest);

    }
    public void Getting_the_ride_taker_searching_from_online_database_server(String response){
        try
        {
            JSONObject jsonObject = new JSONObject(response);
            // getInt throws JSONException if status is missing or not numeric. The catch below
            // turns that into a printed stack trace with no other effect.
            int success = jsonObject.getInt("status");
            Log.e("ridetakerwaiting-->","waiting"+response);
            // Any status other than 1 is ignored, and the poll repeats after the delay.
            if(success == 1)
            {
                // Each getString throws if its key is absent, so a reply missing any of these
                // twelve fields is abandoned before the main screen is told anything.
                String name = jsonObject.getString("ride_customer_name");
                String photo = jsonObject.getString("ride_customer_profile");
                String revenuestimate = jsonObject.getString("ride_cost");
                String Mobile_No = jsonObject.getString("ride_customer_mobile");
                String rating = jsonObject.getString("ride_rating");
                String Current_Lat = jsonObject.getString("ride_starting_point_lattitue");
                String Current_Long = jsonObject.getString("ride_starting_point_longitude");
                String Dropl_Lat = jsonObject.getString("ride_drop_point_lattitue");
                String Drop_Lng = jsonObject.getString("ride_drop_point_longitude");
                String StartingAddress = jsonObject.getString("ride_starting_address");
                String Dropaddrs = jsonObject.getString("ride_ending_address");
                String Rido_matchid = jsonObject.getString("ride_request_match_id");
                Log.e("ridetakerwaiting-->","WaitingAccepted"+"callingMainActivity");
                                MainscreeActivity mainscreen = MainscreeActivity.instance;
                                // The service is asked to stop before the details are passed to
                                // the main screen. When the main screen is not running, instance
                                // is null and the details are dropped.
                                stopSelf();
                                if (mainscreen != null) {
                                    mainscreen.Ride_Taker_Req_Accepted_Ride_Giver_Details(name,photo,rating,revenuestimate,Mobile_No,StartingAddress);
                                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    class MyThread extends Thread {
        /**
         * A delay of 10000 milliseconds queues one POST roughly every ten seconds. The sleep
         * starts as soon as the request is queued, not when it is answered, so a slow reply can
         * overlap the next poll.
         */
        static final long DELAY = 10000;
        @Override
        public void run(){
            // isRunning is checked only between passes, so a pass already under way finishes
            // before the loop notices the flag was cleared.
            while(isRunning){
                Log.d(TAG,"Running");
                try {
                    Ridetaker_waiting_for_response_of_ride_giver_accept();
                    Thread.sleep(DELAY);
                } catch (InterruptedException e) {
                    // An interrupt during the sleep, as sent by onDestroy, clears the flag so the
                    // while loop exits instead of polling again.
                    isRunning = false;
                    e.printStackTrace();
                }
            }
        }
    }

}

/*
 * Tracks one shared ride on a map, for either the rider taking the ride or the rider giving it.
 * onCreate reads the stored role: 1 posts a request for the taker's ride details and 2 posts one
 * for the giver's. A successful response fills the string fields, draws the pickup and drop-off
 * markers and the route between them, shows that role's panel and starts a status poll on a
 * Handler. The poll and the button actions go through the presenter, which reports back through
 * the Ridetrackview callbacks. Those callbacks switch panels, store resume flags in
 * SharedPreferences, or end tracking by writing 2 to the tracking key, stopping the poll and
 * leaving the screen.
 */
package com.cydedex.ridoapp.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cydedex.ridoapp.Model.Rido;
import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.Services.GPSTracker;
import com.cydedex.ridoapp.Utils.BitmapLruCache;
import com.cydedex.ridoapp.Utils.DrawRouteTrack;
import com.cydedex.ridoapp.Utils.Urlid;
import com.cydedex.ridoapp.Utils.Urls;
import com.cydedex.ridoapp.View.Ridetrackview;
import com.cydedex.ridoapp.Widgets.CircleImageView;
import com.cydedex.ridoapp.Widgets.DeclineDialog;
import com.cydedex.ridoapp.Widgets.DeclineDialogwaiting;
import com.cydedex.ridoapp.Widgets.Startridedialogbox;
import com.cydedex.ridoapp.Widgets.ViewDialog;
import com.cydedex.ridoapp.presenter.PresenterImpl.RideTrackImpl;
import com.cydedex.ridoapp.presenter.RideTrackPresenter;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Ridetrackview so the presenter created in onCreate can call back into this screen for
 * status, cancellation, start, completion, progress dialogs and the current GPS position. One
 * layout holds the taker panels and the giver panels, and the code switches between them by
 * setting their visibility.
 */
public class RideTrackingActivity extends SampleActivityBase implements Ridetrackview {
    private SupportMapFragment mapFragment;
    private GoogleMap mMap;
    GPSTracker gps;
    /**
     * gpsLatlng holds the latest device position. Pickuplatlng and DropoffLatlng stay null until a
     * ride-details response is parsed. The location listener treats a non-null Pickuplatlng as the
     * sign that a pickup route can be drawn.
     */
    LatLng gpsLatlng=null,Pickuplatlng=null,DropoffLatlng=null;
    LinearLayout Ride_Taker_start_ride_details_layout,Time_to_reach_layout;
    Button Ride_Taker_start_ride_button,Ride_Taker_Cancel_ride_button;
    ImageView Ride_Taker_Call_ride_button,Ride_Giver_SOS_call_Button,Ride_Taker_SOS_call_Button;
    TextView Ride_Taker_time_to_Reach_text, Ride_taker_start_ride_for_ridegiver_Distance,Ride_Taker_Started_to_Time,Ride_taker_start_ride_for_ridegiver_cost_estimate,Ride_taker_start_ride_for_pickuppointaddress,Ride_taker_start_ride_for_dropoffpointaddress,Ride_taker_start_ride_for_ridegiver_name,Ride_taker_req_for_ridegiver_Makeandmodel,Ride_taker_after_start_Ride_taker_name,Ride_taker_after_start_Ride_taker_cost_estimate,Ride_taker_after_start_Ride_taker_pickupaddress,Ride_taker_after_start_Ride_taker_dropoffaddress,Ride_taker_after_start_Ride_taker_makeandmodel,Ride_taker_after_start_Ride_taker_distance;
    RatingBar Ride_taker_start_ride_for_ridegiver_starratting,Ride_taker_after_start_Ride_taker_rating;
    CircleImageView Ride_taker_req_startride_Ride_giver_photo,Ride_taker_after_start_Ride_taker_photo;
    LinearLayout  Ride_Giver_End_ride_details_layout,Ride_Taker_Start_time_details_layout;
    Button Ride_Giver_End_Ride_button,Ride_Giver_Cancel_Ride_button;
    ImageView  Ride_Giver_Call_Ride_button;
    TextView Ride_Giver_Time_to_reach_time,Ride_Giver_req_Endride_Ride_taker_name,Ride_Giver_req_Endride_Ride_taker_cost_estimate,Ride_Giver_req_Endride_Ride_taker_pickup_address,Ride_Giver_req_Endride_Ride_taker_dropoff_address,Ride_Giver_req_Endride_Ride_taker_distance;
    CircleImageView Ride_Giver_req_Endride_Ride_taker_photo;
    RatingBar Ride_Giver_req_Endride_Ride_taker_starrating;
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;
    /**
     * Name of the private preferences file used throughout. Its keys hold the role, the match and
     * job ids, the cost estimate, and the flags that let a recreated activity restore the started
     * state.
     */
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";
    RideTrackPresenter mRideTrackPresenter;
    /**
     * Phone number of the other party, filled from "ride_customer_mobile" in either details
     * response. Both call buttons do nothing while it is still empty.
     */
    String Mobile_No="";
    /**
     * Role read in onCreate: 1 loads the taker's view and 2 the giver's. Any other value,
     * including 0 when the key is absent, loads no ride details.
     */
    int Ride_status=0;

    /***
     * Marker at the current GPS position
     */

    Marker StartingMarker=null;
    /**
     * Route line from the current position to the pickup point. The reference is kept so that the
     * previous line can be removed before a new one is drawn, and removed for good once the ride
     * has started.
     */
    Polyline starttopickup=null;
    /* Periodic polling of the job status for ride taker and ride giver */

    Handler RideTakerStatusHandler = new Handler();
    /**
     * Period shared by both status loops. The first poll is posted 5000 ms after a details
     * response and each later poll 10000 ms after the previous one.
     */
    private int mInterval = 1000 * 10; // 10 seconds
    /**
     * Reposts itself after every check, so the taker loop keeps running until
     * StopRepeatedSearchingRideTakerStatus removes the pending callback. Each tick only asks the
     * presenter for the job status.
     */
    Runnable RideTakerStatusRunnable = new Runnable() {
        @Override
        public void run() {
            Ridetakerstatussearchingdatabase();
            RideTakerStatusHandler.postDelayed(RideTakerStatusRunnable, mInterval);

        }
    };
    /**
     * Same self-reposting loop for the giver role. It is stopped by
     * StopRepeatedSearchingRideGiverStatus, and onDestroy clears both loops so that no poll runs
     * after the activity is gone.
     */
    Handler RideGiverStatusHandler = new Handler();
    Runnable RideGiverStatusRunnable = new Runnable() {
        @Override
        public void run() {
            RidetGiverstatussearchingdatabase();
            RideGiverStatusHandler.postDelayed(RideGiverStatusRunnable, mInterval);

        }
    };
    /**
     * Helper built with this activity. Only its isConnectingToInternet check is used here, and it
     * gates both ride-details requests.
     */
    Rido rd =new Rido(this);
    /**
     * The queue and image loader are rebuilt each time a profile photo is set, whether from a
     * details response or from the started state. They back the CircleImageView setImageUrl calls
     * and are not used to send the details requests.
     */
    private RequestQueue mRequestQueue;
    private ImageLoader imageLoader;
    /**
     * These fields keep the last details response as plain strings. The numeric ones, such as the
     * rating and the coordinates, are parsed only where they are used, so a bad value throws at
     * that point rather than when the response is read.
     */
    String Ride_Req_Matchid="";
    String Ride_Job_id="";
    String Ride_photo="";
    String Ride_name="";
    String Ride_starratting="";
    String Ride_costestimate="";
    String Ride_pickuppointaddress="";
    String Ride_dropoffpointaddress="";
    String Ride_makeandModel="";
    String Ride_startingpointlat="";
    String Ride_startingpointlng="";
    String Ride_pickuppointlat="";
    String Ride_pickuppointlng="";
    String Ride_dropoffpointlat="";
    String Ride_dropoffpointlng="";
    String Ride_Distance="";
    /**
     * A JSON array of objects whose "lat" and "lng" members are read as strings by the two
     * map-marking methods, which draw the part of it between pickup and drop-off.
     */
    String Route_data="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_tracking);
        // The map is taken directly from the fragment. Getting_current_location and the marking
        // methods use mMap without checking it for null, so the fragment must be in the layout
        // with its map available.
        mMap = ((SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.rideamap)).getMap();

        // Without location permission, enabling the my-location layer throws SecurityException.
        // The exception is caught and dropped, and the layer stays off.
        try {
           mMap.setMyLocationEnabled(true);
        } catch (SecurityException e) {
            e.toString();
        }
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Marks tracking as active when the screen opens. Every exit path below rewrites this key
        // to 2: cancel received, cancelled by the other party, and job completed.
        SharedPreferences.Editor editor1 = sharedPreferences.edit();
        // 1 while the ride is tracked, 2 once it is cancelled or completed
        editor1.putInt("rido_job_checking_start_or_end_ride_proces_status",1);
        editor1.commit();
        // Must run after sharedPreferences is assigned, because it writes the route-update flag,
        // and after mMap is set, because it moves the camera.
        Getting_current_location();
        /**
         *  Finding Ride taker  view
         */

        Ride_Taker_start_ride_details_layout=(LinearLayout)findViewById(R.id.Ride_Taker_start_ride_details_layout);
        Ride_Taker_start_ride_button=(Button)findViewById(R.id.Ride_Taker_start_ride_button);
        Ride_Taker_Cancel_ride_button=(Button)findViewById(R.id.Ride_Taker_Cancel_ride_button);
        Ride_Taker_Call_ride_button=(ImageView)findViewById(R.id.Ride_Taker_Call_ride_button);
        Ride_Taker_time_to_Reach_text=(TextView)findViewById(R.id.Ride_Taker_time_to_Reach_text);
        Ride_taker_start_ride_for_ridegiver_Distance=(TextView)findViewById(R.id.Ride_taker_start_ride_for_ridegiver_Distance);
        Ride_Taker_Started_to_Time=(TextView)findViewById(R.id.Ride_Taker_Started_to_Time);

        Ride_taker_after_start_Ride_taker_photo=(CircleImageView)findViewById(R.id.Ride_taker_after_start_Ride_taker_photo);
        Ride_taker_after_start_Ride_taker_name=(TextView)findViewById(R.id.Ride_taker_after_start_Ride_taker_name);
        Ride_taker_after_start_Ride_taker_rating=(RatingBar)findViewById(R.id.Ride_taker_after_start_Ride_taker_rating);
        Ride_taker_after_start_Ride_taker_cost_estimate=(TextView)findViewById(R.id.Ride_taker_after_start_Ride_taker_cost_estimate);
        Ride_taker_after_start_Ride_taker_pickupaddress=(TextView)findViewById(R.id.Ride_taker_after_start_Ride_taker_pickupaddress);
        Ride_taker_after_start_Ride_taker_dropoffaddress=(TextView)findViewById(R.id.Ride_taker_after_start_Ride_taker_dropoffaddress);
        Ride_taker_after_start_Ride_taker_makeandmodel=(TextView)findViewById(R.id.Ride_taker_after_start_Ride_taker_makeandmodel);
        Ride_taker_after_start_Ride_taker_distance=(TextView)findViewById(R.id.Ride_taker_after_start_Ride_taker_distance);

        Ride_taker_req_startride_Ride_giver_photo=(CircleImageView)findViewById(R.id.Ride_taker_req_startride_Ride_giver_photo);
        Ride_taker_start_ride_for_ridegiver_name=(TextView)findViewById(R.id.Ride_taker_start_ride_for_ridegiver_name);
        Ride_taker_start_ride_for_ridegiver_cost_estimate=(TextView)findViewById(R.id.Ride_taker_start_ride_for_ridegiver_cost_estimate);
        Ride_taker_start_ride_for_ridegiver_starratting=(RatingBar)findViewById(R.id.Ride_taker_start_ride_for_ridegiver_starratting);
        Ride_taker_start_ride_for_pickuppointaddress=(TextView)findViewById(R.id.Ride_taker_start_ride_for_pickuppointaddress);
        Ride_taker_start_ride_for_dropoffpointaddress=(TextView)findViewById(R.id.Ride_taker_start_ride_for_dropoffpointaddress);
        Ride_taker_req_for_ridegiver_Makeandmodel=(TextView)findViewById(R.id.Ride_taker_req_for_ridegiver_Makeandmodel);
        /***
         * Finding Ride giver view
         */
        Ride_Giver_End_ride_details_layout=(LinearLayout)findViewById(R.id.Ride_Giver_End_ride_details_layout);
        Ride_Giver_End_Ride_button=(Button)findViewById(R.id.Ride_Giver_End_Ride_button);
        Ride_Giver_Cancel_Ride_button=(Button)findViewById(R.id.Ride_Giver_Cancel_Ride_button);
        Ride_Giver_Call_Ride_button=(ImageView)findViewById(R.id.Ride_Giver_Call_Ride_button);
        Ride_Giver_Time_to_reach_time=(TextView)findViewById(R.id.Ride_Giver_Time_to_reach_time);
        Ride_Giver_req_Endride_Ride_taker_distance=(TextView)findViewById(R.id.Ride_Giver_req_Endride_Ride_taker_distance);
        Ride_Giver_req_Endride_Ride_taker_photo=(CircleImageView)findViewById(R.id.Ride_Giver_req_Endride_Ride_taker_photo) ;
        Ride_Giver_req_Endride_Ride_taker_name=(TextView)findViewById(R.id.Ride_Giver_req_Endride_Ride_taker_name);
        Ride_Giver_req_Endride_Ride_taker_cost_estimate=(TextView)findViewById(R.id.Ride_Giver_req_Endride_Ride_taker_cost_estimate);
        Ride_Giver_req_Endride_Ride_taker_starrating=(RatingBar)findViewById(R.id.Ride_Giver_req_Endride_Ride_taker_starrating);
        Ride_Giver_req_Endride_Ride_taker_pickup_address=(TextView)findViewById(R.id.Ride_Giver_req_Endride_Ride_taker_pickup_address);
        Ride_Giver_req_Endride_Ride_taker_dropoff_address=(TextView)findViewById(R.id.Ride_Giver_req_Endride_Ride_taker_dropoff_address);
        Time_to_reach_layout=(LinearLayout)findViewById(R.id.Time_to_reach_layout);

        Ride_Giver_SOS_call_Button=(ImageView)findViewById(R.id.Ride_Giver_SOS_call_Button);
        Ride_Taker_SOS_call_Button=(ImageView)findViewById(R.id.Ride_Taker_SOS_call_Button);

        Ride_Taker_Start_time_details_layout=(LinearLayout)findViewById(R.id.Ride_Taker_Start_time_details_layout);




        // Onclick for the both ride taker and ride giver buttons

        Ride_Taker_start_ride_button.setOnClickListener(new Ride_Taker_Start_Ride_Button_Click());
        Ride_Taker_Cancel_ride_button.setOnClickListener(new Ride_Taker_Cancel_Ride_Button_Click());
        // The taker's call button gets the listener class named for the giver, and the giver's
        // call button gets the one named for the taker. Both listeners dial Mobile_No, so the
        // pairing does not change what happens.
        Ride_Taker_Call_ride_button.setOnClickListener(new Ride_Giver_Call_Ride_Button_Click());

        Ride_Giver_End_Ride_button.setOnClickListener(new Ride_Giver_End_Ride_Button_Click());
        Ride_Giver_Cancel_Ride_button.setOnClickListener(new Ride_Giver_Cancel_Ride_Button_Click());

        Ride_Giver_Call_Ride_button.setOnClickListener(new Ride_Taker_call_Ride_Button_Click());

        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Both SOS buttons share one listener class, so SOS behaves the same for either role.
        Ride_Giver_SOS_call_Button.setOnClickListener(new Ride__sos_call_button_Click());
        Ride_Taker_SOS_call_Button.setOnClickListener(new Ride__sos_call_button_Click());
        // Created once and reused by showProgressdialog and dismissProgressdialog for both
        // ride-details requests.
        progressDialog = new ProgressDialog(getContext());
        // The presenter must exist before either status loop starts, because every poll and every
        // start, end and cancel action calls into it.
        mRideTrackPresenter= RideTrackImpl.newInstance(this);
        /**
        Finding the Ride_status for the selected transaction
         **                 1- it is for ride taker accepted
         **                 2- it is for ride giver wating for ride taker  accept
         */

        Ride_status = sharedPreferences.getInt("rido_rider_status_for_getting_ride_details", 0);
        // Role dispatch. For example, a stored 2 posts the giver-waiting request, while a stored 0
        // leaves only the map, with no ride details and no polling.
        if(Ride_status==1)
        {
            Ride_Taker_Accept_RideGiver_in_Online_database();
        }
        else if(Ride_status==2)
        {
            Ride_Giver_waiting_for_Ridetaker_Accept();
        }


    }
    /**
     * Called by the location listener once Pickuplatlng is known. Every call replaces the starting
     * marker at gpsLatlng. While the route-update flag is true it also requests a fresh route to
     * the pickup point through DrawRouteTrack; once the flag is false it removes the pickup route
     * line instead.
     */
    public void starttopickupridegiversee()
    {
        if(StartingMarker!=null)
        {
            StartingMarker.remove();
        }
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.staring));
        LatLng currentLatLng = new LatLng(gpsLatlng.latitude, gpsLatlng.longitude);
        options.position(currentLatLng);
        StartingMarker = mMap.addMarker(options);
        // The flag defaults to false when absent. Getting_current_location sets it to true, and
        // both started-ride methods set it to false, so pickup routes stop being requested once
        // the ride has started.
        boolean Gpsstatus= sharedPreferences.getBoolean("Gps_to_pickup_route_update",false);
        if (Gpsstatus==true)
        {
            // The stored role string is parsed as an int. An absent value reads as an empty
            // string, and parseInt throws NumberFormatException on it. A parsed value other than 1
            // or 2 draws no route.
            int customertype = Integer.parseInt(sharedPreferences.getString("rider_selected_ride_take_or_give",""));

/**
 * choises :- '2' draws a driving route to the pick up point
 *            '1' draws a walking route to the pick up point
 */


            if(customertype == 2) {
                String url = getDirectionsUrlDriving(gpsLatlng, Pickuplatlng);
                DrawRouteTrack drawRouteTrack = new DrawRouteTrack(RideTrackingActivity.this);
                // The request URL depends only on the role type, driving for 2 and walking for 1.
                // The DrawRouteTrack object and its download call are the same in both branches.
                drawRouteTrack.WayPointsDownloadUrldata(url, RideTrackingActivity.this, 1);
            }
            else if(customertype == 1){
                String url = getDirectionsUrl(gpsLatlng, Pickuplatlng);
                DrawRouteTrack drawRouteTrack = new DrawRouteTrack(RideTrackingActivity.this);
                drawRouteTrack.WayPointsDownloadUrldata(url, RideTrackingActivity.this, 1);
            }

        }
        else
        {
            // With updates off only the marker is refreshed. The existing pickup line is removed
            // so that no stale route to the pickup point stays on the map during the ride.
            if(starttopickup!=null)
            {
                starttopickup.remove();
            }



        }
    }

    /**
     * Draws the pickup route only when status is 1 and waypointssize is non-zero. Routejson must
     * be a JSON array of objects with "lat" and "lng" strings. If parsing fails partway, the
     * JSONException is caught and the points read so far are still drawn, as a 5-pixel orange
     * line.
     */
    public void routedraw(String Routejson,int status,int waypointssize)
    {

        if(status==1) {
            if (waypointssize != 0) {

                ArrayList<LatLng> waypoints = new ArrayList<>();
                JSONArray jsonRoute1 = null;
                try {
                    jsonRoute1 = new JSONArray(Routejson);
                    for (int i = 0; i < jsonRoute1.length(); i++) {
                        JSONObject curr = jsonRoute1.getJSONObject(i);
                        String Latitude = curr.getString("lat");
                        String Longitude = curr.getString("lng");
                        // Double.parseDouble throws NumberFormatException on a non-numeric string.
                        // That exception is not caught by the JSONException handler, so it leaves
                        // this method.
                        LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                        waypoints.add(position);
                    }

                } catch (JSONException e) {


                }

                // The previous route is removed before the new one is added, so at most one pickup
                // route from this field is on the map at a time.
                if(starttopickup!=null)
                starttopickup.remove();
                PolylineOptions lineOptions = new PolylineOptions();
                // Adding all the points in the route to LineOptions
                lineOptions.addAll(waypoints);
                lineOptions.width(5);
                lineOptions.color(getResources().getColor(R.color.orange));
                starttopickup = mMap.addPolyline(lineOptions);
            }
        }

    }

    /***
     * When the Ride Taker select Ride giver
     *                             calling this  (Giver can see)
     *                             We are going display all the markings
     */


    public void Ridetaker_see_RideGiver_place_in_map_marking(String startinglat,String startinglng,String pickuplat,String pickuplng,String destinationlat,String destinationlng,String Routedata)
    {
        // Clearing the map also removes the starting marker and the pickup route. The next
        // location change adds the marker back, and adds the route back only while the
        // route-update flag is true.
        if(mMap!=null)
        {
            mMap.clear();
        }
        // Storing these two points lets the location listener start drawing toward pickup and
        // gives the route slicing below the points to match against.
        Pickuplatlng= new LatLng(Double.parseDouble(pickuplat), Double.parseDouble(pickuplng));
        DropoffLatlng= new LatLng(Double.parseDouble(destinationlat), Double.parseDouble(destinationlng));


        mMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(pickuplat), Double.parseDouble(pickuplng))).icon(BitmapDescriptorFactory.fromResource(R.drawable.pickuppoint)));
        mMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(destinationlat), Double.parseDouble(destinationlng))).icon(BitmapDescriptorFactory.fromResource(R.drawable.dropoff)));

        ArrayList<LatLng> draw_route_pick_up_dropoff = new ArrayList<>();
        JSONArray jsonRoute1 = null;
        try {
            jsonRoute1 = new JSONArray(Routedata);
            // Slices the stored route. Points are skipped until one whose "lat" and "lng" strings
            // equal String.valueOf of the pickup coordinates; points are kept from there on, and
            // the loop stops after adding the point that matches drop-off. For example, for the
            // route A, P, B, D, E with pickup P and drop-off D, the line is P, B, D. The match is
            // on text, so "12.90" does not equal String.valueOf(12.9), which is "12.9". If pickup
            // never matches, the line is empty; if drop-off never matches, the line runs to the
            // end of the route.
            int enterring=0;
            for (int i = 0; i < jsonRoute1.length(); i++) {

                JSONObject curr = jsonRoute1.getJSONObject(i);
                String Latitude = curr.getString("lat");
                String Longitude = curr.getString("lng");
                if(Latitude.equals(String.valueOf(Pickuplatlng.latitude))&&Longitude.equals(String.valueOf(Pickuplatlng.longitude)))
                {
                    enterring=1;
                }
                if(enterring==1)
                {
                    LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                    draw_route_pick_up_dropoff.add(position);

                }
                if(Latitude.equals(String.valueOf(DropoffLatlng.latitude))&&Longitude.equals(String.valueOf(DropoffLatlng.longitude)))
                {
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The ride route is drawn in colorPrimary so it can be told apart from the orange pickup
        // route that routedraw draws.
        PolylineOptions line = new PolylineOptions();
        line.addAll(draw_route_pick_up_dropoff);
        line.width(5);
        line.color(getResources().getColor(R.color.colorPrimary));
        mMap.addPolyline(line);
    }

    /***
     * When the Ride Giver select Ride taker and going to Start the transaction
     *                             calling this  (taker can see)
     *                             We are going display all the markings
     */


    public void RideGiver_see_Ridetaker_place_in_map_marking(String startinglat,String startinglng,String pickuplat,String pickuplng,String destinationlat,String destinationlng,String Routedata)
    {
       // Same steps as the taker version: clear the map, store pickup and drop-off, add both
       // markers, then draw the same route slice in colorPrimary.
       if(mMap!=null)
       {
           mMap.clear();
       }

        Pickuplatlng= new LatLng(Double.parseDouble(pickuplat), Double.parseDouble(pickuplng));
        DropoffLatlng= new LatLng(Double.parseDouble(destinationlat), Double.parseDouble(destinationlng));

        mMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(pickuplat), Double.parseDouble(pickuplng))).icon(BitmapDescriptorFactory.fromResource(R.drawable.pickuppoint)));
        mMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(destinationlat), Double.parseDouble(destinationlng))).icon(BitmapDescriptorFactory.fromResource(R.drawable.dropoff)));

        ArrayList<LatLng> draw_route_pick_up_dropoff = new ArrayList<>();
        JSONArray jsonRoute1 = null;
        try {
            jsonRoute1 = new JSONArray(Routedata);
            // Same slicing by exact string match as in the taker version. A drop-off point that
            // appears before pickup ends the loop with nothing added.
            int enterring=0;
            for (int i = 0; i < jsonRoute1.length(); i++) {

                JSONObject curr = jsonRoute1.getJSONObject(i);
                String Latitude = curr.getString("lat");
                String Longitude = curr.getString("lng");
                if(Latitude.equals(String.valueOf(Pickuplatlng.latitude))&&Longitude.equals(String.valueOf(Pickuplatlng.longitude)))
                {
                    enterring=1;
                }
                if(enterring==1)
                {
                    LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                    draw_route_pick_up_dropoff.add(position);

                }
                if(Latitude.equals(String.valueOf(DropoffLatlng.latitude))&&Longitude.equals(String.valueOf(DropoffLatlng.longitude)))
                {
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PolylineOptions line = new PolylineOptions();
        line.addAll(draw_route_pick_up_dropoff);
        line.width(5);
        line.color(getResources().getColor(R.color.colorPrimary));
        mMap.addPolyline(line);
    }

    /** Builds the Directions API url for a walking route */


    private String getDirectionsUrl(LatLng origin, LatLng dest) {

        // Origin of route
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;

        // Destination of route
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;

        // Sensor enabled
        String sensor = "sensor=false";

        // Building the parameters to the web service
        String parameters = str_origin + "&" + str_dest + "&mode=walking&" + sensor;

        // Output format
        String output = "json";

        // Building the url to the web service
        String url = Urls.DIRECTIONS+ output+"?"+parameters;

        // Gives Urls.DIRECTIONS followed by
        // "json?origin=...&destination=...&mode=walking&sensor=false". Coordinates are written as
        // Java double text; for example, an origin of 12.5, 77.25 gives "origin=12.5,77.25".
        return url;
    }

    /**
     * Identical to getDirectionsUrl except that it uses mode=driving. It is chosen when the stored
     * role type is 2.
     */
    private String getDirectionsUrlDriving(LatLng origin, LatLng dest) {

        // Origin of route
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;

        // Destination of route
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;

        // Sensor enabled
        String sensor = "sensor=false";

        // Building the parameters to the web service
        String parameters = str_origin + "&" + str_dest + "&mode=driving&" + sensor;

        // Output format
        String output = "json";

        // Building the url to the web service
        String url = Urls.DIRECTIONS+ output+"?"+parameters;

        return url;
    }

    /**
     * Seeds gpsLatlng from GPSTracker, so the getters and the first marker have a value before any
     * location change, and centres the camera there at zoom 17. It then sets the route-update flag
     * to true on every creation. A resumed started ride sets the flag back to false when its
     * details response restores the started state. The listener is registered only when GPSTracker
     * can get a location; otherwise a settings alert is shown and gpsLatlng keeps its first
     * reading.
     */
    public void Getting_current_location()
    {

        gps = new GPSTracker(RideTrackingActivity.this);
        double latitude = gps.getLatitude();
        double longitude = gps.getLongitude();
        gpsLatlng = new LatLng(latitude,longitude);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(gpsLatlng, 17));
        SharedPreferences.Editor editor1 = sharedPreferences.edit();
        editor1.putBoolean("Gps_to_pickup_route_update", true);
        editor1.commit();
        if(gps.canGetLocation()) {

            mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location location) {
                    // Each fix replaces gpsLatlng, so GettingGpslatitude and GettingGpslongitude
                    // always return the latest reported position.
                    gpsLatlng =new LatLng(location.getLatitude(),location.getLongitude());

                    // Until a details response supplies the pickup point there is no route target,
                    // so no marker or route is drawn.
                    if(Pickuplatlng!=null)
                    {
                        starttopickupridegiversee();
                    }

                }
            });

        }else{
             gps.showSettingsAlert();
            }
    }




    /**
     * Replaces the map reference and enables the my-location layer. A SecurityException is dropped
     * here in the same way as in onCreate.
     */
    public void loadMap(GoogleMap googleMap) {
        this.mMap = googleMap;
        try {
            mMap.setMyLocationEnabled(true);
        } catch (SecurityException e) {
            e.toString();
        }
    }
    /**
     * Returns the latest fix as text through String.valueOf, so 12.5 becomes "12.5". gpsLatlng is
     * assigned by Getting_current_location during onCreate, so it is non-null after creation.
     */
    @Override
    public String GettingGpslatitude(){
       return String.valueOf(gpsLatlng.latitude);
    }
    @Override
    public String GettingGpslongitude(){
        return String.valueOf(gpsLatlng.longitude);
    }

    /**
     * RIDE TAKER SATRT THE RIDE
     */
    public void Ride_Taker_Starting_the_Ride()
    {
        // Start, end and cancel only forward to the presenter. This screen changes nothing here;
        // the layout and navigation changes happen in the callbacks below.
        mRideTrackPresenter.Ride_Taker_starting_the_ride_call_IMPL();
    }
    public void Ride_Giver_Ending_the_Ride()
    {
        mRideTrackPresenter.Ride_giver_end_ride_in_database();
    }

    /**
     *
     * RIDE TAKER CANCEL THE RIDE
     */
    public void Ride_Taker_Cancel_the_Ride()
    {
        mRideTrackPresenter.Ride_Taker_cancelled_the_ride_on_database();
    }
    /***
     * When Ride taker cancelled from his number
     *                      this is action
     */
    @Override
    public void Ride_Taker_cancelled_received()
    {
        // Ends tracking for the taker: writes 2 to the tracking key, stops the taker poll, opens
        // HomeScreen and finishes, which removes this screen from the back stack.
        SharedPreferences.Editor editor1 = sharedPreferences.edit();
        // 2 means the ride is no longer tracked
        editor1.putInt("rido_job_checking_start_or_end_ride_proces_status",2);
        editor1.commit();
        StopRepeatedSearchingRideTakerStatus();
        Intent Home = new Intent(RideTrackingActivity.this, HomeScreen.class);
        startActivity(Home);
        finish();
    }

    /**
     *
     * RIDE GIVER CANCEL THE RIDE
     */

    public void Ride_Giver_Cancel_the_Ride()
    {
        mRideTrackPresenter.Ride_Giver_cancelled_the_ride_on_database();
    }
    /***
     * When Ride Giver cancelled from his number
     *                      this is action
     */
    @Override
    public void Ride_Giver_cancelled_received()
    {
        // Giver counterpart. It stops only the giver loop, because in the giver role the taker
        // loop is never posted.
        SharedPreferences.Editor editor1 = sharedPreferences.edit();
        // 2 means the ride is no longer tracked
        editor1.putInt("rido_job_checking_start_or_end_ride_proces_status",2);
        editor1.commit();
        StopRepeatedSearchingRideGiverStatus();
        Intent Home = new Intent(RideTrackingActivity.this, HomeScreen.class);
        startActivity(Home);
        finish();
    }

    /**
     * Switches the taker to the started state. It stores the route-update flag as false, the start
     * status as 2 and the start time, which Ride_Taker_Accept_RideGiver_in_Online_database reads
     * to restore this state after recreation. The started panel is filled from fields set by the
     * details response, so that response must have been handled first; an empty Ride_starratting
     * makes Float.parseFloat throw NumberFormatException. This panel shows the cost from the
     * response, while the pre-start panel shows the stored estimate.
     */
    @Override
    public void Ride_taker_started_time(String StartedTime) {

        SharedPreferences.Editor editor1 = sharedPreferences.edit();
        editor1.putBoolean("Gps_to_pickup_route_update",false);
        //  This definition is for once the ride taker staarts the ride
        editor1.putInt("ride_job_ride_start_and_end_ride_status",2);  // 2 for start the transcation
        editor1.putString("ride_job_start_time",StartedTime);
        editor1.commit();
        Ride_Taker_start_ride_details_layout.setVisibility(View.GONE);
        Ride_Giver_End_ride_details_layout.setVisibility(View.GONE);
        Ride_Taker_Start_time_details_layout.setVisibility(View.VISIBLE);

        mRequestQueue = Volley.newRequestQueue(RideTrackingActivity.this);
        imageLoader = new ImageLoader(mRequestQueue,
                new BitmapLruCache(BitmapLruCache.getDefaultLruCacheSize()));

        Ride_taker_after_start_Ride_taker_photo.setImageUrl(Ride_photo, imageLoader);
        Ride_taker_after_start_Ride_taker_name.setText(Ride_name);
        Ride_taker_after_start_Ride_taker_rating.setRating(Float.parseFloat(Ride_starratting));
        Ride_taker_after_start_Ride_taker_cost_estimate.setText(getResources().getString(R.string.Rs)+Ride_costestimate);
        Ride_taker_after_start_Ride_taker_pickupaddress.setText(Ride_pickuppointaddress);
        Ride_taker_after_start_Ride_taker_dropoffaddress.setText(Ride_dropoffpointaddress);
        Ride_taker_after_start_Ride_taker_makeandmodel.setText(Ride_makeandModel);
        Ride_Taker_Started_to_Time.setText(StartedTime);
        Ride_taker_after_start_Ride_taker_distance.setText(Ride_Distance);


    }

    /**
     * Both branches show the same one-button dialog, so status does not change what the user sees.
     */
    @Override
    public void setErrortext(String msg, int status){
        ViewDialog alert = new ViewDialog(RideTrackingActivity.this);
        if (status==1) {
            alert.showDialog(RideTrackingActivity.this,msg,0,"Ok");
        }
        else {
            alert.showDialog(RideTrackingActivity.this,msg,0,"Ok");
        }
    }
    /**
     * Removing the pending runnable ends the self-reposting loop. Calling it when nothing is
     * pending has no effect.
     */
    public void StopRepeatedSearchingRideTakerStatus(){
       RideTakerStatusHandler.removeCallbacks(RideTakerStatusRunnable);
    }

    public  void Ridetakerstatussearchingdatabase()
    {
        // One tick of the taker loop. It only asks the presenter to check the job status.
        mRideTrackPresenter.Ride_taker_checking_the_Job_status_in_Database();
    }
    /***
     * Calling This for Ride Giver  searching database
     * when ride tAKER CANCEL
     */

    public void StopRepeatedSearchingRideGiverStatus(){
        RideGiverStatusHandler.removeCallbacks(RideGiverStatusRunnable);
    }

    public  void RidetGiverstatussearchingdatabase()
    {
        // One tick of the giver loop, the giver counterpart of Ridetakerstatussearchingdatabase.
        mRideTrackPresenter.Ride_Giver_checking_the_Job_status_in_Database();
    }
    @Override
    public void Ride_giver_cancelled_by_Ride_taker() {

        // Ends tracking and stops the taker poll but stays on this screen, showing the message in
        // DeclineDialogwaiting. Unlike the cancel-received callbacks, it does not open HomeScreen
        // or finish.
        sharedPreferences.edit().putInt("rido_job_checking_start_or_end_ride_proces_status",2).commit();
        StopRepeatedSearchingRideTakerStatus();

            DeclineDialogwaiting alert = new DeclineDialogwaiting(RideTrackingActivity.this);
            alert.DisplayDialog(RideTrackingActivity.this, "Ride Giver is unable to share the ride. Please try again...", 1, "ok");

    }
    @Override
    public void Ride_taker_cancelled_by_Ride_giver() {
        // Mirror for the giver role: writes 2, stops the giver poll and shows the message about
        // the ride taker, still without leaving the screen.
        sharedPreferences.edit().putInt("rido_job_checking_start_or_end_ride_proces_status",2).commit();
        StopRepeatedSearchingRideGiverStatus();

        DeclineDialogwaiting alert = new DeclineDialogwaiting(RideTrackingActivity.this);
        alert.DisplayDialog(RideTrackingActivity.this, "Ride Taker is unable to share the ride. Please try again...", 1, "ok");

    }

    /**
     * The ride taker's job is completed: opens the completion screen
     */
    @Override
    public void RideTakerCompletedJob() {

        // Marks tracking as ended before leaving. The coupon status is read with a default of 0
        // and passed on together with completion value 1 for the taker role.
        SharedPreferences.Editor editor1 = sharedPreferences.edit();
        editor1.putInt("rido_job_checking_start_or_end_ride_proces_status",2);
        editor1.commit();

        int coupon = sharedPreferences.getInt("rido_rider_coupon_code_status",0);
        StopRepeatedSearchingRideTakerStatus();
            Intent Ridetakerstatus = new Intent(RideTrackingActivity.this, RideCompletedActivity.class);
            Ridetakerstatus.putExtra("Rider_Comepleted_Job_status", 1);
            Ridetakerstatus.putExtra("RidetrackcouponcodeStatus", coupon);
            startActivity(Ridetakerstatus);
            finish();

    }
    /**
     * The ride giver's job is completed: opens the completion screen
     */

    @Override
    public void RideGiverCompletedJob() {

        // Stops the giver poll, marks tracking as ended and opens the completion screen with value
        // 2 and no coupon extra. All of this runs on the main thread, so the order of the first
        // three steps does not change the result.
        StopRepeatedSearchingRideGiverStatus();
        SharedPreferences.Editor editor1 = sharedPreferences.edit();
        editor1.putInt("rido_job_checking_start_or_end_ride_proces_status",2);
        editor1.commit();
        Intent RideGiverstatus = new Intent(RideTrackingActivity.this, RideCompletedActivity.class);
        RideGiverstatus.putExtra("Rider_Comepleted_Job_status", 2);
        startActivity(RideGiverstatus);
        finish();
    }
    @Override
    public void RideTakerStartingTheJobtoIntimaterideGiver() {
            /**  Switches the ride giver layout to the started ride state
             */


        SharedPreferences.Editor editor1 = sharedPreferences.edit();
        // Giver counterpart of Ride_taker_started_time. It stores the same two flags but no start
        // time. It stays within the giver panel, swapping its controls: End Ride and SOS become
        // visible, while Cancel, Call and the time-to-reach row are hidden.
        editor1.putBoolean("Gps_to_pickup_route_update",false);
        //  This definition is for once the ride taker staarts the ride
        editor1.putInt("ride_job_ride_start_and_end_ride_status",2);  // 2 for start the transcation
        editor1.commit();
        Ride_Giver_End_Ride_button.setVisibility(View.VISIBLE);
        Ride_Giver_SOS_call_Button.setVisibility(View.VISIBLE);

        Ride_Giver_Cancel_Ride_button.setVisibility(View.GONE);
        Ride_Giver_Call_Ride_button.setVisibility(View.GONE);
        Time_to_reach_layout.setVisibility(View.GONE);

    }
    /***
     * Back navigation is disabled while tracking a ride
     */
    @Override
    public void onBackPressed() {

    }

    /******* Progress dialog **********************/
    @Override
    public void showProgressdialog() {
        // Not cancelable, so the user cannot dismiss it while a details request is pending. Every
        // response and error handler dismisses it.
        progressDialog.setMessage("Loading Please wait....");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    @Override
    public void dismissProgressdialog() {
        // The isShowing check lets onStop and the response handlers all call this in any order
        // without dismissing twice.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing on stop keeps the dialog from staying attached after the screen leaves the
        // foreground. A response that arrives later calls this again, and the isShowing check
        // turns that call into nothing.
        dismissProgressdialog();
    }

    @Override
    protected void onDestroy() {
        // Both loops are cleared because the runnables are inner classes holding this activity,
        // and either role's loop may still be pending. Otherwise polls would keep calling the
        // presenter after destruction.
        super.onDestroy();
        StopRepeatedSearchingRideTakerStatus();
        StopRepeatedSearchingRideGiverStatus();
    }

   // Loads the accepted ride for the ride taker from the online database
    public void Ride_Taker_Accept_RideGiver_in_Online_database()
    {

        // Request inputs come from preferences, with an empty string wherever a key is absent. The
        // stored cost estimate, not the response's ride_cost, is what the pre-start panel shows.
        // The start status and start time are read here so that the resume step below can restore
        // a ride that has already started.
        String Ride_Match_id = sharedPreferences.getString("Rido_Match_for_both_ride_giver_and_ride_taker_id", "");
        String Ride_Job_Id = sharedPreferences.getString("Rido_Job_ID_for_Both", "");

        String CostEstimateamount = sharedPreferences.getString("rido_rider_coupon_code_cost_estimate_status","");
       // for resume of actitvity
        int starting_status = sharedPreferences.getInt("ride_job_ride_start_and_end_ride_status",0);
        String statting_time = sharedPreferences.getString("ride_job_start_time","");
        // With no network only an error dialog appears. There is no retry and no polling starts,
        // so the screen stays without ride details.
        if (rd.isConnectingToInternet()) {
            showProgressdialog();

            StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.RIDE_TAKER_ACCEPT_FOR_RIDE_GIVER,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            dismissProgressdialog();
                            Log.e("RidetakerAcceptresponse","--->" + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int success = jsonObject.getInt("status");

                                // Only status 1 is handled. Any other status leaves the screen
                                // empty, with no panel and no polling.
                                if (success == 1) {
                                    // getString throws JSONException for any missing key. The
                                    // catch then skips everything after it, including the map
                                    // marking, the panel and the start of polling.
                                    Ride_Req_Matchid = jsonObject.getString("ride_request_match_id");
                                    Ride_Job_id = jsonObject.getString("ride_job_id");
                                    Ride_photo = jsonObject.getString("ride_customer_profile");
                                    Ride_name = jsonObject.getString("ride_customer_name");
                                    Ride_starratting = jsonObject.getString("ride_rating");
                                    Ride_costestimate = jsonObject.getString("ride_cost");
                                    Ride_pickuppointaddress = jsonObject.getString("ride_start_address");
                                    Ride_dropoffpointaddress = jsonObject.getString("ride_end_address");
                                    Ride_makeandModel = jsonObject.getString("ride_makemodel");
                                    Ride_startingpointlat = jsonObject.getString("ride_starting_point_lattitue");
                                    Ride_startingpointlng = jsonObject.getString("ride_starting_point_longitude");
                                    Ride_pickuppointlat = jsonObject.getString("ride_pickup_point_lattitue");
                                    Ride_pickuppointlng = jsonObject.getString("ride_pickup_point_longitude");
                                    Ride_dropoffpointlat = jsonObject.getString("ride_drop_point_lattitue");
                                    Ride_dropoffpointlng = jsonObject.getString("ride_drop_point_longitude");
                                    Ride_Distance = jsonObject.getString("ride_distance");
                                    Route_data = jsonObject.getString("ride_route");
                                    Mobile_No = jsonObject.getString("ride_customer_mobile");
/**
 *
 * When the Ride taker select Ride giver and Accepted the request
 *
 *                             calling this  (Giver can see)
 *                             We are going display all the markings
 *
 *   this is very Important
 *   here we are passing all the values from database
 */

                                    Ridetaker_see_RideGiver_place_in_map_marking(Ride_startingpointlat,Ride_startingpointlng,Ride_pickuppointlat,Ride_pickuppointlng,Ride_dropoffpointlat,Ride_dropoffpointlng,Route_data);

                                    mRequestQueue = Volley.newRequestQueue(RideTrackingActivity.this);
                                    imageLoader = new ImageLoader(mRequestQueue,
                                            new BitmapLruCache(BitmapLruCache.getDefaultLruCacheSize()));

                                    Ride_taker_req_startride_Ride_giver_photo.setImageUrl(Ride_photo, imageLoader);
                                    Ride_taker_start_ride_for_ridegiver_name.setText(Ride_name);
                                    Ride_taker_start_ride_for_ridegiver_cost_estimate.setText(getResources().getString(R.string.Rs)+CostEstimateamount);
                                    // Float.parseFloat throws NumberFormatException on a
                                    // non-numeric rating, and the JSONException catch does not
                                    // handle it.
                                    Ride_taker_start_ride_for_ridegiver_starratting.setRating(Float.parseFloat(Ride_starratting));
                                    Ride_taker_start_ride_for_pickuppointaddress.setText(Ride_pickuppointaddress);
                                    Ride_taker_start_ride_for_dropoffpointaddress.setText(Ride_dropoffpointaddress);
                                    Ride_taker_req_for_ridegiver_Makeandmodel.setText(Ride_makeandModel);
                                    Ride_taker_start_ride_for_ridegiver_Distance.setText(Ride_Distance);

                                    // Shows only the taker's pre-start panel. The giver panel in
                                    // the same layout is hidden.
                                    Ride_Taker_start_ride_details_layout.setVisibility(View.VISIBLE);
                                    Ride_Giver_End_ride_details_layout.setVisibility(View.GONE);

                                    // The first poll runs after 5 seconds, and later ones every
                                    // mInterval (10 seconds) through the runnable's own repost.
                                    RideTakerStatusHandler.postDelayed(RideTakerStatusRunnable, 5000);
                                    // Resume path. If an earlier run stored start status 2, the
                                    // screen goes straight to the started panel with the saved
                                    // start time. For example, an activity recreated mid-ride
                                    // shows its start time without the start button being pressed
                                    // again.
                                    if (starting_status==2)
                                        Ride_taker_started_time(statting_time);
                                }
                            } catch (JSONException e) {

                                e.printStackTrace();
                                dismissProgressdialog();

                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Every Volley error shows the same message and leaves the screen
                            // without details and without polling.
                            dismissProgressdialog();
                            setErrortext("Server not responding. Please try Again later...!",1);
                            if (error instanceof TimeoutError || error instanceof NoConnectionError) {


                            } else if (error instanceof AuthFailureError) {
                            } else if (error instanceof ServerError) {
                            } else if (error instanceof NetworkError) {
                            } else if (error instanceof ParseError) {
                            }
                        }
                    }


            ) {
                /*
                 * Here you should pass the parameterthat you
                 *  want to send with the POST method.*/

                @Override
                protected Map<String, String> getParams() {
                    // The form body carries the match id and job id as they were read when the
                    // method ran.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("ride_request_match_id", Ride_Match_id);
                    params.put("ride_job_id", Ride_Job_Id);
                    Log.e("RideGiverJobChecking-->", "After Aftergettingjobid" + params);

                    return params;
                }
            };
            // DefaultRetryPolicy takes the initial timeout, the maximum retry count and the
            // backoff multiplier. With the maximum retry count below zero the request is not
            // retried, so a single failure goes straight to the error listener.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));

            // A separate queue built from the application context sends this request.
            // mRequestQueue is used only for images.
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(postRequest);
        } else {
            setErrortext("No internet connection is available.",1);

        }
    }

    // waiting for Ridtaker to Accept the Ride Taker in Ride Giver Online Database transaction

    public void Ride_Giver_waiting_for_Ridetaker_Accept()
    {
        // Declared final because getParams, inside the anonymous request class, reads it. Unlike
        // the taker request, only the match id is sent.
        final String RideGiver_Match_id = sharedPreferences.getString("Rido_Match_for_both_ride_giver_and_ride_taker_id", "");
        String CostEstimateamount = sharedPreferences.getString("rido_rider_coupon_code_cost_estimate_status","");

        // for Resume the RideGiver
        int starting_status = sharedPreferences.getInt("ride_job_ride_start_and_end_ride_status",0);

        if (rd.isConnectingToInternet()) {
            showProgressdialog();

            StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.RIDE_GIVER_WAITING_ACCEPTED_FOR_RIDE_TAKER,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            dismissProgressdialog();
                            Log.e("ridegiverwaiting-->", "waitingforroutedata" + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int success = jsonObject.getInt("status");
                                // Details are handled only when cancel_status is 2 and status is
                                // 1. A response without "cancel_status" throws JSONException here,
                                // so nothing is shown.
                                int cancel_status = jsonObject.getInt("cancel_status");

                                if (cancel_status==2) {
                                    if (success == 1) {
                                        Ride_Req_Matchid = jsonObject.getString("ride_request_match_id");
                                        Ride_Job_id = jsonObject.getString("ride_job_id");
                                        Mobile_No = jsonObject.getString("ride_customer_mobile");
                                        Ride_photo = jsonObject.getString("ride_customer_profile");
                                        Ride_name = jsonObject.getString("ride_customer_name");
                                        Ride_starratting = jsonObject.getString("ride_rating");
                                        Ride_costestimate = jsonObject.getString("ride_cost");
                                        Ride_pickuppointaddress = jsonObject.getString("ride_start_address");
                                        Ride_dropoffpointaddress = jsonObject.getString("ride_end_address");
                                        Ride_startingpointlng = jsonObject.getString("ride_starting_point_longitude");
                                        Ride_pickuppointlat = jsonObject.getString("ride_pickup_point_lattitue");
                                        Ride_pickuppointlng = jsonObject.getString("ride_pickup_point_longitude");
                                        Ride_dropoffpointlat = jsonObject.getString("ride_drop_point_lattitue");
                                        Ride_dropoffpointlng = jsonObject.getString("ride_drop_point_longitude");
                                        Ride_Distance = jsonObject.getString("ride_distance");
                                        Route_data = jsonObject.getString("ride_route");

                                        /**
                                         * When the Ride Giver wait for the ride taker  to be accept his request.
                                         *
                                         *                             calling this  (taker can see)
                                         *                             We are going display all the markings
                                         *
                                         *   this is very Important
                                         *   here we are passing all the values from database
                                         */

                                        RideGiver_see_Ridetaker_place_in_map_marking(Ride_startingpointlat,Ride_startingpointlng,Ride_pickuppointlat,Ride_pickuppointlng,Ride_dropoffpointlat,Ride_dropoffpointlng,Route_data);

                                        mRequestQueue = Volley.newRequestQueue(RideTrackingActivity.this);
                                        imageLoader = new ImageLoader(mRequestQueue,
                                                new BitmapLruCache(BitmapLruCache.getDefaultLruCacheSize()));

                                        Ride_Giver_req_Endride_Ride_taker_photo.setImageUrl(Ride_photo, imageLoader);
                                        Ride_Giver_req_Endride_Ride_taker_name.setText(Ride_name);
                                        // Like the taker panel, the giver panel shows the stored
                                        // cost estimate rather than ride_cost.
                                        Ride_Giver_req_Endride_Ride_taker_cost_estimate.setText(getResources().getString(R.string.Rs)+CostEstimateamount);
                                        Ride_Giver_req_Endride_Ride_taker_starrating.setRating(Float.parseFloat(Ride_starratting));
                                        Ride_Giver_req_Endride_Ride_taker_pickup_address.setText(Ride_pickuppointaddress);
                                        Ride_Giver_req_Endride_Ride_taker_dropoff_address.setText(Ride_dropoffpointaddress);
                                        Ride_Giver_req_Endride_Ride_taker_distance.setText(Ride_Distance);

                                        Ride_Giver_End_ride_details_layout.setVisibility(View.VISIBLE);
                                        Ride_Taker_start_ride_details_layout.setVisibility(View.GONE);

                                        // Starts the giver loop 5 seconds after the response. If a
                                        // previous run stored start status 2, the started-state
                                        // controls are restored at once.
                                        RideGiverStatusHandler.postDelayed(RideGiverStatusRunnable, 5000);
                                        // this is for resuming page
                                        if(starting_status==2)
                                            RideTakerStartingTheJobtoIntimaterideGiver();

                                    }
                                }

                            } catch (JSONException e) {

                                // Any JSON error ends handling here. The progress dialog was
                                // already dismissed at the top of onResponse.
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissProgressdialog();
                            setErrortext("Server not responding. Please try Again later...!",1);

                            if (error instanceof TimeoutError || error instanceof NoConnectionError) {


                            } else if (error instanceof AuthFailureError) {
                            } else if (error instanceof ServerError) {
                            } else if (error instanceof NetworkError) {
                            } else if (error instanceof ParseError) {
                            }
                        }
                    }


            ) {
                //Here you should pass the parameterthat you  want to send with the POST method.

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("ride_request_match_id", RideGiver_Match_id);
                    Log.e("RideTakerJobChecking-->", "After WaitingAccepted" + params);

                    return params;
                }
            };
            // Same retry settings as the taker request: one attempt, with no retry.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));

            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(postRequest);
        } else {
            setErrortext("No internet connection is available.",1);

        }
    }


    /**
     * ON CLICK CALLS
     *
     */
    // Rido SOS Button

    class Ride__sos_call_button_Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                // The presenter SOS alert is sent first, whether or not a call can be placed. With
                // no stored emergency number a message says the user will be contacted; otherwise
                // the number is dialled directly with ACTION_CALL. Without call permission a
                // SecurityException is caught and dropped, and no call is made.
                mRideTrackPresenter.Sos_Alert_to_Admin();
                String SosNo = sharedPreferences.getString("rido_emergency_mobile_number","");
                if(SosNo.equals(""))
                {
                    ViewDialog alert = new ViewDialog(RideTrackingActivity.this);
                    alert.showDialog(RideTrackingActivity.this, "You don't have a registered phone number to make a call. Someone from Rido will contact you shortly.", 0, "Ok");
                }
                else
                {
                    mRideTrackPresenter.Sos_Alert_to_Admin();
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + SosNo));
                    startActivity(intent);
                }

            } catch (SecurityException e) {
                e.toString();
            }

        }
    }

    /***** call to Ride Taker Call Button*****/

    class Ride_Taker_call_Ride_Button_Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                    // ACTION_CALL dials straight away. Before any details response Mobile_No is
                    // empty, so the button does nothing, and a missing permission is caught and
                    // dropped.
                    if(!Mobile_No.equals(""))
                    {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Mobile_No));
                        startActivity(intent);
                    }


            } catch (SecurityException e) {
                e.toString();
            }

        }
    }
    /***** call to Ride giver Call Button*****/

    class Ride_Giver_Call_Ride_Button_Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                 // Same behaviour as the other call listener: it dials Mobile_No when it is set
                 // and does nothing otherwise.
                 if(!Mobile_No.equals(""))
                {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Mobile_No));
                    startActivity(intent);
                }


            } catch (SecurityException e) {
                e.toString();
            }

        }
    }


    /***  Cancel Button For Ride Taker *****/

    class Ride_Taker_Cancel_Ride_Button_Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only asks for confirmation. The final argument 3 is handed to DeclineDialog; the
            // giver's listener passes 4, and what each value does is decided inside that dialog.
            String Message="Are you sure you want to cancel the ride share?";
            DeclineDialog alert = new DeclineDialog(RideTrackingActivity.this);
            alert.DeclineDialog(RideTrackingActivity.this,Message,"Yes","No",3);
        }
    }

    /***  Cancel Button Ride Giver *****/

    class Ride_Giver_Cancel_Ride_Button_Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String Message="Are you sure you want to cancel the ride share?";
            DeclineDialog alert = new DeclineDialog(RideTrackingActivity.this);
            alert.DeclineDialog(RideTrackingActivity.this,Message,"Yes","No",4);
        }
    }
    /***
     * This will be used for Ride Giver
     * This will be used  for End Ride
     */
    class Ride_Giver_End_Ride_Button_Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // A custom dialog that cannot be cancelled, so the user has to answer Yes or No. It
            // reuses the generic alert layout with its two buttons relabelled.
            final Dialog dialog = new Dialog(RideTrackingActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.messagealertbox);
            sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

            TextView Rido_text_alert_dialog = (TextView) dialog.findViewById(R.id.Rido_text_alert_dialog);
            Rido_text_alert_dialog.setText("Have you reached the destination?");
            Button backdialogButton = (Button) dialog.findViewById(R.id.Alert_btn_back);
            Button exitdialogButton = (Button) dialog.findViewById(R.id.Alert_Exit_back);
            exitdialogButton.setText("Yes");
            backdialogButton.setText("No");

            // if button is clicked, close the custom dialog
            backdialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // if button is clicked, end the ride and close the custom dialog
            exitdialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                  // Yes hands the end request to the presenter and then closes the dialog. Leaving
                  // this screen happens only later, through RideGiverCompletedJob or another
                  // callback.
                  Ride_Giver_Ending_the_Ride();
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
    }

    class Ride_Taker_Start_Ride_Button_Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Starting happens only after the user confirms in Startridedialogbox. The final 1 is
            // passed to that dialog, which decides what it triggers.
            Startridedialogbox alert = new Startridedialogbox(RideTrackingActivity.this);
            alert.Startdialog(RideTrackingActivity.this,"Please click the start button only when you get on the bike. Has the Ride Giver arrived?","Yes","No",1);

        }
    }
}

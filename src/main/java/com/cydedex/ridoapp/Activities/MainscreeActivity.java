/*
 * Runs the main map screen of a ride-sharing flow. It waits for the Google Map, centres it on the
 * device's GPS fix and lets the user pick a destination through Places autocomplete, then asks the
 * presenter to download driving directions and draws up to three candidate routes read back from
 * shared preferences. From then on it is the Mainview for MainScreenImpl, switching between
 * request, pending and accepted panels as the presenter reports matches, declines and timeouts.
 * Four Handler/Runnable pairs re-post themselves every 10 seconds to poll the presenter, and three
 * CountDownTimers give about a minute for a response; two of those timers stop early when a flag
 * in the preferences file turns true. Origin, destination, route JSON, match id and the status
 * flags all live in that one preferences file, so loadMap must save the origin before a
 * destination is handled, and routes must be stored before they can be drawn.
 */
package com.cydedex.ridoapp.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.cydedex.ridoapp.DataHandler.RidoDataHandler;
import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.Services.GPSTracker;
import com.cydedex.ridoapp.Utils.BitmapLruCache;
import com.cydedex.ridoapp.Utils.DrawRoute;
import com.cydedex.ridoapp.Utils.GpsHandler;
import com.cydedex.ridoapp.Utils.Urls;
import com.cydedex.ridoapp.View.Mainview;
import com.cydedex.ridoapp.Widgets.CircleImageView;
import com.cydedex.ridoapp.Widgets.Countdowntimerdialog;
import com.cydedex.ridoapp.Widgets.DeclineDialog;
import com.cydedex.ridoapp.Widgets.DeclineDialogwaiting;
import com.cydedex.ridoapp.Widgets.MessageAlert;
import com.cydedex.ridoapp.Widgets.ViewDialog;
import com.cydedex.ridoapp.presenter.Mainscreenpresenter;
import com.cydedex.ridoapp.presenter.PresenterImpl.MainScreenImpl;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deprecation warnings are suppressed for the whole class because it uses deprecated APIs such as
 * ProgressDialog, GoogleMap.OnMyLocationChangeListener and Resources.getColor(int). Most public
 * methods are Mainview callbacks that the presenter invokes. The inner classes are the click,
 * radio and timer listeners wired up in onCreate.
 */
@SuppressWarnings("deprecation")
public class MainscreeActivity extends SampleActivityBase implements Mainview {
    /**
     * Null until the onMapReady callback assigns it. Every method that draws markers or polylines
     * dereferences it directly, so none of them may run before the map is ready.
     */
    private GoogleMap rmap;
    private LocationRequest mLocationRequest;
    /**
     * Name of the single preferences file this class reads and writes. It is public and static, so
     * any other class can open the same file and see the keys stored here, such as the origin,
     * destination, route JSON and flags.
     */
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";
    private static final int GOOGLE_API_CLIENT_ID = 0;
    private GoogleApiClient mGoogleApiClient;
    private long UPDATE_INTERVAL = 60 * 1000;
    private long FASTEST_INTERVAL = 10000;
    private SupportMapFragment mapFragment;
    /**
     * Current device position. The first value comes from GPSTracker in loadMap and later values
     * come from the location listener. Getting_destination_latlng replaces it with the saved
     * origin, and it stays null until loadMap runs, which matters for Current_lat_lng and
     * destination_availablein_currentlocation.
     */
    LatLng GpslatLng = null;
    /**
     * Set only from a successful autocomplete result. Getting_destination_latlng does nothing
     * while it is null, and addmarkers dereferences it, so a route can only be drawn after a
     * destination has been chosen.
     */
    LatLng DestinationLatlng = null;
    GpsHandler rGpsHandler = new GpsHandler(this);
    int routecount = 0;
    RidoDataHandler db = new RidoDataHandler(this);
    private static final int REQUEST_CODE_AUTOCOMPLETE = 1;
    /**
     * Route the user picked: 0 until a choice is made, then 1, 2 or 3 from the radio group, or
     * forced to 1 by the confirm button when only one route exists. Route_Number_selected returns
     * it to the presenter.
     */
    int Route_Number = 0;
    /**
     * Match id of the ride-taker request currently shown on the giver's request panel. It is set
     * in Ride_giver_requested_ride_taker_details and returned by
     * get_RideGiver_search_ridetaker_Match_id.
     */
    String Ride_Giver_search_Ride_taker_Match_ID = "";
    /**
     * Phone numbers used by the two call buttons. They stay empty until the matching accepted
     * panel is shown, so an early press dials "tel:" with no number.
     */
    String Ride_Taker_getting_Ride_Giver_Mobile_No = "";
    String Ride_Giver_Getting_Ridet_Taker_Mobile_No = "";
    LatLng gpsLatlng = null;
    /**
     * Pickup and drop-off of the current match, parsed by the two map-marking methods. Once
     * Pickuplatlng is non-null, every location fix received outside tracking mode redraws the
     * start-to-pickup route.
     */
    LatLng Pickuplatlng = null;
    LatLng DropoffLatlng = null;
    int buttonclickstatus = 1;
    /**
     * Every repeating task below follows the same pattern: the Runnable does one poll and then
     * posts itself again with mInterval, so it keeps running every 10,000 ms until removeCallbacks
     * is called on the same handler and Runnable.
     */
    Handler myHandler = new Handler();
    private int mInterval = 10 * 1000;
    /**
     * Loop on myHandler that runs the ride-giver search for ride takers. It is stopped by
     * stopRepeatingTaskridetakersearching, not by the method whose name matches "ridegiver".
     */
    Runnable mSuitableridegiver = new Runnable() {
        @Override
        public void run() {
            Suitable_Ride_taker_searching();
            myHandler.postDelayed(mSuitableridegiver, mInterval);
        }
    };
    Handler myHandler1 = new Handler();
    /**
     * Loop on myHandler1 that runs the ride-taker search for ride givers. It is stopped by
     * stopRepeatingTaskridegiversearching, which removes this Runnable from myHandler1.
     */
    Runnable mSuitableridetaker = new Runnable() {
        @Override
        public void run() {
            Suitable_Ride_Giver_searching();
            myHandler1.postDelayed(mSuitableridetaker, mInterval);
        }
    };
    Mainscreenpresenter rMainscreenpresenter;
    GPSTracker gps;
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    /**
     * Reassigned to the same file in many methods; the first assignment is at the end of onCreate.
     * loadMap and the timers use it without reloading it, so they depend on onCreate having
     * assigned it first.
     */
    SharedPreferences sharedPreferences;
    private CountDownTimer countDownRideTakerResponseTimer;
    private CountDownTimer countRideTakerwaitingTimer;
    private CountDownTimer RideGiverAcceptingTimerCount;
    private RequestQueue mRequestQueue;
    private ImageLoader imageLoader;
    ProgressDialog progressDialog;
    /**
     * Holds the most recently created activity, assigned at the end of onCreate, so code outside
     * the class can reach the live screen without having a reference passed to it.
     */
    public static MainscreeActivity instance;
    /**
     * Length and tick of the response countdowns: 62,000 ms in 1,000 ms steps. The accept timers
     * subtract 2 from the remaining seconds, so their on-screen count starts near 59.
     */
    private final long startTime = 62000;
    private final long interval = 1000;
    /**
     * Becomes 1 once the giver's accept flag is seen in preferences.
     * RideGiverAcceptingWaitingTimer.onFinish only asks the presenter to cancel the ride while
     * this is still 0.
     */
    int RidegiverAcceptresponsetimerstopstatus=0;
    /**
     * Marker for the live position. It is removed and re-added on each tracked fix, so only one
     * current-location marker exists at a time.
     */
    Marker GpsMarker;
    /**
     * Start marker and start-to-pickup polyline of the matched ride. Each is removed before its
     * replacement is added, so repeated fixes never stack lines or markers.
     */
    Marker StartingMarker = null;
    Polyline starttopickup = null;
    Handler Ridetakerwaitingrepeathandler = new Handler();
    /**
     * Poll loop that asks the presenter whether the ride giver has accepted. It is started by
     * Ridetaker_waiting_repeated_task and stopped by stopRepeatingRideTakerWaiting.
     */
    Runnable mtakerwaitingrunable = new Runnable() {
        @Override
        public void run() {
            rMainscreenpresenter.Ridetaker_waiting_for_response_of_ride_giver_accept();
            Ridetakerwaitingrepeathandler.postDelayed(mtakerwaitingrunable, mInterval);
        }
    };
    /**
     * Set to 1 when the taker's accept flag turns true. RideTakerAcceptResponsetimer.onFinish only
     * cancels the ride while this is still 0.
     */
    int Ridetakertimerstopstatus=0;

    Handler Ridegiverwaitingrepeatinghandler = new Handler();
    /**
     * Poll loop that asks the presenter whether the ride taker has accepted. It is started by
     * RideGiver_waiting_repeated_task and stopped by stopRepeatingRideGiverWaiting.
     */
    Runnable mGiverwaitingrunable = new Runnable() {
        @Override
        public void run() {
            rMainscreenpresenter.RideGiver_waiting_for_response_of_ride_taker_accept();
            Ridegiverwaitingrepeatinghandler.postDelayed(mGiverwaitingrunable, mInterval);
        }
    };

    /**
     * Back-button gate. At 1 the back press behaves normally; the two search-start methods set it
     * to 2, after which onBackPressed swallows every back press.
     */
    int Backstatus =1;






    @Override
    public int Route_Number_selected() {
        return Route_Number;
    }


    /**
     * Request, pending and accepted panels. The panel-switching methods hide whichever of the
     * other panels are visible before showing their own, so only one of these panels is on screen
     * at a time.
     */
    LinearLayout Ride_taker_req_Ride_giver_pending_layout;
    TextView Ride_pending_wait_Rider_found_text;
    TextView Ride_pending_wait_Rider_found_waiting_response_text;
    TextView Ride_pending_wait_rider_found_timer_text;
    TextView Ride_taker_req_for_ridegiver_dropoffpointaddress;
    TextView Ride_taker_req_for_ridegiver_pickpoint_address;
    EditText Rido_Search_edit_text;
    RadioGroup Rido_Radiogroup_routegroup;
    RadioButton Rido_Radiobutton_Route1;
    RadioButton Rido_Radiobutton_Route2;
    RadioButton Rido_Radiobutton_Route3;
    LinearLayout Route_selection_layout;
    Button Ride_Giver_Confirm_Route_button;
    CircleImageView Ride_taker_req_for_ridegiver_ProfileImage;
    TextView Ride_taker_req_for_ridegiver_name;
    TextView Ride_taker_req_for_ridegiver_Responding_time;
    TextView Ride_taker_req_for_ridegiver_timetoreachtime;
    TextView Ride_taker_req_for_ridegiver_Distance;

    TextView Ride_taker_req_for_ridegiver_Makeandmodel;
    TextView Ride_taker_req_for_ridegiver_revenueestimate;
    RatingBar Ride_taker_req_for_ridegiver_rating;
    Button Ride_taker_req_for_ridegiver_accept_button;
    Button Ride_taker_req_for_ridegiver_Decline_button;

    CircleImageView Ride_giver_req_for_ridetaker_Profile_image;
    TextView Ride_giver_req_for_ridetaker_name;
    TextView Ride_Giver_req_for_ridetaker_pickpoint_address;
    TextView Ride_Giver_req_for_ridetaker_dropoff_address;

    TextView Ride_giver_req_for_ridetaker_Responding_time;
    TextView Ride_giver_req_for_ridetaker_timetoreach;
    TextView Ride_giver_req_for_ridetaker_Distance;
    TextView Ride_giver_req_for_ridetaker_Estimatedamount;
    RatingBar Ride_giver_req_for_ridetaker_starrating;
    Button Ride_giver_req_ride_taker_Accept_button;
    Button Ride_giver_req_ride_taker_Decline_button;
    LinearLayout Ride_giver_req_ride_taker_details_layout;
    LinearLayout Ride_taker_req_ride_giver_details_layout;
    LinearLayout Ride_Giver_Accepted_Ride_taker_layout;
    TextView Ride_giver_caller_name;
    TextView Ride_Giver_caller_Current_address;
    TextView Ride_giver_caller_revenue_estimate;
    RatingBar Ride_giver_caller_rating;
    Button Ride_giver_call_button;
    LinearLayout Ride_taker_Accepted_by_Ride_Giver_layout;
    TextView Ride_taker_caller_name;
    TextView Ride_taker_caller_Current_address;
    TextView Ride_taker_caller_revenue_estimate;
    RatingBar Ride_taker_caller_rating;
    Button Ride_taker_call_button;
    CircleImageView Ride_giver_caller_photo;
    CircleImageView Ride_taker_caller_photo;


    /**
     * Sets up in a fixed order. The map is requested asynchronously, then every view is bound, the
     * presenter is created, the listeners are attached and the preferences file and static
     * instance are assigned. The map callback reaches loadMap, which reads sharedPreferences, so
     * the preferences must already be assigned when that callback fires.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainscree);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(final GoogleMap map) {
                    rmap = map;
                    // Places the camera at a fixed coordinate at zoom 17 so the map shows
                    // something before a GPS fix exists. loadMap moves the camera again once a
                    // real position is known.
                    rmap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.0478572, 80.068924), 17f));

                    // setMyLocationEnabled throws SecurityException when location permission has
                    // not been granted. Catching it only logs the problem, so the map still loads
                    // without the my-location layer.
                    try {
                        rmap.setMyLocationEnabled(true);
                    } catch (SecurityException e) {
                        Log.e("PERMISSION_EXCEPTION", "PERMISSION_NOT_GRANTED");
                    }

                    loadMap(map);
                }
            });

        }
        // A single ProgressDialog is created here and reused by showProgressdialog and
        // dismissProgressdialog, so a second show only changes the message of the same dialog.
        progressDialog = new ProgressDialog(getContext());
        Rido_Search_edit_text = (EditText) findViewById(R.id.Rido_Search_edit_text);
        Rido_Radiogroup_routegroup = (RadioGroup) findViewById(R.id.Rido_Radiogroup_routegroup);
        Rido_Radiobutton_Route1 = (RadioButton) findViewById(R.id.Rido_Radiobutton_Route1);
        Rido_Radiobutton_Route2 = (RadioButton) findViewById(R.id.Rido_Radiobutton_Route2);
        Rido_Radiobutton_Route3 = (RadioButton) findViewById(R.id.Rido_Radiobutton_Route3);
        Route_selection_layout = (LinearLayout) findViewById(R.id.Route_selection_layout);
        Ride_Giver_Confirm_Route_button = (Button) findViewById(R.id.Ride_Giver_Confirm_Route_button);
        Ride_taker_req_ride_giver_details_layout = (LinearLayout) findViewById(R.id.Ride_taker_req_ride_giver_details_layout);
        Ride_taker_req_for_ridegiver_ProfileImage = (CircleImageView) findViewById(R.id.Ride_taker_req_for_ridegiver_ProfileImage);
        Ride_taker_req_for_ridegiver_name = (TextView) findViewById(R.id.Ride_taker_req_for_ridegiver_name);
        Ride_taker_req_for_ridegiver_Responding_time = (TextView) findViewById(R.id.Ride_taker_req_for_ridegiver_Responding_time);
        Ride_taker_req_for_ridegiver_timetoreachtime = (TextView) findViewById(R.id.Ride_taker_req_for_ridegiver_timetoreachtime);
        Ride_taker_req_for_ridegiver_revenueestimate = (TextView) findViewById(R.id.Ride_taker_req_for_ridegiver_revenueestimate);
        Ride_taker_req_for_ridegiver_rating = (RatingBar) findViewById(R.id.Ride_taker_req_for_ridegiver_rating);
        Ride_taker_req_for_ridegiver_Makeandmodel = (TextView) findViewById(R.id.Ride_taker_req_for_ridegiver_Makeandmodel);
        Ride_taker_req_for_ridegiver_accept_button = (Button) findViewById(R.id.Ride_taker_req_for_ridegiver_accept_button);
        Ride_taker_req_for_ridegiver_Decline_button = (Button) findViewById(R.id.Ride_taker_req_for_ridegiver_Decline_button);
        Ride_taker_req_for_ridegiver_pickpoint_address = (TextView) findViewById(R.id.Ride_taker_req_for_ridegiver_pickpoint_address);
        Ride_taker_req_for_ridegiver_dropoffpointaddress = (TextView) findViewById(R.id.Ride_taker_req_for_ridegiver_dropoffpointaddress);
        Ride_taker_req_for_ridegiver_Distance = (TextView) findViewById(R.id.Ride_taker_req_for_ridegiver_Distance);
        Ride_giver_req_ride_taker_details_layout = (LinearLayout) findViewById(R.id.Ride_giver_req_ride_taker_details_layout);
        Ride_giver_req_for_ridetaker_Profile_image = (CircleImageView) findViewById(R.id.Ride_giver_req_for_ridetaker_Profile_image);
        Ride_giver_req_for_ridetaker_name = (TextView) findViewById(R.id.Ride_giver_req_for_ridetaker_name);
        Ride_giver_req_for_ridetaker_Responding_time = (TextView) findViewById(R.id.Ride_giver_req_for_ridetaker_Responding_time);
        Ride_giver_req_for_ridetaker_timetoreach = (TextView) findViewById(R.id.Ride_giver_req_for_ridetaker_timetoreach);
        Ride_giver_req_for_ridetaker_Estimatedamount = (TextView) findViewById(R.id.Ride_giver_req_for_ridetaker_Estimatedamount);
        Ride_giver_req_for_ridetaker_starrating = (RatingBar) findViewById(R.id.Ride_giver_req_for_ridetaker_starrating);
        Ride_giver_req_ride_taker_Accept_button = (Button) findViewById(R.id.Ride_giver_req_ride_taker_Accept_button);
        Ride_giver_req_ride_taker_Decline_button = (Button) findViewById(R.id.Ride_giver_req_ride_taker_Decline_button);
        Ride_Giver_req_for_ridetaker_pickpoint_address = (TextView) findViewById(R.id.Ride_Giver_req_for_ridetaker_pickpoint_address);
        Ride_Giver_req_for_ridetaker_dropoff_address = (TextView) findViewById(R.id.Ride_Giver_req_for_ridetaker_dropoff_address);
        Ride_giver_req_for_ridetaker_Distance = (TextView) findViewById(R.id.Ride_giver_req_for_ridetaker_Distance);
        Ride_Giver_Accepted_Ride_taker_layout = (LinearLayout) findViewById(R.id.Ride_Giver_Accepted_Ride_taker_layout);
        Ride_giver_caller_name = (TextView) findViewById(R.id.Ride_giver_caller_name);
        Ride_Giver_caller_Current_address = (TextView) findViewById(R.id.Ride_Giver_caller_Current_address);
        Ride_giver_caller_revenue_estimate = (TextView) findViewById(R.id.Ride_giver_caller_revenue_estimate);
        Ride_giver_caller_rating = (RatingBar) findViewById(R.id.Ride_giver_caller_rating);
        Ride_giver_call_button = (Button) findViewById(R.id.Ride_giver_call_button);
        Ride_giver_caller_photo = (CircleImageView) findViewById(R.id.Ride_giver_caller_photo);
        Ride_taker_Accepted_by_Ride_Giver_layout = (LinearLayout) findViewById(R.id.Ride_taker_Accepted_by_Ride_Giver_layout);
        Ride_taker_caller_name = (TextView) findViewById(R.id.Ride_taker_caller_name);
        Ride_taker_caller_Current_address = (TextView) findViewById(R.id.Ride_taker_caller_Current_address);
        Ride_taker_caller_revenue_estimate = (TextView) findViewById(R.id.Ride_taker_caller_revenue_estimate);
        Ride_taker_caller_rating = (RatingBar) findViewById(R.id.Ride_taker_caller_rating);
        Ride_taker_call_button = (Button) findViewById(R.id.Ride_taker_call_button);
        Ride_taker_caller_photo = (CircleImageView) findViewById(R.id.Ride_taker_caller_photo);
        Ride_taker_req_Ride_giver_pending_layout = (LinearLayout) findViewById(R.id.Ride_taker_req_Ride_giver_pending_layout);
        Ride_pending_wait_Rider_found_text = (TextView) findViewById(R.id.Ride_pending_wait_Rider_found_text);
        Ride_pending_wait_Rider_found_waiting_response_text = (TextView) findViewById(R.id.Ride_pending_wait_Rider_found_waiting_response_text);
        Ride_pending_wait_rider_found_timer_text = (TextView) findViewById(R.id.Ride_pending_wait_rider_found_timer_text);
        // The presenter receives this activity as its view. Every presenter call made below relies
        // on this assignment.
        rMainscreenpresenter = MainScreenImpl.newInstance(this);
        Rido_Search_edit_text.setOnClickListener(new Searchedit_click());
        Rido_Radiogroup_routegroup.setOnCheckedChangeListener(new Radio_group_onchecked_change_Listner());
        Ride_Giver_Confirm_Route_button.setOnClickListener(new Ride_giver_confirm_route_Button_Click());
        Ride_giver_req_ride_taker_Accept_button.setOnClickListener(new Ride_giver_accept_ride_Taker_click());
        Ride_giver_req_ride_taker_Decline_button.setOnClickListener(new Ride_giver_decline_ride_taker_click());
        Ride_taker_req_for_ridegiver_accept_button.setOnClickListener(new Ride_taker_accept_ride_giver_click());
        Ride_taker_req_for_ridegiver_Decline_button.setOnClickListener(new Ride_taker_decline_ride_giver_click());
        Ride_giver_call_button.setOnClickListener(new Ride_giver_call_Button_Click());
        Ride_taker_call_button.setOnClickListener(new Ride_Taker_call_Button_Click());
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        instance = this;
    }

    /**
     * Starts location tracking on the map. It first sets GpsCurrentlocationChanging to true so the
     * listener treats fixes as live origin updates. It then reads one fix from GPSTracker: at (0,
     * 0) the activity restarts, otherwise the origin and its address are saved, the camera is
     * centred and, when GPSTracker can get a location, the change listener is installed before the
     * presenter is told.
     */
    protected void loadMap(GoogleMap googleMap) {
        // The tracking flag is committed before the listener is installed, so the first fix the
        // listener receives already sees the value true.
        SharedPreferences.Editor editor1 = sharedPreferences.edit();
        editor1.putBoolean("GpsCurrentlocationChanging", true);
        editor1.commit();
        if (rmap != null) {
            gps = new GPSTracker(this);
            GpslatLng = new LatLng(gps.getLatitude(), gps.getLongitude());
            Log.e("Gpslatlng", "" + GpslatLng);
            // A fix of exactly (0, 0) is treated as no fix. The activity finishes and restarts
            // from its own intent without animation, and this repeats until GPSTracker reports a
            // real position.
            if (GpslatLng.latitude == 0 && GpslatLng.longitude == 0) {
                Intent intent = getIntent();
                finish();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else {
                rmap.moveCamera(CameraUpdateFactory.newLatLngZoom(GpslatLng, 17));
                // Coordinates are stored as strings because addmarkers and
                // Getting_destination_latlng read them back with Double.parseDouble. The single
                // commit on the next line writes the coordinates and the address together.
                editor1.putString("OriginLattitude", String.valueOf(GpslatLng.latitude)).putString("OriginLongitude", String.valueOf(GpslatLng.longitude));
                editor1.putString("Rido_starting_address", gettingAddress(GpslatLng.latitude, GpslatLng.longitude)).commit();
                if (gps.canGetLocation()) {
                    rmap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                        @Override
                        public void onMyLocationChange(Location loc) {
                            // The flag picks one of two modes. While it is true (tracking), each
                            // fix replaces the marker and overwrites the saved origin and address.
                            // After onActivityResult sets it to false, a fix only updates
                            // GpslatLng and, once a pickup exists, redraws the route from the
                            // current position to the pickup.
                            Boolean Gpsstatus = sharedPreferences.getBoolean("GpsCurrentlocationChanging", false);
                            if (Gpsstatus) {
                                GpslatLng = new LatLng(loc.getLatitude(), loc.getLongitude());
                                if (GpsMarker != null) {
                                    GpsMarker.remove();
                                }
                                MarkerOptions options = new MarkerOptions();
                                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.currenticon));
                                LatLng currentLatLng = new LatLng(GpslatLng.latitude, GpslatLng.longitude);
                                options.position(currentLatLng);
                                GpsMarker = rmap.addMarker(options);
                                // Reverse-geocodes every tracked fix, so the saved starting
                                // address follows the user until a destination is picked.
                                String StartingAddress = gettingAddress(loc.getLatitude(), loc.getLongitude());
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("OriginLattitude", String.valueOf(loc.getLatitude()));
                                editor.putString("OriginLongitude", String.valueOf(loc.getLongitude()));
                                editor.putString("Rido_starting_address", StartingAddress);
                                // Marks that at least one fix arrived in tracking mode. onRestart
                                // reads this key and restarts the activity when it is still false.
                                editor.putBoolean("GpsEnabledStatus", true);
                                editor.commit();
                            } else {
                                GpslatLng = new LatLng(loc.getLatitude(), loc.getLongitude());
                                if (Pickuplatlng != null) {
                                    starttopickupridegiversee();
                                }
                            }
                        }
                    });
                    // Reached only when GPSTracker reports that it can get a location. The
                    // presenter can then call back into Current_lat_lng, gettingchennai or
                    // available_in_chennai.
                    rMainscreenpresenter.Findingchennailocation();
                } else {
                    // Without location access, a dialog with type 3 is shown instead of installing
                    // the listener, and the presenter is not told.
                    String msg = "We are unable to track your current location. Ensure that GPS is on and is set to high accuracy.";
                    new ViewDialog(this).showDialog(MainscreeActivity.this, msg, 3, "Ok");
                }
            }

        }


    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Dismisses the shared progress dialog whenever the activity leaves the screen, so it is not
     * left open while another activity is in front.
     */
    @Override
    protected void onStop() {
        super.onStop();
        dismissProgressdialog();
    }

    /**
     * On return to this activity, the preferences are reread, and if no tracked fix has ever set
     * GpsEnabledStatus, the activity restarts itself so loadMap runs again.
     */
    @Override
    public void onRestart() {

        super.onRestart();
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Boolean status = sharedPreferences.getBoolean("GpsEnabledStatus", false);
        if (!status) {
            finish();
            startActivity(getIntent());
        }
    }




    /**
     * Handles only the autocomplete request code. RESULT_OK with a place closer than 100 m to the
     * current position shows an error and keeps the old state. Any other place becomes the
     * destination: the address is stored, tracking is frozen and the route download starts.
     * RESULT_ERROR is only logged, and a cancel does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_AUTOCOMPLETE ) {

            if (resultCode == Activity.RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);
                Log.i("SampleActivityBase", "Place Selected: " + place.getPlaceTypes());
                boolean destinationascurrentlatlng = destination_availablein_currentlocation(place.getLatLng());

                if (destinationascurrentlatlng){
                    setErrortext("Your destination and current address are same.  So please give another address.",1);
                }else {

                    Rido_Search_edit_text.setText(place.getAddress());

                    sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("Rido_destination_address", String.valueOf(place.getAddress()));
                    // Turning tracking off fixes the saved origin at the last position before the
                    // search. Later fixes then only move GpslatLng and redraw the pickup leg, so
                    // the routes already requested keep the same start point.
                    editor.putBoolean("GpsCurrentlocationChanging", false);
                    editor.commit();
                    DestinationLatlng = place.getLatLng();
                    // Getting_Destination_address continues to Getting_destination_latlng, which
                    // sends the directions URL to the presenter.
                    Getting_Destination_address();
                }

            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(this, data);
                Log.e("SampleActivityBase", "Error: Status = " + status.toString());
            }
        }
    }

    /**
     * Restarts the screen by finishing this instance and starting its own intent again. Any state
     * that lives only in fields is lost; state kept in preferences survives.
     */
    public void refreshtheactivity(){
        finish();
        startActivity(getIntent());
    }


    /**
     * Returns the live position. It is null before loadMap has read a fix, and after a destination
     * is chosen it holds the frozen origin until the next fix arrives.
     */
    @Override
    public LatLng Current_lat_lng() {
        return GpslatLng;
    }


    /**
     * Returns the locality of the first Geocoder match for the point. It returns "" when no
     * address comes back or the lookup throws, and it can return null when the matched address has
     * no locality.
     */
    @Override
    public String gettingchennai(LatLng latlng) {
        String locationname = "";
        try {
            Geocoder geo = new Geocoder(getApplicationContext(), Locale.getDefault());
            List<Address> addresses = geo.getFromLocation(latlng.latitude, latlng.longitude, 1);
            // The first test alone decides the branch, because a non-empty list always has a size
            // greater than 0.
            if (!addresses.isEmpty() && addresses.size() > 0) {
                locationname = addresses.get(0).getLocality();
            }
        } catch (Exception e) {
            e.printStackTrace(); // getFromLocation() may sometimes fail
        }
        return locationname;
    }






    /**
     * Maps the code i to a dialog. Code 1 shows a ViewDialog with an Ok button and type 0. Codes 2
     * and 4 both show MessageAlert Exit/Back with type 1. Code 3 shows Upload/Back with type 5 and
     * code 5 shows Upload/Back with type 6. Any other code shows nothing.
     */
    @Override
    public void setErrortext(String msg, int i) {
        if (i==1){
            new ViewDialog(this).showDialog(MainscreeActivity.this, msg, 0, "Ok");
        }else if (i==2){
            MessageAlert alert = new MessageAlert(this);
            alert.showDialog(MainscreeActivity.this, msg, "Exit", "Back", 1);
        }else if (i==3){
            MessageAlert alert = new MessageAlert(this);
            alert.showDialog(MainscreeActivity.this, msg, "Upload", "Back", 5);
        }else if (i==4){
            MessageAlert alert = new MessageAlert(this);
            alert.showDialog(MainscreeActivity.this, msg, "Exit", "Back", 1);
        }else if (i==5){
            MessageAlert alert = new MessageAlert(this);
            alert.showDialog(MainscreeActivity.this, msg, "Upload", "Back", 6);
        }
    }

    @Override
    public void navigate_to_addressSearchActivity() {
        openAutocompleteActivity();
    }

    /**
     * Opens RideTakerAddressSearch and finishes this screen, so the back button does not return
     * here.
     */
    @Override
    public void navigate_to_RideTakerAddressSearchActivity() {
        Intent i = new Intent(MainscreeActivity.this,RideTakerAddressSearch.class);
        startActivity(i);
        finish();
    }



    /**
     * Reads the stored destination address back from preferences, shows it in the search field and
     * continues to Getting_destination_latlng. If no address has been stored, nothing happens.
     */
    public void Getting_Destination_address() {
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String getting_selectaddress = sharedPreferences.getString("Rido_destination_address", "");
        if (getting_selectaddress != "") {
            Rido_Search_edit_text.setText(getting_selectaddress);
            Getting_destination_latlng();
        }
    }



    /**
     * Precondition: OriginLattitude and OriginLongitude must already be saved by loadMap, because
     * Double.parseDouble throws NumberFormatException on the "" default. It stores the destination
     * coordinates and sets Route_drawing_status to 1. When rider_selected_ride_take_or_give is "1"
     * or "2", it sends a driving directions URL to the presenter; for any other value only the
     * preferences are written.
     */
    @Override
    public void Getting_destination_latlng() {
       if (DestinationLatlng != null) {
           // The origin is saved from the first fix in loadMap and then by the location listener.
           // GpslatLng is replaced with that saved origin so the route starts where the last fix
           // before the search was recorded.
           double originlatitude = Double.parseDouble(sharedPreferences.getString("OriginLattitude", ""));
           double originlongitude = Double.parseDouble(sharedPreferences.getString("OriginLongitude", ""));
           GpslatLng =  new LatLng(originlatitude, originlongitude);
           SharedPreferences.Editor editor = sharedPreferences.edit();
           editor.putString("DestinationLattitude", String.valueOf(DestinationLatlng.latitude));
           editor.putString("DestinationLongitude", String.valueOf(DestinationLatlng.longitude));
           editor.putInt("Route_drawing_status", 1);
           editor.commit();
           Log.e("DestinationLatlng-->", "" + DestinationLatlng);
           String Riderselected_ride = sharedPreferences.getString("rider_selected_ride_take_or_give", "");
           // The only difference between the two branches is the route picker. Under "1" it is
           // hidden, so no alternative can be chosen; under "2" it is shown, so the confirm button
           // and radio group can be used once the routes arrive.
           if (Riderselected_ride.equals("1")){
             String url  = getDirectionsUrl(GpslatLng,DestinationLatlng);
             rMainscreenpresenter.WayPointsDownloadUrldata(url);
               Route_selection_layout.setVisibility(View.GONE);
           }
           else if (Riderselected_ride.equals("2")){
               Route_selection_layout.setVisibility(View.VISIBLE);
               String url  = getDirectionsUrl(GpslatLng,DestinationLatlng);
               rMainscreenpresenter.WayPointsDownloadUrldata(url);
           }
       }
    }

    /**
     * Builds a directions request. For example, origin (13.0, 80.1) and destination (13.1, 80.2)
     * give Urls.DIRECTIONS +
     * "json?origin=13.0,80.1&destination=13.1,80.2&mode=driving&alternatives=true&sensor=false".
     * The alternatives=true parameter asks the Directions service for more than one route. The
     * values contain only digits, signs, dots and commas, so no URL encoding is applied.
     */
    private String getDirectionsUrl(LatLng origin, LatLng dest) {
        // Origin of route
        final String str_origin = "origin=" + origin.latitude + "," + origin.longitude;
        // Destination of route
        final String str_dest = "destination=" + dest.latitude + "," + dest.longitude;
        // Sensor parameter
        final String sensor = "sensor=false";
        // Building the parameters to the web service
        final String parameters = str_origin + "&" + str_dest + "&mode=driving&alternatives=true" + "&" + sensor;
        // Output format
        final String output = "json";
        // Building the url to the web service
        final String url = Urls.DIRECTIONS + output + "?" + parameters;

        return url;

    }
    /**
     * Same request shape as getDirectionsUrl, but with mode=walking and without alternatives=true,
     * so the service returns a single walking route. It is used only for the pickup leg when the
     * rider type is 1.
     */
    private String getDirectionsUrlWalking(LatLng origin, LatLng dest) {
        // Origin of route
        final String str_origin = "origin=" + origin.latitude + "," + origin.longitude;
        // Destination of route
        final String str_dest = "destination=" + dest.latitude + "," + dest.longitude;
        // Sensor parameter
        final String sensor = "sensor=false";
        // Building the parameters to the web service
        final String parameters = str_origin + "&" + str_dest + "&mode=walking"+ "&" + sensor;
        // Output format
        final String output = "json";
        // Building the url to the web service
        final String url = Urls.DIRECTIONS + output + "?" + parameters;

        return url;

    }

    /**
     * Passes the raw directions response to the presenter for parsing. The drawing methods later
     * read the result back from the No_of_possible_routes and Rido_Full_routeN preference keys.
     */
    @Override
    public void Parsing_Json_data(String jsondata) {
        rMainscreenpresenter.ParsingWayPointsdata(jsondata);
    }

    /**
     * Adjusts the route picker to the number of routes found. With 1 or fewer routes the whole
     * radio group is hidden; with 2 routes the third button is hidden; with 3 or more all three
     * buttons are shown.
     */
    @Override
    public void Routesizetovisibleui(int routesize) {
        if (routesize>1) {
            if (routesize == 2) {
                Rido_Radiobutton_Route3.setVisibility(View.GONE);
            } else {
                Rido_Radiobutton_Route3.setVisibility(View.VISIBLE);
            }
            Rido_Radiogroup_routegroup.setVisibility(View.VISIBLE);
        }else {
            Rido_Radiogroup_routegroup.setVisibility(View.GONE);
        }
    }

    /**
     * Places the start and end markers and frames the camera. otherSidePos mirrors the destination
     * through the origin. For example, origin (13.00, 80.00) and destination (13.10, 80.20) give
     * (12.90, 79.80), so the bounds stay centred on the origin with both points visible and 20 px
     * of padding. It is called right after rmap.clear() and requires DestinationLatlng to be set.
     */
    public void addmarkers() {
        double originlatitude = Double.parseDouble(sharedPreferences.getString("OriginLattitude", ""));
        double originlongitude = Double.parseDouble(sharedPreferences.getString("OriginLongitude", ""));
        try {
            // Enables the my-location layer again before the markers are added. As in onMapReady,
            // a missing permission is only logged.
            rmap.setMyLocationEnabled(true);
        } catch (SecurityException e) {
            Log.e("PERMISSION_EXCEPTION", "PERMISSION_NOT_GRANTED");
        }
        rmap.addMarker(new MarkerOptions().position(new LatLng(originlatitude, originlongitude)).title("Starting Point").icon(BitmapDescriptorFactory.fromResource(R.drawable.currenticon)));
        rmap.addMarker(new MarkerOptions().position(DestinationLatlng).title("Ending Point").icon(BitmapDescriptorFactory.fromResource(R.drawable.destinationmarker)));

        LatLng otherSidePos = new LatLng(2 * originlatitude - DestinationLatlng.latitude,
                2 * originlongitude - DestinationLatlng.longitude);

        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(DestinationLatlng)
                .include(otherSidePos).build();

        int padding = 20;
        rmap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
    }



    /**
     * Redraws the map with every stored route at width 5, using orange, dark blue and green for
     * routes 1, 2 and 3, with no route highlighted. Each route is stored as a JSON array of
     * objects with "lat" and "lng" values. A route count other than "1", "2" or "3" leaves only
     * the two markers on the map.
     */
    @Override
    public void drawpossible_routes() {
        rmap.clear();
        addmarkers();

        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String No_of_routes = sharedPreferences.getString("No_of_possible_routes", "");
        if (No_of_routes.equals("1")) {
            ArrayList<LatLng> waypoints1 = new ArrayList<LatLng>();
            String Routejson1 = sharedPreferences.getString("Rido_Full_route1", "");

            // When fewer routes come back, route keys left over from an earlier, longer search are
            // deleted. Later reads of Rido_Full_route2 or Rido_Full_route3 then cannot return
            // stale paths. settings opens the same file as sharedPreferences.
            SharedPreferences settings = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            settings.edit().remove("Rido_Full_route2").commit();
            settings.edit().remove("Rido_Full_route3").commit();

            try {
                JSONArray jsonRoute1 = new JSONArray(Routejson1);

                // Each element is parsed into a LatLng in array order, so the polyline follows the
                // route as stored. A JSONException stops the loop, and the points parsed before it
                // are still drawn.
                for (int i = 0; i < jsonRoute1.length(); i++) {
                    JSONObject curr = jsonRoute1.getJSONObject(i);
                    String Latitude = curr.getString("lat");
                    String Longitude = curr.getString("lng");

                    LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                    waypoints1.add(position);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            PolylineOptions lineOptions1 = new PolylineOptions();
            lineOptions1.addAll(waypoints1);
            lineOptions1.width(5);
            lineOptions1.color(this.getResources()
                    .getColor(R.color.orange));
            rmap.addPolyline(lineOptions1);

            // 2 routes condtiion
        } else if (No_of_routes.equals("2")) {
            ArrayList<LatLng> waypoints1 = new ArrayList<LatLng>();
            ArrayList<LatLng> waypoints2 = new ArrayList<LatLng>();
            String Routejson1 = sharedPreferences.getString("Rido_Full_route1", "");
            String Routejson2 = sharedPreferences.getString("Rido_Full_route2", "");
            SharedPreferences settings = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            settings.edit().remove("Rido_Full_route3").commit();
            // Both arrays are constructed before either loop runs. If the second JSON string is
            // malformed, the exception fires before any point is added, so neither route gets any
            // points.
            try {
                JSONArray jsonRoute1 = new JSONArray(Routejson1);
                JSONArray jsonRoute2 = new JSONArray(Routejson2);

                for (int i = 0; i < jsonRoute1.length(); i++) {
                    JSONObject curr = jsonRoute1.getJSONObject(i);
                    String Latitude = curr.getString("lat");
                    String Longitude = curr.getString("lng");

                    LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                    waypoints1.add(position);
                }
                for (int i = 0; i < jsonRoute2.length(); i++) {
                    JSONObject curr = jsonRoute2.getJSONObject(i);
                    String Latitude = curr.getString("lat");
                    String Longitude = curr.getString("lng");

                    LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                    waypoints2.add(position);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            PolylineOptions lineOptions1 = new PolylineOptions();
            PolylineOptions lineOptions2 = new PolylineOptions();


            lineOptions1.addAll(waypoints1);
            lineOptions1.width(5);
            lineOptions1.color(this.getResources()
                    .getColor(R.color.orange));
            lineOptions2.addAll(waypoints2);
            lineOptions2.width(5);
            lineOptions2.color(this.getResources()
                    .getColor(R.color.darkblue));
            // The polylines are added in reverse order, so route 1 is the last one added to the
            // map.
            rmap.addPolyline(lineOptions2);
            rmap.addPolyline(lineOptions1);
        } else if (No_of_routes.equals("3")) {
            ArrayList<LatLng> waypoints1 = new ArrayList<LatLng>();
            ArrayList<LatLng> waypoints2 = new ArrayList<LatLng>();
            ArrayList<LatLng> waypoints3 = new ArrayList<LatLng>();
            String Routejson1 = sharedPreferences.getString("Rido_Full_route1", "");
            String Routejson2 = sharedPreferences.getString("Rido_Full_route2", "");
            String Routejson3 = sharedPreferences.getString("Rido_Full_route3", "");
            try {
                // As in the two-route case, all three arrays are built first, so a malformed later
                // string leaves every waypoint list empty.
                JSONArray jsonRoute1 = new JSONArray(Routejson1);
                JSONArray jsonRoute2 = new JSONArray(Routejson2);
                JSONArray jsonRoute3 = new JSONArray(Routejson3);

                for (int i = 0; i < jsonRoute1.length(); i++) {
                    JSONObject curr = jsonRoute1.getJSONObject(i);
                    String Latitude = curr.getString("lat");
                    String Longitude = curr.getString("lng");

                    LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                    waypoints1.add(position);
                }
                for (int i = 0; i < jsonRoute2.length(); i++) {
                    JSONObject curr = jsonRoute2.getJSONObject(i);
                    String Latitude = curr.getString("lat");
                    String Longitude = curr.getString("lng");

                    LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                    waypoints2.add(position);
                }
                for (int i = 0; i < jsonRoute3.length(); i++) {
                    JSONObject curr = jsonRoute3.getJSONObject(i);
                    String Latitude = curr.getString("lat");
                    String Longitude = curr.getString("lng");

                    LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                    waypoints3.add(position);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            PolylineOptions lineOptions1 = new PolylineOptions();
            PolylineOptions lineOptions2 = new PolylineOptions();
            PolylineOptions lineOptions3 = new PolylineOptions();

            lineOptions1.addAll(waypoints1);
            lineOptions1.width(5);
            lineOptions1.color(this.getResources()
                    .getColor(R.color.orange));

            lineOptions2.addAll(waypoints2);
            lineOptions2.width(5);
            lineOptions2.color(this.getResources()
                    .getColor(R.color.darkblue));

            lineOptions3.addAll(waypoints3);
            lineOptions3.width(5);
            lineOptions3.color(this.getResources()
                    .getColor(R.color.green));
            rmap.addPolyline(lineOptions3);
            rmap.addPolyline(lineOptions2);
            rmap.addPolyline(lineOptions1);
        }


    }

    /**
     * Starts the ride-taker side of the search. The first poll of mSuitableridetaker runs 10 s
     * later. It clears Rido_timercount and Ride_taker_searching_ridegiver, sets Backstatus to 2 so
     * back presses are ignored, and shows the countdown dialog in mode 1 with the take-a-ride
     * message.
     */
    @Override
    public void Ride_taker_Searching_sutable_ride_giver() {
         Suitable_Ride_Giver_searching_Again();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("Rido_timercount", false);
        editor.putBoolean("Ride_taker_searching_ridegiver", false);
        editor.commit();
        Backstatus = 2;
        Countdowntimerdialog alert = new Countdowntimerdialog(MainscreeActivity.this);
        alert.showDialog(MainscreeActivity.this,1,getResources().getString(R.string.timercountMessageTakearide));
    }

    /**
     * Ride-giver counterpart of Ride_taker_Searching_sutable_ride_giver. Unlike the taker side, it
     * polls once immediately and then every 10 s, and its countdown dialog opens in mode 2.
     */
    @Override
    public void Ride_giver_Searching_sutable_ride_taker() {
    Suitable_Ride_taker_searching_Again();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("Rido_timercount", false);
        editor.putBoolean("Ride_giver_searching_ridetaker", false);
        editor.commit();
        Backstatus =2;
        Countdowntimerdialog alert = new Countdowntimerdialog(MainscreeActivity.this);
        alert.showDialog(MainscreeActivity.this,2,getResources().getString(R.string.timercountMessageGivearide));
    }


    /**
     * A single poll from the giver side, done by the presenter. The mSuitableridegiver loop calls
     * it every 10 s.
     */
    @Override
    public void Suitable_Ride_taker_searching() {
        rMainscreenpresenter.RidegiversearchingRideTakerintheOnlineDatabase();
    }
    /**
     * A single poll from the taker side. The mSuitableridetaker loop calls it every 10 s.
     */
    public void Suitable_Ride_Giver_searching(){
        rMainscreenpresenter.RideTakersearchingRideGiverintheOnlineDatabase();
    }
    /**
     * Removes every pending post of mSuitableridetaker from myHandler1, which ends the ride-taker
     * search loop. Calling it twice is harmless.
     */
    @Override
    public void stopRepeatingTaskridegiversearching() {
        myHandler1.removeCallbacks(mSuitableridetaker);
    }

    /**
     * Removes every pending post of mSuitableridegiver from myHandler, which ends the ride-giver
     * search loop.
     */
    @Override
    public void stopRepeatingTaskridetakersearching() {
        myHandler.removeCallbacks(mSuitableridegiver);
    }

    /**
     * Schedules the first taker-side poll 10 s from now. Each call starts another self-reposting
     * chain, but one stop call ends all of them, because removeCallbacks drops every pending post
     * of the Runnable.
     */
    @Override
    public void Suitable_Ride_Giver_searching_Again() {
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Boolean Ridestatus = sharedPreferences.getBoolean("Ride_taker_searching_ridegiver", false);
        myHandler1.postDelayed(mSuitableridetaker, mInterval);
    }
    /**
     * Runs one giver-side search at once and then schedules the repeating loop on myHandler 10 s
     * later.
     */
    @Override
    public void Suitable_Ride_taker_searching_Again() {
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Boolean Ridestatus = sharedPreferences.getBoolean("Ride_giver_searching_ridetaker", false);
        Suitable_Ride_taker_searching();
        myHandler.postDelayed(mSuitableridegiver, mInterval);
    }

    /**
     * Shows a ride taker's request on the giver's screen. It hides the other panels and the search
     * field, draws the pickup-to-drop-off segment, and fills in the name, ETA, amount, rating,
     * photo, addresses and distance. It then stores the match id and starts the accept countdown.
     * The rating must be numeric, because Float.parseFloat throws on anything else.
     */
    @Override
    public void Ride_giver_requested_ride_taker_details(String Startinglattitude,String Startinglongitude,String pickpointlatitude,String pickpointlongitude,String  endinglatitude ,String endinglongitude, String Ridetakername, String Ridetakerphoto, String revenueestimate, String rating, String timetoreach,String ridematchid,String pickupaddress,String Dropoffaddress,String Distance,String Routedata) {
        if (Route_selection_layout.getVisibility() == View.VISIBLE){
            Route_selection_layout.setVisibility(View.GONE);
        }
        if (Ride_taker_req_ride_giver_details_layout.getVisibility() == View.VISIBLE){
            Ride_taker_req_ride_giver_details_layout.setVisibility(View.GONE);
        }
        if (Ride_taker_req_Ride_giver_pending_layout.getVisibility() == View.VISIBLE){
            Ride_taker_req_Ride_giver_pending_layout.setVisibility(View.GONE);
        }
        if (Ride_Giver_Accepted_Ride_taker_layout.getVisibility() == View.VISIBLE){
            Ride_Giver_Accepted_Ride_taker_layout.setVisibility(View.GONE);
        }
        if (Ride_taker_Accepted_by_Ride_Giver_layout.getVisibility() == View.VISIBLE){
            Ride_taker_Accepted_by_Ride_Giver_layout.setVisibility(View.GONE);
        }
        if (Rido_Search_edit_text.getVisibility() == View.VISIBLE){
            Rido_Search_edit_text.setVisibility(View.GONE);
        }
        // Runs before any text is filled in. It calls rmap.clear(), so the route drawing from the
        // previous screen is removed before the match is marked.
        RideGiver_see_RideTaker_place_in_map_marking(Startinglattitude,Startinglongitude,pickpointlatitude,pickpointlongitude,endinglatitude,endinglongitude,Routedata);
        Ride_giver_req_ride_taker_details_layout.setVisibility(View.VISIBLE);
        Ride_giver_req_for_ridetaker_name.setText(Ridetakername);
        Ride_giver_req_for_ridetaker_timetoreach.setText(timetoreach);
        Ride_giver_req_for_ridetaker_Estimatedamount.setText(getResources().getString(R.string.Rs)+revenueestimate);
        Ride_giver_req_for_ridetaker_starrating.setRating(Float.parseFloat(rating));
        // A new Volley queue and an LRU bitmap cache are created on each call, and the
        // NetworkImageView loads the photo URL through them.
        mRequestQueue = Volley.newRequestQueue(this);
        imageLoader = new ImageLoader(mRequestQueue,
                new BitmapLruCache(BitmapLruCache.getDefaultLruCacheSize()));
        Ride_giver_req_for_ridetaker_Profile_image.setImageUrl(Ridetakerphoto, imageLoader);
        Ride_Giver_req_for_ridetaker_pickpoint_address.setText(pickupaddress);
        Ride_Giver_req_for_ridetaker_dropoff_address.setText(Dropoffaddress);
        Ride_giver_req_for_ridetaker_Distance.setText(Distance);
        Ride_Giver_search_Ride_taker_Match_ID = ridematchid;
        // Ride_Giver_Accept_timer_count is reset to false before the timer starts. A true value
        // left over from an earlier match would otherwise cancel the new countdown on its first
        // tick. The match id goes under a key shared by both sides.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("Rido_timercount", true);
        editor.putBoolean("Ride_Giver_Accept_timer_count", false);
        editor.putString("Rido_Match_for_both_ride_giver_and_ride_taker_id", Ride_Giver_search_Ride_taker_Match_ID);
        editor.commit();
        // A visible count from about 59 to 0.
        RideGiverAcceptingTimerCount = new RideGiverAcceptingWaitingTimer(startTime, interval);
        RideGiverAcceptingTimerCount.start();
    }



    /**
     * Leaves the map flow for HomeScreen and finishes this activity, so the back button cannot
     * reopen it.
     */
    @Override
    public void sixty_sec_cancel() {
        startActivity(new Intent(MainscreeActivity.this, HomeScreen.class));
        finish();
    }
    /**
     * Redraws the leg from the current position to the pickup. It replaces the start marker at
     * GpslatLng, then asks DrawRoute for a driving route when the rider type is 2 and a walking
     * route when it is 1, passing 1 as the status. The location listener calls it on every fix
     * outside tracking mode, so each fix triggers a new download.
     */
    public void starttopickupridegiversee(){
        if (StartingMarker != null){
            StartingMarker.remove();
        }
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.staring));
        LatLng currentLatLng = new LatLng(GpslatLng.latitude, GpslatLng.longitude);
        options.position(currentLatLng);
        StartingMarker = rmap.addMarker(options);
        // The rider type is stored as a string; Integer.parseInt throws NumberFormatException if
        // the key is missing and the "" default is used.
        int Rider_type = Integer.parseInt(sharedPreferences.getString("rider_selected_ride_take_or_give", ""));
        if (Rider_type == 2) {
            String url = getDirectionsUrl(GpslatLng, Pickuplatlng);
            DrawRoute drawRoute = new DrawRoute(this);
            drawRoute.WayPointsDownloadUrldata(url,MainscreeActivity.this,1);

        } else if (Rider_type == 1) {
            String url = getDirectionsUrlWalking(GpslatLng, Pickuplatlng);
            DrawRoute drawRoute = new DrawRoute(this);
            drawRoute.WayPointsDownloadUrldata(url,MainscreeActivity.this,1);


        }
    }

  /**
   * Draws the start-to-pickup leg, but only when status is 1 (the value starttopickupridegiversee
   * passes) and the route has waypoints. A JSONException is ignored, so any points parsed before
   * the bad element are still drawn. The previous leg polyline is removed first, so only one leg
   * is ever on the map.
   */
  public void routedraw(String Routejson, int status,int waypointssize){
      if (status == 1 && waypointssize != 0){
          ArrayList<LatLng> waypoints = new ArrayList<LatLng>();

          try {
              JSONArray jsonRoute1 = new JSONArray(Routejson);

              for (int i = 0; i < jsonRoute1.length(); i++) {
                  JSONObject curr = jsonRoute1.getJSONObject(i);
                  String Latitude = curr.getString("lat");
                  String Longitude = curr.getString("lng");

                  LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                  waypoints.add(position);
              }

          } catch (JSONException e) {

          }
          if (starttopickup != null){
              starttopickup.remove();
          }
          PolylineOptions lineOptions = new PolylineOptions();
          lineOptions.addAll(waypoints);
          lineOptions.width(5);
          lineOptions.color(this.getResources()
                  .getColor(R.color.orange));
        starttopickup = rmap.addPolyline(lineOptions);
      }
  }

    /**
     * Marks the pickup and drop-off and draws only the part of the full route between them.
     * Pickuplatlng and DropoffLatlng are assigned here, which also turns on the pickup-leg redraw
     * in the location listener. The map is cleared first, so earlier route alternatives disappear.
     */
    public void RideGiver_see_RideTaker_place_in_map_marking(String startinglat,String startinglng,String pickuplat,String pickuplng,String destinationlat,String destinationlng,String Routedata) {
        rmap.clear();
        Pickuplatlng = new LatLng(Double.parseDouble(pickuplat),Double.parseDouble(pickuplng));
        DropoffLatlng  = new LatLng(Double.parseDouble(destinationlat),Double.parseDouble(destinationlng));
        rmap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(pickuplat), Double.parseDouble(pickuplng))).icon(BitmapDescriptorFactory.fromResource(R.drawable.pickuppoint)));
        rmap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(destinationlat), Double.parseDouble(destinationlng))).icon(BitmapDescriptorFactory.fromResource(R.drawable.dropoff)));


        ArrayList<LatLng> draw_route_pick_up_dropoff = new ArrayList<LatLng>();
        try {
            JSONArray jsonRoute1 = new JSONArray(Routedata);
           boolean enterring = false;
            // Points are matched as text against String.valueOf of the pickup and drop-off
            // coordinates. Collection starts at the first point equal to the pickup and stops
            // after the point equal to the drop-off, which is included. For example, with route A,
            // B(pickup), C, D(drop-off), E the polyline is B, C, D. With no pickup match nothing
            // is drawn; with no drop-off match the segment runs to the end. "13.050" would not
            // match String.valueOf(13.05), which is "13.05".
            for (int i = 0; i < jsonRoute1.length(); i++) {
                JSONObject curr = jsonRoute1.getJSONObject(i);
                String Latitude = curr.getString("lat");
                String Longitude = curr.getString("lng");
                if (Latitude.equals(String.valueOf(Pickuplatlng.latitude)) && Longitude.equals(String.valueOf(Pickuplatlng.longitude))){
                    enterring = true;
                }
                if (enterring == true) {
                    LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                    draw_route_pick_up_dropoff.add(position);
                }
                if (Latitude.equals(String.valueOf(DropoffLatlng.latitude)) && Longitude.equals(String.valueOf(DropoffLatlng.longitude))){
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
        rmap.addPolyline(line);

    }

    /**
     * Shows the taker that a ride giver was found and is being asked. It hides the other panels
     * and shows the pending panel with its texts. The display-only waiting countdown starts, the
     * match id is saved with Ride_taker_waiting_ride_giver_accept reset to false, and then the 10
     * s poll for the giver's answer starts.
     */
    @Override
    public void Ride_taker_requested_ride_giver_details(String Ride_taker_req_ride_giver_match_id) {
        if (Route_selection_layout.getVisibility() == View.VISIBLE){
            Route_selection_layout.setVisibility(View.GONE);
        }
        if (Ride_giver_req_ride_taker_details_layout.getVisibility() == View.VISIBLE) {
            Ride_giver_req_ride_taker_details_layout.setVisibility(View.GONE);
        }
        if (Ride_taker_req_ride_giver_details_layout.getVisibility() == View.VISIBLE){
            Ride_taker_req_ride_giver_details_layout.setVisibility(View.GONE);
        }
        if (Ride_Giver_Accepted_Ride_taker_layout.getVisibility() == View.VISIBLE){
            Ride_Giver_Accepted_Ride_taker_layout.setVisibility(View.GONE);
        }
        if (Ride_taker_Accepted_by_Ride_Giver_layout.getVisibility() == View.VISIBLE){
            Ride_taker_Accepted_by_Ride_Giver_layout.setVisibility(View.GONE);
        }
        if (Rido_Search_edit_text.getVisibility() == View.VISIBLE){
            Rido_Search_edit_text.setVisibility(View.GONE);
        }
        Ride_taker_req_Ride_giver_pending_layout.setVisibility(View.VISIBLE);
        Ride_pending_wait_Rider_found_text.setText("Found a Ride Giver");
        Ride_pending_wait_Rider_found_waiting_response_text.setText("Waiting for Ride Giver's response.......");
        countRideTakerwaitingTimer = new RideTakerWaitingResponsetimer(startTime, interval);
        countRideTakerwaitingTimer.start();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("Rido_timercount", true);
        editor.putBoolean("Ride_taker_waiting_ride_giver_accept", false);
        editor.putString("Rido_Match_for_both_ride_giver_and_ride_taker_id", Ride_taker_req_ride_giver_match_id);
        editor.commit();
        Ridetaker_waiting_repeated_task();
    }

    /**
     * Schedules the first poll for the giver's acceptance 10 s from now; after that,
     * mtakerwaitingrunable repeats itself.
     */
    @Override
    public void Ridetaker_waiting_repeated_task() {
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Boolean Ridestatus = sharedPreferences.getBoolean("Ride_taker_waiting_ride_giver_accept", false);
        Ridetakerwaitingrepeathandler.postDelayed(mtakerwaitingrunable, mInterval);
    }

    @Override
    public void stopRepeatingRideTakerWaiting() {
        Ridetakerwaitingrepeathandler.removeCallbacks(mtakerwaitingrunable);
    }

    /**
     * Type 1 stops the ride-taker search loop on myHandler1, the loop whose countdown dialog uses
     * mode 1. Type 2 stops the ride-giver loop on myHandler. Any other value stops nothing.
     */
    public void Rider_cancelled_callbacks(int Rideertype){
        if (Rideertype == 1){
            stopRepeatingTaskridegiversearching();
        }else if (Rideertype==2){
            stopRepeatingTaskridetakersearching();
        }
    }
    /**
     * Stops the search loop that matches the rider type, following the same 1/2 mapping as
     * Rider_cancelled_callbacks. It then asks Yes/No in a MessageAlert, with type 3 for the taker
     * side and type 4 for the giver side.
     */
    @Override
    public void Retry_countdown_or_exit(String Message,int Rideertype) {
        if (Rideertype == 1) {
            stopRepeatingTaskridegiversearching();
            MessageAlert alert = new MessageAlert(MainscreeActivity.this);
            alert.showDialog(MainscreeActivity.this, Message, "Yes", "No", 3);
        }else if (Rideertype == 2) {
            stopRepeatingTaskridetakersearching();
            MessageAlert alert = new MessageAlert(MainscreeActivity.this);
            alert.showDialog(MainscreeActivity.this, Message, "Yes", "No", 4);
        }
    }

    /**
     * Shows the taker the giver's offer. The waiting poll is stopped first, so the presenter is
     * not asked again about an offer that has already arrived. It then switches panels, marks the
     * map, loads the photo, saves the match id, resets Ride_Taker_Accept_timer_count to false and
     * starts the taker's accept countdown.
     */
    @Override
    public void Ride_taker_request_ride_giver_datas_to_display(String Starting_latitude,String Starting_longitude, String Ending_latitude, String Ending_logitude,String Pickuppoint_latitude,String Pickuppoint_longitude ,String Ride_Giver_name, String Ride_Giver_photo, String Ride_Giver_rating, String Ride_Giver_Cost_estimate, String Ride_Giver_Make_and_model, String Ride_Giver_time_to_Reach,String Ride_Giver_match_id,String pickupointaddress,String dropoffpointaddress,String Distance,String Route_data) {
        stopRepeatingRideTakerWaiting();
        if (Route_selection_layout.getVisibility() == View.VISIBLE){
            Route_selection_layout.setVisibility(View.GONE);
        }
        if (Ride_giver_req_ride_taker_details_layout.getVisibility() == View.VISIBLE){
            Ride_giver_req_ride_taker_details_layout.setVisibility(View.GONE);
        }
        if (Ride_taker_req_Ride_giver_pending_layout.getVisibility() == View.VISIBLE) {
            Ride_taker_req_Ride_giver_pending_layout.setVisibility(View.GONE);
        }
        if (Ride_Giver_Accepted_Ride_taker_layout.getVisibility() == View.VISIBLE){
            Ride_Giver_Accepted_Ride_taker_layout.setVisibility(View.GONE);
        }
        if (Ride_taker_Accepted_by_Ride_Giver_layout.getVisibility() == View.VISIBLE){
            Ride_taker_Accepted_by_Ride_Giver_layout.setVisibility(View.GONE);
        }
        if (Rido_Search_edit_text.getVisibility() == View.VISIBLE){
            Rido_Search_edit_text.setVisibility(View.GONE);
        }
        Ridetaker_see_RideGiver_place_in_map_marking(Starting_latitude,Starting_longitude,Pickuppoint_latitude,Pickuppoint_longitude,Ending_latitude,Ending_logitude,Route_data);
        Ride_taker_req_ride_giver_details_layout.setVisibility(View.VISIBLE);
        Ride_taker_req_for_ridegiver_name.setText(Ride_Giver_name);
        mRequestQueue = Volley.newRequestQueue(this);
        imageLoader = new ImageLoader(mRequestQueue,
                new BitmapLruCache(BitmapLruCache.getDefaultLruCacheSize()));
        Ride_taker_req_for_ridegiver_ProfileImage.setImageUrl(Ride_Giver_photo, imageLoader);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Rido_Match_for_both_ride_giver_and_ride_taker_id", Ride_Giver_match_id);
        editor.putBoolean("Ride_Taker_Accept_timer_count", false);
        editor.commit();
        countDownRideTakerResponseTimer = new RideTakerAcceptResponsetimer(startTime, interval);
        countDownRideTakerResponseTimer.start();
        Ride_taker_req_for_ridegiver_Makeandmodel.setText(Ride_Giver_Make_and_model);
        // The coupon state comes from the intent that launched this activity. With
        // couponcodeStatus 0 the estimate shows as R.string.Rs + "120"; with any other value it
        // shows as R.string.Rs + "120-Free".
        int couponstatus = this.getIntent().getIntExtra("couponcodeStatus", 0);
        if (couponstatus == 0) {
            Ride_taker_req_for_ridegiver_revenueestimate.setText(getResources().getString(R.string.Rs) + Ride_Giver_Cost_estimate);
        }else{
            Ride_taker_req_for_ridegiver_revenueestimate.setText(getResources().getString(R.string.Rs) + Ride_Giver_Cost_estimate+"-Free");
        }
        Ride_taker_req_for_ridegiver_rating.setRating(Float.parseFloat(Ride_Giver_rating));
        Ride_taker_req_for_ridegiver_timetoreachtime.setText(Ride_Giver_time_to_Reach);
        Ride_taker_req_for_ridegiver_pickpoint_address.setText(pickupointaddress);
        Ride_taker_req_for_ridegiver_dropoffpointaddress.setText(dropoffpointaddress);
        Ride_taker_req_for_ridegiver_Distance.setText(Distance);
    }

    /**
     * Taker-side twin of RideGiver_see_RideTaker_place_in_map_marking. It uses the same text
     * matching to cut the pickup-to-drop-off segment out of the route, and it also logs the input
     * route and the resulting points.
     */
    public void Ridetaker_see_RideGiver_place_in_map_marking(String startinglat,String startinglng,String pickuplat,String pickuplng,String destinationlat,String destinationlng,String Routedata){
        Log.e("Selected Routed Data", "" + Routedata);
        rmap.clear();
        Pickuplatlng = new LatLng(Double.parseDouble(pickuplat),Double.parseDouble(pickuplng));
        DropoffLatlng  = new LatLng(Double.parseDouble(destinationlat),Double.parseDouble(destinationlng));
        rmap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(pickuplat), Double.parseDouble(pickuplng))).icon(BitmapDescriptorFactory.fromResource(R.drawable.pickuppoint)));
        rmap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(destinationlat), Double.parseDouble(destinationlng))).icon(BitmapDescriptorFactory.fromResource(R.drawable.dropoff)));


        ArrayList<LatLng> draw_route_pick_up_dropoff = new ArrayList<LatLng>();
        try {
            JSONArray jsonRoute1 = new JSONArray(Routedata);
            boolean enterring = false;
            for (int i = 0; i < jsonRoute1.length(); i++) {
                JSONObject curr = jsonRoute1.getJSONObject(i);
                String Latitude = curr.getString("lat");
                String Longitude = curr.getString("lng");
                if (Latitude.equals(String.valueOf(Pickuplatlng.latitude)) && Longitude.equals(String.valueOf(Pickuplatlng.longitude))){
                    enterring = true;
                }
                if (enterring == true) {
                    LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                    draw_route_pick_up_dropoff.add(position);
                }
                if (Latitude.equals(String.valueOf(DropoffLatlng.latitude)) && Longitude.equals(String.valueOf(DropoffLatlng.longitude))){
                    break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("selected_Route_data", "..............." + draw_route_pick_up_dropoff);

        PolylineOptions line = new PolylineOptions();
        line.addAll(draw_route_pick_up_dropoff);
        line.width(5);
        line.color(getResources().getColor(R.color.colorPrimary));
        rmap.addPolyline(line);
    }

    /**
     * Ends the taker's wait when the presenter reports no answer. It stops the acceptance poll and
     * shows the no-response dialog with type 3.
     */
    @Override
    public void Ride_taker_waiting_Cancelled() {
        stopRepeatingRideTakerWaiting();
        DeclineDialogwaiting alert = new DeclineDialogwaiting(MainscreeActivity.this);
        alert.DisplayDialog(MainscreeActivity.this,"No response from Ride Giver.  Please try again.",3,"ok");
    }

    /**
     * Giver-side pending state. It reuses the same pending panel and the display-only
     * RideTakerWaitingResponsetimer as the taker side, with giver-facing texts. It saves the match
     * id and starts polling for the taker's acceptance every 10 s.
     */
    @Override
    public void Ride_Giver_waiting_for_Ride_taker_accept(String Ride_Giver_Req_Ride_Taker_match_id) {
        if (Route_selection_layout.getVisibility() == View.VISIBLE){
            Route_selection_layout.setVisibility(View.GONE);
        }
        if (Ride_giver_req_ride_taker_details_layout.getVisibility() == View.VISIBLE) {
            Ride_giver_req_ride_taker_details_layout.setVisibility(View.GONE);
        }
        if (Ride_taker_req_ride_giver_details_layout.getVisibility() == View.VISIBLE){
            Ride_taker_req_ride_giver_details_layout.setVisibility(View.GONE);
        }
        if (Ride_Giver_Accepted_Ride_taker_layout.getVisibility() == View.VISIBLE){
            Ride_Giver_Accepted_Ride_taker_layout.setVisibility(View.GONE);
        }
        if (Ride_taker_Accepted_by_Ride_Giver_layout.getVisibility() == View.VISIBLE){
            Ride_taker_Accepted_by_Ride_Giver_layout.setVisibility(View.GONE);
        }
        if (Rido_Search_edit_text.getVisibility() == View.VISIBLE){
            Rido_Search_edit_text.setVisibility(View.GONE);
        }
        Ride_taker_req_Ride_giver_pending_layout.setVisibility(View.VISIBLE);
        Ride_pending_wait_Rider_found_text.setText("Contacting Ride Taker");
        Ride_pending_wait_Rider_found_waiting_response_text.setText("Waiting for Ride Taker's response......");
        countRideTakerwaitingTimer = new RideTakerWaitingResponsetimer(startTime, interval);
        countRideTakerwaitingTimer.start();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Rido_Match_for_both_ride_giver_and_ride_taker_id", Ride_Giver_Req_Ride_Taker_match_id);
        editor.commit();
        RideGiver_waiting_repeated_task();
    }
    public void RideGiver_waiting_repeated_task() {
        Ridegiverwaitingrepeatinghandler.postDelayed(mGiverwaitingrunable, mInterval);
    }

    /**
     * Ends the giver's wait when the presenter reports no answer. It stops the giver's acceptance
     * poll and shows the no-response dialog with type 4.
     */
    @Override
    public void Ride_Giver_waiting_Cancelled() {
        stopRepeatingRideGiverWaiting();
        DeclineDialogwaiting alert = new DeclineDialogwaiting(MainscreeActivity.this);
        alert.DisplayDialog(MainscreeActivity.this,"No response from Ride Taker. Please try again.",4,"ok");
    }

    @Override
    public void stopRepeatingRideGiverWaiting() {
        Ridegiverwaitingrepeatinghandler.removeCallbacks(mGiverwaitingrunable);
    }

    public String gettingAddress(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(this, Locale.ENGLISH);
        double lati = latitude;
        double longi = longitude;
        String Address1 = "No Address";
        try {
            List<Address> addresses = geocoder.getFromLocation(lati, longi, 1);
            if (addresses != null) {
                try {
                    Address returnedAddress = addresses.get(0);
                    StringBuilder strReturnedAddress = new StringBuilder();
                    for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                        strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(" ");
                    }
                    Address1 = strReturnedAddress.toString().trim();
                } catch (IndexOutOfBoundsException e) {
                    e.toString();
                }
            } else {
                Address1 = "No Address";
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
        return Address1;
    }

    @Override
    public String get_RideGiver_search_ridetaker_Match_id() {
        return Ride_Giver_search_Ride_taker_Match_ID;
    }

    /**
     * Shows the giver that the taker has accepted. It stores the taker's number for the call
     * button and fills the caller panel. Unlike the other panel switches, it does not hide the
     * search field.
     */
    @Override
    public void Ride_Giver_Accepted_Ride_taker_request(String name,String photo,String Starrating,String RevenueEstimate,String Mobiileno, String Starting_Address) {
        if (Route_selection_layout.getVisibility() == View.VISIBLE){
            Route_selection_layout.setVisibility(View.GONE);
        }
        if (Ride_giver_req_ride_taker_details_layout.getVisibility() == View.VISIBLE) {
            Ride_giver_req_ride_taker_details_layout.setVisibility(View.GONE);
        }
        if (Ride_taker_req_ride_giver_details_layout.getVisibility() == View.VISIBLE){
            Ride_taker_req_ride_giver_details_layout.setVisibility(View.GONE);
        }
        if (Ride_taker_req_Ride_giver_pending_layout.getVisibility() == View.VISIBLE){
            Ride_taker_req_Ride_giver_pending_layout.setVisibility(View.GONE);
        }
        if (Ride_taker_Accepted_by_Ride_Giver_layout.getVisibility() == View.VISIBLE){
            Ride_taker_Accepted_by_Ride_Giver_layout.setVisibility(View.GONE);
        }
        Ride_Giver_Accepted_Ride_taker_layout.setVisibility(View.VISIBLE);
        Ride_Giver_Getting_Ridet_Taker_Mobile_No = Mobiileno;
        mRequestQueue = Volley.newRequestQueue(this);
        imageLoader = new ImageLoader(mRequestQueue,
                new BitmapLruCache(BitmapLruCache.getDefaultLruCacheSize()));
        Ride_giver_caller_photo.setImageUrl(photo, imageLoader);
        Ride_giver_caller_name.setText(name);
        Ride_Giver_caller_Current_address.setText(Starting_Address);
        Ride_giver_caller_revenue_estimate.setText(getResources().getString(R.string.Rs) + RevenueEstimate);
        Ride_giver_caller_rating.setRating(Float.parseFloat(Starrating));
    }

    /**
     * Shows the taker that the giver has accepted. It stores the giver's number for
     * Ride_taker_call_button and fills the taker's caller panel.
     */
    @Override
    public void Ride_Taker_Req_Accepted_Ride_Giver_Details(String name, String photo, String Starrating, String RevenueEstimate, String Mobiileno, String Starting_Address) {
        if (Route_selection_layout.getVisibility() == View.VISIBLE){
            Route_selection_layout.setVisibility(View.GONE);
        }
        if (Ride_giver_req_ride_taker_details_layout.getVisibility() == View.VISIBLE) {
            Ride_giver_req_ride_taker_details_layout.setVisibility(View.GONE);
        }
        if (Ride_taker_req_ride_giver_details_layout.getVisibility() == View.VISIBLE){
            Ride_taker_req_ride_giver_details_layout.setVisibility(View.GONE);
        }
        if (Ride_taker_req_Ride_giver_pending_layout.getVisibility() == View.VISIBLE){
            Ride_taker_req_Ride_giver_pending_layout.setVisibility(View.GONE);
        }
        if (Ride_Giver_Accepted_Ride_taker_layout.getVisibility() == View.VISIBLE){
            Ride_Giver_Accepted_Ride_taker_layout.setVisibility(View.GONE);
        }
        Ride_Taker_getting_Ride_Giver_Mobile_No = Mobiileno;
        Ride_taker_Accepted_by_Ride_Giver_layout.setVisibility(View.VISIBLE);
        Ride_taker_caller_name.setText(name);
        Ride_taker_caller_Current_address.setText(Starting_Address);
        Ride_taker_caller_revenue_estimate.setText(getResources().getString(R.string.Rs)+RevenueEstimate);
        Ride_taker_caller_rating.setRating(Float.parseFloat(Starrating));
        mRequestQueue = Volley.newRequestQueue(this);
        imageLoader = new ImageLoader(mRequestQueue,
                new BitmapLruCache(BitmapLruCache.getDefaultLruCacheSize()));
        Ride_taker_caller_photo.setImageUrl(photo, imageLoader);
    }

    /**
     * Opens full-screen Places autocomplete with no type filter. Results are biased toward, not
     * limited to, a fixed rectangle given south-west corner first, as LatLngBounds requires. The
     * choice comes back to onActivityResult under REQUEST_CODE_AUTOCOMPLETE. A repairable Play
     * Services problem shows the platform's error dialog; an unavailable one is logged and shown
     * as a toast.
     */
    private void openAutocompleteActivity() {
        try {
            AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                    .setTypeFilter(AutocompleteFilter.TYPE_FILTER_NONE)
                    .build();
            Intent intent =
                    new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                            .setBoundsBias(new LatLngBounds(
                                    new LatLng(12.851452, 80.228912), new LatLng(13.252091, 80.296333)))
                            .setFilter(typeFilter)
                            .build(this);
            startActivityForResult(intent, REQUEST_CODE_AUTOCOMPLETE);
        } catch (GooglePlayServicesRepairableException e) {
            GoogleApiAvailability.getInstance().getErrorDialog(this, e.getConnectionStatusCode(), 0).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            String message = "Google Play Services is not available: " + GoogleApiAvailability
                    .getInstance().getErrorString(e.errorCode);
            Log.e("SampleActivityBase", message);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Passes the user's cancellation of an ongoing search to the presenter.
     */
    public void Rider_cancelled_Searching_Request(){
        rMainscreenpresenter.Ride_taker_cancelled_request_of_Rider();
    }

    @Override
    public void Cancelled_finish() {
        finish();
    }

    /**
     * Passes the Yes answer of a retry prompt and its status to the presenter.
     */
    public void Rider_yes_Retry_process(int status){
        rMainscreenpresenter.Rider_Retry_request_of_Yes(status);
    }
    public void RideGiverdeclinetheprocess() {rMainscreenpresenter.Ride_decline_the_ride();
    }

    @Override
    public void Ride_giver_declined_process() {
        startActivity(new Intent(MainscreeActivity.this, HomeScreen.class));
        finish();
    }

    @Override
    public void RideGiver_declined_by_Ride_taker_Message() {
        stopRepeatingRideTakerWaiting();
        DeclineDialogwaiting alert = new DeclineDialogwaiting(MainscreeActivity.this);
        alert.DisplayDialog(MainscreeActivity.this,"Ride Giver is unable to accept the ride share. Please try again.",1,"ok");
    }

    @Override
    public void Ridetaker_declined_by_Ride_taker_Message() {
        stopRepeatingRideGiverWaiting();
        DeclineDialogwaiting alert = new DeclineDialogwaiting(MainscreeActivity.this);
        alert.DisplayDialog(MainscreeActivity.this,"Ride Taker is unable to accept the ride share. Please try again.",2,"ok");
    }


    /**
     * Once a search has set Backstatus to 2, back presses are swallowed, so the user cannot leave
     * the screen mid-match with the back button.
     */
    @Override
    public void onBackPressed() {
        if (Backstatus == 1) {
            super.onBackPressed();
        }
    }


    /**
     * Final step after both sides agree. It shows a toast chosen by status and saves the rider
     * status, with ride status 1. It also saves the coupon state and the estimate, with "-Free"
     * appended when a coupon was used. It then opens RideTrackingActivity and finishes. The editor
     * is reused across several commits, and each commit writes everything put so far.
     */
    @Override
    public void Ride_goto_call_screen(int status,String MobileNo, String name, String Photo, String Starratting, String costestimate, String pickupointaddress, String dropoffpointaddress,String makeandmodel,String pickuppointlat, String pickuppointlng,String startingpointlat, String startingpointlng,String dropoffpointlat, String dropoffpointlng,String Distance,String Route_data) {
        if (status==1){
            Toast.makeText(MainscreeActivity.this,"Please walk to the pickup point. Click the start button and start the rideshare." , Toast.LENGTH_LONG).show();
        }else if(status ==2){
            Toast.makeText(MainscreeActivity.this,"Ride Taker has agreed to share the ride with you! Please go to the pickup point to start the rideshare." , Toast.LENGTH_LONG).show();
        }
        SharedPreferences.Editor editor1 = sharedPreferences.edit();
        editor1.putInt("rido_rider_status_for_getting_ride_details", status);
        editor1.putInt("ride_job_ride_start_and_end_ride_status", 1);
        editor1.commit();
        int couponstatus = this.getIntent().getIntExtra("couponcodeStatus", 0);
        editor1.putInt("rido_rider_coupon_code_status",couponstatus);
        editor1.commit();
        if (couponstatus == 0) {
            editor1.putString("rido_rider_coupon_code_cost_estimate_status",costestimate);
            editor1.commit();
        }else{
            editor1.putString("rido_rider_coupon_code_cost_estimate_status",costestimate+"-Free");
            editor1.commit();
        }
        Intent RidingbothAccept = new Intent(MainscreeActivity.this,RideTrackingActivity.class);
        startActivity(RidingbothAccept);
        finish();

    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so it stays until
     * dismissProgressdialog is called or onStop dismisses it.
     */
    @Override
    public void showProgressdialog(String Message) {
progressDialog.setMessage(Message);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void dismissProgressdialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Returns true when the point lies less than 50,000 m from a fixed reference coordinate,
     * measured by Location.distanceBetween. For example, a point 0.1° of latitude away (about 11
     * km) passes, and one 0.5° away (about 56 km) does not.
     */
    @Override
    public boolean available_in_chennai(LatLng mlatlng) {
        float[] results = new float[1];
        Location.distanceBetween(13.082182, 80.274933, mlatlng.latitude, mlatlng.longitude, results);
        return (results[0] < 50000) ? true : false;
    }
    /**
     * Returns true when the place is under 100 m from GpslatLng, so such a destination is rejected
     * as identical to the start. For example, 0.0005° of latitude away (about 56 m) is rejected
     * and 0.001° (about 111 m) is accepted. GpslatLng must be non-null.
     */
    public boolean destination_availablein_currentlocation(LatLng mlatlng) {
        float[] results = new float[1];
        Location.distanceBetween(GpslatLng.latitude, GpslatLng.longitude, mlatlng.latitude, mlatlng.longitude, results);
        return (results[0] < 100) ? true : false;
    }

    /**
     * Countdown on the taker's offer panel. Each tick reads Ride_Taker_Accept_timer_count; once
     * that is true, the timer records the stop and cancels itself, so onFinish does not run. If it
     * runs to the end unstopped, the presenter is asked to cancel the ride.
     */
    public class RideTakerAcceptResponsetimer extends CountDownTimer {
        public RideTakerAcceptResponsetimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            Ride_taker_req_for_ridegiver_Responding_time.setText("0");
            if (Ride_taker_req_for_ridegiver_Responding_time.getText().toString().equals("0") && Ridetakertimerstopstatus==0){
                rMainscreenpresenter.Ride_Giver_cancel_Ride_sixty_sec_finish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Worked trace: the first tick arrives with about 61,998 ms left, giving 61 - 2 = 59.
            // The tick with 2,xxx ms left shows 0, and the tick with 1,xxx ms left gives -1, which
            // is skipped. onFinish then writes the final "0".
            long value = (millisUntilFinished / 1000) - 2;
            if (value != -1) {
                Ride_taker_req_for_ridegiver_Responding_time.setText("" + value);
            }
             Boolean timercheck = sharedPreferences.getBoolean("Ride_Taker_Accept_timer_count", false);
             if (timercheck){
                 Ridetakertimerstopstatus = 1;
                 countDownRideTakerResponseTimer.cancel();
             }

        }
    }

    /**
     * Display-only countdown used by both pending panels. It has no offset, so it shows about 61
     * down to 1 and onFinish sets "0"; it neither checks a flag nor calls the presenter.
     */
    public class RideTakerWaitingResponsetimer extends CountDownTimer {
        public RideTakerWaitingResponsetimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            Ride_pending_wait_rider_found_timer_text.setText("0");
            if (Ride_pending_wait_rider_found_timer_text.getText().toString().equals("0")) {
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Ride_pending_wait_rider_found_timer_text.setText("" + millisUntilFinished / 1000);
        }
    }

    /**
     * Giver-side accept countdown, the same as RideTakerAcceptResponsetimer but driven by
     * Ride_Giver_Accept_timer_count. When it finishes unstopped, it calls the same presenter
     * method to cancel the ride.
     */
    public class RideGiverAcceptingWaitingTimer extends CountDownTimer {
        public RideGiverAcceptingWaitingTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            Ride_giver_req_for_ridetaker_Responding_time.setText("0");
            if (Ride_giver_req_for_ridetaker_Responding_time.getText().toString().equals("0") && RidegiverAcceptresponsetimerstopstatus==0) {
                rMainscreenpresenter.Ride_Giver_cancel_Ride_sixty_sec_finish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Same arithmetic as the taker timer: 61,998 ms gives 59, and the -1 reading near the
            // end is never written.
            long value = (millisUntilFinished / 1000) - 2;
            if (value != -1) {
                Ride_giver_req_for_ridetaker_Responding_time.setText("" + value);
            }
            Boolean timercheck = sharedPreferences.getBoolean("Ride_Giver_Accept_timer_count", false);
            if (timercheck){
                RidegiverAcceptresponsetimerstopstatus=1;
                RideGiverAcceptingTimerCount.cancel();
            }
        }
    }


    /**
     * Asks the taker to confirm declining the giver's offer; DeclineDialog type 2 marks the taker
     * side.
     */
    class Ride_taker_decline_ride_giver_click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String Message = "Are you sure you want to cancel the ride share?";
            DeclineDialog alert = new DeclineDialog(MainscreeActivity.this);
            alert.DeclineDialog(MainscreeActivity.this, Message, "Yes", "No", 2);
        }
    }

    /**
     * Asks the giver to confirm declining the taker's request; DeclineDialog type 1 marks the
     * giver side.
     */
    class Ride_giver_decline_ride_taker_click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String Message = "Are you sure you want to cancel the ride share?";
            DeclineDialog alert = new DeclineDialog(MainscreeActivity.this);
            alert.DeclineDialog(MainscreeActivity.this, Message, "Yes", "No", 1);
        }
    }

    class Ride_taker_accept_ride_giver_click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            rMainscreenpresenter.Ride_Taker_Accept_The_Ride_Giver();
        }
    }

    class Ride_giver_accept_ride_Taker_click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            rMainscreenpresenter.Ride_Giver_Accept_The_Ride_Taker();
        }
    }

    /**
     * Dials the ride giver's number directly with ACTION_CALL. Without the call permission, the
     * SecurityException is caught and the press does nothing.
     */
    class Ride_Taker_call_Button_Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Ride_Taker_getting_Ride_Giver_Mobile_No));
                startActivity(intent);
            } catch (SecurityException e) {
                e.toString();
            }

        }
    }

    /**
     * Dials the ride taker's number in the same way; a missing call permission is caught and
     * ignored.
     */
    class Ride_giver_call_Button_Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Ride_Giver_Getting_Ridet_Taker_Mobile_No));
                startActivity(intent);
            } catch (SecurityException e) {
                e.toString();
            }
        }
    }

    /**
     * With a single route the radio group is hidden, so no choice could have set Route_Number, and
     * it is forced to 1 before the presenter confirms. With several routes it keeps the radio
     * selection, which is 0 if none was made.
     */
    class Ride_giver_confirm_route_Button_Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            String No_of_routes = sharedPreferences.getString("No_of_possible_routes", "");
            if (No_of_routes.equals("1")) {
                Route_Number = 1;
            }
            rMainscreenpresenter.RideGiverConfirmRoute();
        }
    }


    class Searchedit_click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            openAutocompleteActivity();
        }
    }

    /**
     * Redraws the routes with the selected one emphasised: the selected route gets width 10 while
     * the others keep width 5, and it is added last. Route_Number is set even when the selected
     * route number is higher than the stored route count; in that case every drawn line keeps
     * width 5.
     */
    class Radio_group_onchecked_change_Listner implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Route 1 is highlighted: it is drawn orange at width 10 and added after routes 2 and
            // 3.
            if (checkedId == R.id.Rido_Radiobutton_Route1) {
                rmap.clear();
                addmarkers();
                Route_Number = 1;
                sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                String No_of_routes = sharedPreferences.getString("No_of_possible_routes", "");
                if (No_of_routes.equals("1")) {
                    ArrayList<LatLng> waypoints1 = new ArrayList<LatLng>();
                    String Routejson1 = sharedPreferences.getString("Rido_Full_route1", "");
                    SharedPreferences settings = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                    settings.edit().remove("Rido_Full_route2").commit();
                    settings.edit().remove("Rido_Full_route3").commit();
                    try {
                        JSONArray jsonRoute1 = new JSONArray(Routejson1);
                        for (int i = 0; i < jsonRoute1.length(); i++) {
                            JSONObject curr = jsonRoute1.getJSONObject(i);
                            String Latitude = curr.getString("lat");
                            String Longitude = curr.getString("lng");

                            LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                            waypoints1.add(position);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PolylineOptions lineOptions1 = new PolylineOptions();
                    lineOptions1.addAll(waypoints1);
                    lineOptions1.width(10);
                    lineOptions1.color(getResources()
                            .getColor(R.color.orange));
                    rmap.addPolyline(lineOptions1);

                    // 2 routes condtiion
                } else if (No_of_routes.equals("2")) {
                    ArrayList<LatLng> waypoints1 = new ArrayList<LatLng>();
                    ArrayList<LatLng> waypoints2 = new ArrayList<LatLng>();

                    String Routejson1 = sharedPreferences.getString("Rido_Full_route1", "");
                    String Routejson2 = sharedPreferences.getString("Rido_Full_route2", "");

                    SharedPreferences settings = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                    settings.edit().remove("Rido_Full_route3").commit();

                    try {
                        JSONArray jsonRoute1 = new JSONArray(Routejson1);
                        JSONArray jsonRoute2 = new JSONArray(Routejson2);

                        for (int i = 0; i < jsonRoute1.length(); i++) {
                            JSONObject curr = jsonRoute1.getJSONObject(i);
                            String Latitude = curr.getString("lat");
                            String Longitude = curr.getString("lng");
                            LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                            waypoints1.add(position);
                        }
                        for (int i = 0; i < jsonRoute2.length(); i++) {
                            JSONObject curr = jsonRoute2.getJSONObject(i);
                            String Latitude = curr.getString("lat");
                            String Longitude = curr.getString("lng");
                            LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                            waypoints2.add(position);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PolylineOptions lineOptions1 = new PolylineOptions();
                    PolylineOptions lineOptions2 = new PolylineOptions();

                    lineOptions1.addAll(waypoints1);
                    lineOptions1.width(10);
                    lineOptions1.color(getResources()
                            .getColor(R.color.orange));
                    lineOptions2.addAll(waypoints2);
                    lineOptions2.width(5);
                    lineOptions2.color(getResources()
                            .getColor(R.color.darkblue));
                    rmap.addPolyline(lineOptions2);
                    rmap.addPolyline(lineOptions1);
                } else if (No_of_routes.equals("3")) {
                    ArrayList<LatLng> waypoints1 = new ArrayList<LatLng>();
                    ArrayList<LatLng> waypoints2 = new ArrayList<LatLng>();
                    ArrayList<LatLng> waypoints3 = new ArrayList<LatLng>();
                    String Routejson1 = sharedPreferences.getString("Rido_Full_route1", "");
                    String Routejson2 = sharedPreferences.getString("Rido_Full_route2", "");
                    String Routejson3 = sharedPreferences.getString("Rido_Full_route3", "");
                    try {
                        JSONArray jsonRoute1 = new JSONArray(Routejson1);
                        JSONArray jsonRoute2 = new JSONArray(Routejson2);
                        JSONArray jsonRoute3 = new JSONArray(Routejson3);

                        for (int i = 0; i < jsonRoute1.length(); i++) {
                            JSONObject curr = jsonRoute1.getJSONObject(i);
                            String Latitude = curr.getString("lat");
                            String Longitude = curr.getString("lng");

                            LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                            waypoints1.add(position);
                        }
                        for (int i = 0; i < jsonRoute2.length(); i++) {
                            JSONObject curr = jsonRoute2.getJSONObject(i);
                            String Latitude = curr.getString("lat");
                            String Longitude = curr.getString("lng");

                            LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                            waypoints2.add(position);
                        }
                        for (int i = 0; i < jsonRoute3.length(); i++) {
                            JSONObject curr = jsonRoute3.getJSONObject(i);
                            String Latitude = curr.getString("lat");
                            String Longitude = curr.getString("lng");

                            LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                            waypoints3.add(position);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PolylineOptions lineOptions1 = new PolylineOptions();
                    PolylineOptions lineOptions2 = new PolylineOptions();
                    PolylineOptions lineOptions3 = new PolylineOptions();

                    lineOptions1.addAll(waypoints1);
                    lineOptions1.width(10);
                    lineOptions1.color(getResources()
                            .getColor(R.color.orange));

                    lineOptions2.addAll(waypoints2);
                    lineOptions2.width(5);
                    lineOptions2.color(getResources()
                            .getColor(R.color.darkblue));

                    lineOptions3.addAll(waypoints3);
                    lineOptions3.width(5);
                    lineOptions3.color(getResources()
                            .getColor(R.color.green));


                    rmap.addPolyline(lineOptions3);
                    rmap.addPolyline(lineOptions2);
                    rmap.addPolyline(lineOptions1);

                }
            } else if (checkedId == R.id.Rido_Radiobutton_Route2) {
                // Route 2 is highlighted in dark blue at width 10 and added last. With only one
                // stored route, route 1 is drawn orange at width 5.
                rmap.clear();
                addmarkers();
                Route_Number = 2;
                sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                String No_of_routes = sharedPreferences.getString("No_of_possible_routes", "");
                if (No_of_routes.equals("1")) {
                    ArrayList<LatLng> waypoints1 = new ArrayList<LatLng>();
                    String Routejson1 = sharedPreferences.getString("Rido_Full_route1", "");
                    SharedPreferences settings = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                    settings.edit().remove("Rido_Full_route2").commit();
                    settings.edit().remove("Rido_Full_route3").commit();
                    try {
                        JSONArray jsonRoute1 = new JSONArray(Routejson1);
                        for (int i = 0; i < jsonRoute1.length(); i++) {
                            JSONObject curr = jsonRoute1.getJSONObject(i);
                            String Latitude = curr.getString("lat");
                            String Longitude = curr.getString("lng");

                            LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                            waypoints1.add(position);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PolylineOptions lineOptions1 = new PolylineOptions();
                    lineOptions1.addAll(waypoints1);
                    lineOptions1.width(5);
                    lineOptions1.color(getResources()
                            .getColor(R.color.orange));
                    rmap.addPolyline(lineOptions1);

                    // 2 routes condtiion
                } else if (No_of_routes.equals("2")) {
                    ArrayList<LatLng> waypoints1 = new ArrayList<LatLng>();
                    ArrayList<LatLng> waypoints2 = new ArrayList<LatLng>();

                    String Routejson1 = sharedPreferences.getString("Rido_Full_route1", "");
                    String Routejson2 = sharedPreferences.getString("Rido_Full_route2", "");
                    SharedPreferences settings = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                    settings.edit().remove("Rido_Full_route3").commit();
                    try {
                        JSONArray jsonRoute1 = new JSONArray(Routejson1);
                        JSONArray jsonRoute2 = new JSONArray(Routejson2);

                        for (int i = 0; i < jsonRoute1.length(); i++) {
                            JSONObject curr = jsonRoute1.getJSONObject(i);
                            String Latitude = curr.getString("lat");
                            String Longitude = curr.getString("lng");

                            LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                            waypoints1.add(position);
                        }
                        for (int i = 0; i < jsonRoute2.length(); i++) {
                            JSONObject curr = jsonRoute2.getJSONObject(i);
                            String Latitude = curr.getString("lat");
                            String Longitude = curr.getString("lng");

                            LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                            waypoints2.add(position);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PolylineOptions lineOptions1 = new PolylineOptions();
                    PolylineOptions lineOptions2 = new PolylineOptions();


                    lineOptions2.addAll(waypoints2);
                    lineOptions2.width(10);
                    lineOptions2.color(getResources()
                            .getColor(R.color.darkblue));
                    lineOptions1.addAll(waypoints1);
                    lineOptions1.width(5);
                    lineOptions1.color(getResources()
                            .getColor(R.color.orange));
                    rmap.addPolyline(lineOptions1);
                    rmap.addPolyline(lineOptions2);
                } else if (No_of_routes.equals("3")) {
                    ArrayList<LatLng> waypoints1 = new ArrayList<LatLng>();
                    ArrayList<LatLng> waypoints2 = new ArrayList<LatLng>();
                    ArrayList<LatLng> waypoints3 = new ArrayList<LatLng>();
                    String Routejson1 = sharedPreferences.getString("Rido_Full_route1", "");
                    String Routejson2 = sharedPreferences.getString("Rido_Full_route2", "");
                    String Routejson3 = sharedPreferences.getString("Rido_Full_route3", "");
                    try {
                        JSONArray jsonRoute1 = new JSONArray(Routejson1);
                        JSONArray jsonRoute2 = new JSONArray(Routejson2);
                        JSONArray jsonRoute3 = new JSONArray(Routejson3);

                        for (int i = 0; i < jsonRoute1.length(); i++) {
                            JSONObject curr = jsonRoute1.getJSONObject(i);
                            String Latitude = curr.getString("lat");
                            String Longitude = curr.getString("lng");

                            LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                            waypoints1.add(position);
                        }
                        for (int i = 0; i < jsonRoute2.length(); i++) {
                            JSONObject curr = jsonRoute2.getJSONObject(i);
                            String Latitude = curr.getString("lat");
                            String Longitude = curr.getString("lng");

                            LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                            waypoints2.add(position);
                        }
                        for (int i = 0; i < jsonRoute3.length(); i++) {
                            JSONObject curr = jsonRoute3.getJSONObject(i);
                            String Latitude = curr.getString("lat");
                            String Longitude = curr.getString("lng");

                            LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                            waypoints3.add(position);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PolylineOptions lineOptions1 = new PolylineOptions();
                    PolylineOptions lineOptions2 = new PolylineOptions();
                    PolylineOptions lineOptions3 = new PolylineOptions();

                    lineOptions1.addAll(waypoints1);
                    lineOptions1.width(5);
                    lineOptions1.color(getResources()
                            .getColor(R.color.orange));

                    lineOptions2.addAll(waypoints2);
                    lineOptions2.width(10);
                    lineOptions2.color(getResources()
                            .getColor(R.color.darkblue));

                    lineOptions3.addAll(waypoints3);
                    lineOptions3.width(5);
                    lineOptions3.color(getResources()
                            .getColor(R.color.green));


                    rmap.addPolyline(lineOptions3);
                    rmap.addPolyline(lineOptions1);
                    rmap.addPolyline(lineOptions2);
                }
            } else if (checkedId == R.id.Rido_Radiobutton_Route3) {
                // Route 3 is highlighted in green at width 10 when three routes exist. With one
                // route, that route is drawn in colorPrimary at width 5; with two routes, both
                // stay at width 5.
                rmap.clear();
                addmarkers();
                Route_Number = 3;
                sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                String No_of_routes = sharedPreferences.getString("No_of_possible_routes", "");
                if (No_of_routes.equals("1")) {
                    ArrayList<LatLng> waypoints1 = new ArrayList<LatLng>();
                    String Routejson1 = sharedPreferences.getString("Rido_Full_route1", "");
                    SharedPreferences settings = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                    settings.edit().remove("Rido_Full_route2").commit();
                    settings.edit().remove("Rido_Full_route3").commit();
                    try {
                        JSONArray jsonRoute1 = new JSONArray(Routejson1);
                        for (int i = 0; i < jsonRoute1.length(); i++) {
                            JSONObject curr = jsonRoute1.getJSONObject(i);
                            String Latitude = curr.getString("lat");
                            String Longitude = curr.getString("lng");

                            LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                            waypoints1.add(position);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PolylineOptions lineOptions1 = new PolylineOptions();
                    lineOptions1.addAll(waypoints1);
                    lineOptions1.width(5);
                    lineOptions1.color(getResources()
                            .getColor(R.color.colorPrimary));
                    rmap.addPolyline(lineOptions1);

                    // 2 routes condtiion
                } else if (No_of_routes.equals("2")) {
                    ArrayList<LatLng> waypoints1 = new ArrayList<LatLng>();
                    ArrayList<LatLng> waypoints2 = new ArrayList<LatLng>();
                    String Routejson1 = sharedPreferences.getString("Rido_Full_route1", "");
                    String Routejson2 = sharedPreferences.getString("Rido_Full_route2", "");
                    SharedPreferences settings = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                    settings.edit().remove("Rido_Full_route3").commit();
                    try {
                        JSONArray jsonRoute1 = new JSONArray(Routejson1);
                        JSONArray jsonRoute2 = new JSONArray(Routejson2);

                        for (int i = 0; i < jsonRoute1.length(); i++) {
                            JSONObject curr = jsonRoute1.getJSONObject(i);
                            String Latitude = curr.getString("lat");
                            String Longitude = curr.getString("lng");

                            LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                            waypoints1.add(position);
                        }
                        for (int i = 0; i < jsonRoute2.length(); i++) {
                            JSONObject curr = jsonRoute2.getJSONObject(i);
                            String Latitude = curr.getString("lat");
                            String Longitude = curr.getString("lng");

                            LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                            waypoints2.add(position);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PolylineOptions lineOptions1 = new PolylineOptions();
                    PolylineOptions lineOptions2 = new PolylineOptions();

                    lineOptions1.addAll(waypoints1);
                    lineOptions1.width(5);
                    lineOptions1.color(getResources()
                            .getColor(R.color.orange));

                    lineOptions2.addAll(waypoints2);
                    lineOptions2.width(5);
                    lineOptions2.color(getResources()
                            .getColor(R.color.darkblue));

                    rmap.addPolyline(lineOptions2);
                    rmap.addPolyline(lineOptions1);

                } else if (No_of_routes.equals("3")) {
                    ArrayList<LatLng> waypoints1 = new ArrayList<LatLng>();
                    ArrayList<LatLng> waypoints2 = new ArrayList<LatLng>();
                    ArrayList<LatLng> waypoints3 = new ArrayList<LatLng>();
                    String Routejson1 = sharedPreferences.getString("Rido_Full_route1", "");
                    String Routejson2 = sharedPreferences.getString("Rido_Full_route2", "");
                    String Routejson3 = sharedPreferences.getString("Rido_Full_route3", "");
                    try {
                        JSONArray jsonRoute1 = new JSONArray(Routejson1);
                        JSONArray jsonRoute2 = new JSONArray(Routejson2);
                        JSONArray jsonRoute3 = new JSONArray(Routejson3);

                        for (int i = 0; i < jsonRoute1.length(); i++) {
                            JSONObject curr = jsonRoute1.getJSONObject(i);
                            String Latitude = curr.getString("lat");
                            String Longitude = curr.getString("lng");

                            LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                            waypoints1.add(position);
                        }
                        for (int i = 0; i < jsonRoute2.length(); i++) {
                            JSONObject curr = jsonRoute2.getJSONObject(i);
                            String Latitude = curr.getString("lat");
                            String Longitude = curr.getString("lng");

                            LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                            waypoints2.add(position);
                        }
                        for (int i = 0; i < jsonRoute3.length(); i++) {
                            JSONObject curr = jsonRoute3.getJSONObject(i);
                            String Latitude = curr.getString("lat");
                            String Longitude = curr.getString("lng");

                            LatLng position = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                            waypoints3.add(position);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PolylineOptions lineOptions1 = new PolylineOptions();
                    PolylineOptions lineOptions2 = new PolylineOptions();
                    PolylineOptions lineOptions3 = new PolylineOptions();

                    lineOptions1.addAll(waypoints1);
                    lineOptions1.width(5);
                    lineOptions1.color(getResources()
                            .getColor(R.color.orange));

                    lineOptions2.addAll(waypoints2);
                    lineOptions2.width(5);
                    lineOptions2.color(getResources()
                            .getColor(R.color.darkblue));

                    lineOptions3.addAll(waypoints3);
                    lineOptions3.width(10);
                    lineOptions3.color(getResources()
                            .getColor(R.color.green));


                    rmap.addPolyline(lineOptions1);
                    rmap.addPolyline(lineOptions2);
                    rmap.addPolyline(lineOptions3);
                }
            }
        }
    }

}

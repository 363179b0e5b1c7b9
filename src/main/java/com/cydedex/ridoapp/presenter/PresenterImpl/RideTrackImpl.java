/*
 * Presenter for a ride in progress: it posts cancellation, ride start and end, SOS and job-status
 * requests, each carrying the match id, job id and customer id kept in the shared preferences
 * file. A process code travels with each request and decides, in Getting_Ride_response_datas,
 * which view callback receives the answer. Codes 1 to 4 come from user actions and use the
 * progress dialog and error text, while 5 to 7 are sent silently. Start, end and SOS also carry
 * the current GPS position from the view.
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
import com.cydedex.ridoapp.View.Ridetrackview;
import com.cydedex.ridoapp.presenter.RideTrackPresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RideTrackImpl implements RideTrackPresenter {

    /**
     * Same file as MainScreenImpl, where the match id and job id these requests send are stored.
     */
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";
    /***************************************************************************
     * Process of a request: 1 giver cancel, 2 taker cancel, 3 start ride, 4 end ride,
     * 5 SOS alert, 6 taker job status, 7 giver job status
     ***************************************************************************/
    private static final int GIVER_CANCEL = 1, TAKER_CANCEL = 2, START_RIDE = 3, END_RIDE = 4,
            SOS_ALERT = 5, TAKER_JOB_STATUS = 6, GIVER_JOB_STATUS = 7;
    private Ridetrackview rRidetrackview;
    Rido rd;
    SharedPreferences sharedPreferences;

    public static RideTrackImpl newInstance(Ridetrackview rRidetrackview) {
        return new RideTrackImpl(rRidetrackview);
    }

    public RideTrackImpl(Ridetrackview rRidetrackview) {
        this.rRidetrackview = rRidetrackview;
        rd = new Rido(rRidetrackview.getContext());
        sharedPreferences = rRidetrackview.getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public void Ride_Giver_cancelled_the_ride_on_database() {
        // Cancellations send no location, unlike start and end.
        Sending_with_progress(Urlid.RIDE_GIVER_JOB_CANCELLED_PROCESS, Ride_params(false), GIVER_CANCEL);
    }

    @Override
    public void Ride_Taker_cancelled_the_ride_on_database() {
        Sending_with_progress(Urlid.RIDE_TAKER_JOB_CANCELLED_PROCESS, Ride_params(false), TAKER_CANCEL);
    }

    @Override
    public void Ride_Taker_starting_the_ride_call_IMPL() {
        // The position is taken from the view at call time, when the parameters are built.
        Sending_with_progress(Urlid.RIDE_TAKER_START_THE_RIDE, Ride_params(true), START_RIDE);
    }

    @Override
    public void Ride_giver_end_ride_in_database() {
        Sending_with_progress(Urlid.RIDE_GIVER_END_THE_RIDE, Ride_params(true), END_RIDE);
    }

    @Override
    public void Sos_Alert_to_Admin() {
        // Silent: offline, nothing is sent and no error is shown.
        if (rd.isConnectingToInternet()) {
            Sending_Ride_datas(Urlid.RIDO_SOS_ALERT_TO_ADMIN, Ride_params(true), SOS_ALERT);
        }
    }

    @Override
    public void Ride_taker_checking_the_Job_status_in_Database() {
        if (rd.isConnectingToInternet()) {
            // Both job-status checks use one endpoint; only the process code decides how
            // job_status is read.
            Sending_Ride_datas(Urlid.RIDE_JOB_STATUS_FOR_BOTH, Ride_params(false), TAKER_JOB_STATUS);
        }
    }

    @Override
    public void Ride_Giver_checking_the_Job_status_in_Database() {
        if (rd.isConnectingToInternet()) {
            Sending_Ride_datas(Urlid.RIDE_JOB_STATUS_FOR_BOTH, Ride_params(false), GIVER_JOB_STATUS);
        }
    }

    /**
     * Any id missing from preferences is sent as an empty string.
     */
    public Map<String, String> Ride_params(boolean withLocation) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ride_request_match_id", sharedPreferences.getString("Rido_Match_for_both_ride_giver_and_ride_taker_id", ""));
        params.put("ride_job_id", sharedPreferences.getString("Rido_Job_ID_for_Both", ""));
        params.put("ride_customer_id", sharedPreferences.getString("Online_customerid", ""));
        if (withLocation) {
            params.put("latitude", rRidetrackview.GettingGpslatitude());
            params.put("longitude", rRidetrackview.GettingGpslongitude());
        }
        return params;
    }

    /**
     * Only the user-triggered codes 1 to 4 come through here; offline, they show error code 1
     * instead of sending.
     */
    public void Sending_with_progress(String Urlname, Map<String, String> params, int process) {
        if (rd.isConnectingToInternet()) {
            rRidetrackview.showProgressdialog();
            Sending_Ride_datas(Urlname, params, process);
        } else {
            rRidetrackview.setErrortext("No internet connection is available.", 1);
        }
    }

    /**
     * Sends with no connectivity check of its own, so callers check first; each request gets a new
     * RequestQueue.
     */
    public void Sending_Ride_datas(String Urlname, final Map<String, String> params, final int process) {
        StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlname,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("RideTrackResponse--->", response);
                        Getting_Ride_response_datas(response, process);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
                Log.e("Parameters-->", params + "");
                return params;
            }
        };
        // Replaces Volley's default timeout and retry settings with the values given here.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(rRidetrackview.getContext());
        requestQueue.add(postRequest);
    }

    public void Getting_Ride_response_datas(String result, int process) {
        // Relies on codes 1 to 4 being the dialog-showing ones: process 3 gives true and
        // dismisses, 6 gives false and leaves the dialog alone.
        boolean withProgress = process <= END_RIDE;
        try {
            JSONObject object = new JSONObject(result);
            // Read before dismissing, so a missing status throws and the catch below still closes
            // the dialog.
            int success = object.getInt("status");
            if (withProgress) {
                rRidetrackview.dismissProgressdialog();
            }
            if (success == 1) {
                // SOS (code 5) has no case, so its success is not reported to the view.
                switch (process) {
                    case GIVER_CANCEL:
                        rRidetrackview.Ride_Giver_cancelled_received();
                        break;
                    case TAKER_CANCEL:
                        rRidetrackview.Ride_Taker_cancelled_received();
                        break;
                    case START_RIDE:
                        rRidetrackview.Ride_taker_started_time(object.getString("ride_start_time"));
                        break;
                    case END_RIDE:
                        rRidetrackview.RideGiverCompletedJob();
                        break;
                    case TAKER_JOB_STATUS:
                        int taker_job_status = object.getInt("job_status");
                        // For the taker, job_status 3 means completed and 5 cancelled by the
                        // giver; other values are ignored.
                        if (taker_job_status == 3) {
                            rRidetrackview.RideTakerCompletedJob();
                        } else if (taker_job_status == 5) {
                            rRidetrackview.Ride_giver_cancelled_by_Ride_taker();
                        }
                        break;
                    case GIVER_JOB_STATUS:
                        int giver_job_status = object.getInt("job_status");
                        // For the giver, job_status 2 means the taker started the ride and 4
                        // cancelled; other values are ignored.
                        if (giver_job_status == 2) {
                            rRidetrackview.RideTakerStartingTheJobtoIntimaterideGiver();
                        } else if (giver_job_status == 4) {
                            rRidetrackview.Ride_taker_cancelled_by_Ride_giver();
                        }
                        break;
                }
            } else if (success == 2 && withProgress) {
                rRidetrackview.setErrortext("Server not Responding Please try Again.", 1);
            }
        } catch (JSONException e) {
            if (withProgress) {
                rRidetrackview.dismissProgressdialog();
            }
            e.printStackTrace();
        }
    }
}

/*
 * Presenter for the main map screen: it fetches Directions routes, stores them, and drives the
 * ride-matching exchange with the server for both ride takers and ride givers. State shared
 * between steps lives in the SharedPreferences file named below: customer id, chosen ride type,
 * origin and destination, stored routes, match id and job id. A route search's GET response goes
 * to the view's Parsing_Json_data, while ParsingWayPointsdata stores up to three routes that
 * RideGiverConfirmRoute later reads or that are sent at once for a taker. Every POST goes through
 * Send_to_server, which hands the parsed JSON to a ServerAnswer subclass that reports the result
 * through Mainview callbacks.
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
import com.cydedex.ridoapp.Model.Constants;
import com.cydedex.ridoapp.Model.Rido;
import com.cydedex.ridoapp.Utils.DrawRoute;
import com.cydedex.ridoapp.Utils.Urlid;
import com.cydedex.ridoapp.Utils.Urls;
import com.cydedex.ridoapp.View.Mainview;
import com.cydedex.ridoapp.presenter.Mainscreenpresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainScreenImpl implements Mainscreenpresenter {

    /**
     * Same file name as in RideTrackImpl, so the job id written by Goto_call_screen is the one the
     * ride-tracking presenter sends.
     */
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";
    private Mainview rMainview;
    Rido rd;
    SharedPreferences sharedPreferences;

    /**
     * One listener shared by the GET in WayPointsDownloadUrldata and every POST from
     * Send_to_server; it only sorts the error by Volley type.
     */
    Response.ErrorListener rErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {

            if (error instanceof TimeoutError || error instanceof NoConnectionError) {

            } else if (error instanceof AuthFailureError) {

            } else if (error instanceof ServerError) {

            } else if (error instanceof NetworkError) {

            } else if (error instanceof ParseError) {

            }
        }
    };

    public static MainScreenImpl newInstance(Mainview rMainview) {
        return new MainScreenImpl(rMainview);
    }

    /**
     * The view must already be able to supply a Context, since the Rido helper and the preferences
     * are both built from it here.
     */
    public MainScreenImpl(Mainview rMainview) {
        this.rMainview = rMainview;
        rd = new Rido(rMainview.getContext());
        sharedPreferences = rMainview.getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public void OnClickAddresssearchActivity() {
        rMainview.navigate_to_addressSearchActivity();
    }

    @Override
    public void OnclickRideTakerAddressSearchActivity() {
        rMainview.navigate_to_RideTakerAddressSearchActivity();
    }

    @Override
    public void OnDestinationAddresslatlng() {
        rMainview.Getting_destination_latlng();
    }

    @Override
    public void Findingchennailocation() {
        // Only the outside-area case is reported, with error code 2; inside the area nothing is
        // shown.
        if (!rMainview.available_in_chennai(rMainview.Current_lat_lng())) {
            rMainview.setErrortext(Constants.Validatemessages.CURRENT_SERVICE_CHENNAI, 2);
        }
    }

    @Override
    public void WayPointsDownloadUrldata(String Url) {
        // Offline, no request is built and the view gets error code 1 instead.
        if (rd.isConnectingToInternet()) {
            rMainview.showProgressdialog("Loading Please wait....");
            // The raw response goes to the view's Parsing_Json_data rather than being parsed here.
            StringRequest getRequest = new StringRequest(Request.Method.GET, Url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            rMainview.Parsing_Json_data(response);
                        }
                    }, rErrorListener);
            // A new RequestQueue is created for each request.
            RequestQueue requestQueue = Volley.newRequestQueue(rMainview.getContext());
            requestQueue.add(getRequest);
        } else {
            rMainview.setErrortext("No internet connection is available.", 1);
        }
    }

    /**
     * Stores up to three Directions routes as Rido_Full_route1..3, each a JSON array of
     * {"lat","lng"} strings, and their count as No_of_possible_routes.
     */
    @Override
    public void ParsingWayPointsdata(String Response) {
        // Dismissed before parsing, so the dialog closes even when the JSON is malformed and the
        // catch below runs.
        rMainview.dismissProgressdialog();
        try {
            JSONArray routes = new JSONObject(Response).getJSONArray("routes");
            // At most three routes are kept: a response with 5 routes gives routesize 3, one with
            // 2 gives 2.
            int routesize = Math.min(routes.length(), 3);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Slots past routesize are removed, so a shorter result drops old routes: after 3
            // stored routes, a 1-route response writes Rido_Full_route1 and removes routes 2 and
            // 3.
            for (int r = 1; r <= 3; r++) {
                if (r <= routesize) {
                    editor.putString("Rido_Full_route" + r, DrawRoute.Route_waypoints(routes.getJSONObject(r - 1)).toString());
                } else {
                    editor.remove("Rido_Full_route" + r);
                }
            }
            editor.putString("No_of_possible_routes", String.valueOf(routesize));
            // commit writes synchronously, so the view's drawing and the Ride_details_send call
            // below read the new routes and count.
            editor.commit();
            rMainview.Routesizetovisibleui(routesize);
            rMainview.drawpossible_routes();
            // Ride type "1" sends route 1 to the server straight away; any other type waits for
            // RideGiverConfirmRoute to pick a route.
            if (Ride_type().equals("1")) {
                Ride_taker_datas_send_to_online_database();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void RideGiverConfirmRoute() {
        // 0 means no route chosen; 1 to 3 select the stored key Rido_Full_route1..3. A number with
        // no stored route sends the default empty string.
        int Route_number = rMainview.Route_Number_selected();
        if (Route_number == 0) {
            rMainview.setErrortext(Constants.Validatemessages.INVALID_ROUTE, 1);
        } else {
            Ride_details_send(sharedPreferences.getString("Rido_Full_route" + Route_number, ""));
        }
    }

    @Override
    public void Ride_taker_datas_send_to_online_database() {
        // Always the first stored route; no choice is offered on this path.
        Ride_details_send(sharedPreferences.getString("Rido_Full_route1", ""));
    }

    /**
     * Posts the rider's trip: customer id and ride type, origin and destination coordinates and
     * addresses from preferences, plus the given route as way_points. On status 1 the view starts
     * the search loop matching the ride type; any other status shows a retry message.
     */
    public void Ride_details_send(String Route) {
        Map<String, String> params = Rider_params();
        params.put("start_lattitude", sharedPreferences.getString("OriginLattitude", ""));
        params.put("start_longitude", sharedPreferences.getString("OriginLongitude", ""));
        params.put("end_lattitude", sharedPreferences.getString("DestinationLattitude", ""));
        params.put("end_longitude", sharedPreferences.getString("DestinationLongitude", ""));
        params.put("start_address", sharedPreferences.getString("Rido_starting_address", ""));
        params.put("end_address", sharedPreferences.getString("Rido_destination_address", ""));
        params.put("way_points", Route);
        Send_to_server(Urlid.RIDE_GIVER_CONFIRM_ROUTE, true, params, new ServerAnswer() {
            @Override
            void Answer(JSONObject jsonObject) throws JSONException {
                if (jsonObject.getInt("status") == 1) {
                    if (Ride_type().equals("1")) {
                        rMainview.Ride_taker_Searching_sutable_ride_giver();
                    } else {
                        rMainview.Ride_giver_Searching_sutable_ride_taker();
                    }
                } else {
                    rMainview.setErrortext(Constants.Validatemessages.SERVER_NOT_RESPONDING_TRY_AGAIN, 1);
                }
            }
        });
    }

    @Override
    public void RideTakersearchingRideGiverintheOnlineDatabase() {
        // No progress dialog here; on status 1 the view's repeating search is stopped and the
        // match id passed on, and any other status does nothing.
        Send_to_server(Urlid.RIDE_TAKER_SEARCH_ITEM_RIDEGIVER, false, Rider_params(), new ServerAnswer() {
            @Override
            void Answer(JSONObject jsonObject) throws JSONException {
                if (jsonObject.getInt("status") == 1) {
                    rMainview.stopRepeatingTaskridegiversearching();
                    rMainview.Ride_taker_requested_ride_giver_details(jsonObject.getString("ride_request_match_id"));
                }
            }
        });
    }

    @Override
    public void RidegiversearchingRideTakerintheOnlineDatabase() {
        Send_to_server(Urlid.RIDE_GIVER_SEARCH_ITEM_RIDETAKER, false, Rider_params(), new ServerAnswer() {
            @Override
            void Answer(JSONObject jsonObject) throws JSONException {
                if (jsonObject.getInt("status") == 1) {
                    rMainview.stopRepeatingTaskridetakersearching();
                    // Every key below is read with getString, so one missing field throws a
                    // JSONException, caught in ServerAnswer, and no match is shown.
                    rMainview.Ride_giver_requested_ride_taker_details(jsonObject.getString("ride_starting_point_lattitue"), jsonObject.getString("ride_starting_point_longitude"),
                            jsonObject.getString("ride_pickup_point_lattitue"), jsonObject.getString("ride_pickup_point_longitude"),
                            jsonObject.getString("ride_drop_point_lattitue"), jsonObject.getString("ride_drop_point_longitude"),
                            jsonObject.getString("ride_customer_name"), jsonObject.getString("ride_customer_profile"), jsonObject.getString("ride_cost"),
                            jsonObject.getString("ride_rating"), jsonObject.getString("ride_time_to_reach"), jsonObject.getString("ride_request_match_id"),
                            jsonObject.getString("ride_start_address"), jsonObject.getString("ride_end_address"), jsonObject.getString("ride_distance"), jsonObject.getString("ride_route"));
                }
            }
        });
    }

    @Override
    public void Ride_Giver_Accept_The_Ride_Taker() {
        // The accept flag is committed before the request, whatever the server then answers.
        sharedPreferences.edit().putBoolean("Ride_Giver_Accept_timer_count", true).commit();
        // The match id comes from the view rather than from preferences, and is final so the
        // answer callback can pass it on.
        final String Match_id = rMainview.get_RideGiver_search_ridetaker_Match_id();
        Map<String, String> params = new HashMap<String, String>();
        params.put("ride_request_match_id", Match_id);
        Send_to_server(Urlid.RIDE_GIVER_ACCEPT_FOR_RIDE_TAKER, true, params, new ServerAnswer() {
            @Override
            void Answer(JSONObject jsonObject) throws JSONException {
                if (jsonObject.getInt("status") == 1) {
                    rMainview.Ride_Giver_waiting_for_Ride_taker_accept(Match_id);
                } else {
                    rMainview.Ridetaker_declined_by_Ride_taker_Message();
                }
            }
        });
    }

    @Override
    public void Ride_Taker_Accept_The_Ride_Giver() {
        sharedPreferences.edit().putBoolean("Ride_Taker_Accept_timer_count", true).commit();
        // Uses the match id stored in preferences, through Match_params.
        Send_to_server(Urlid.RIDE_TAKER_ACCEPT_FOR_RIDE_GIVER, true, Match_params(), new ServerAnswer() {
            @Override
            void Answer(JSONObject jsonObject) throws JSONException {
                if (jsonObject.getInt("status") == 1) {
                    // Status code 1 tells the call screen the taker accepted; the giver path
                    // passes 2.
                    Goto_call_screen(1, jsonObject);
                } else {
                    rMainview.RideGiver_declined_by_Ride_taker_Message();
                }
            }
        });
    }

    /**
     * cancel_status: 2 the match goes on, 1 declined by the other rider, 3 timed out.
     */
    @Override
    public void RideGiver_waiting_for_response_of_ride_taker_accept() {
        // Polled without a dialog. cancel_status 2 with status 1 opens the call screen; 2 with
        // another status, or any value besides 1, 2 and 3, does nothing.
        Send_to_server(Urlid.RIDE_GIVER_WAITING_ACCEPTED_FOR_RIDE_TAKER, false, Match_params(), new ServerAnswer() {
            @Override
            void Answer(JSONObject jsonObject) throws JSONException {
                int cancel_status = jsonObject.getInt("cancel_status");
                if (cancel_status == 2 && jsonObject.getInt("status") == 1) {
                    rMainview.stopRepeatingRideGiverWaiting();
                    Goto_call_screen(2, jsonObject);
                } else if (cancel_status == 1) {
                    rMainview.Ridetaker_declined_by_Ride_taker_Message();
                } else if (cancel_status == 3) {
                    rMainview.Ride_Giver_waiting_Cancelled();
                }
            }
        });
    }

    @Override
    public void Ridetaker_waiting_for_response_of_ride_giver_accept() {
        Send_to_server(Urlid.RIDE_TAKER_WAITING_ACCEPTED_FOR_RIDE_GIVER, false, Match_params(), new ServerAnswer() {
            @Override
            void Answer(JSONObject jsonObject) throws JSONException {
                int cancel_status = jsonObject.getInt("cancel_status");
                // Same cancel_status meanings as the giver poll; on a match the ride details are
                // passed to the view for display.
                if (cancel_status == 2 && jsonObject.getInt("status") == 1) {
                    rMainview.Ride_taker_request_ride_giver_datas_to_display(jsonObject.getString("ride_starting_point_lattitue"), jsonObject.getString("ride_starting_point_longitude"),
                            jsonObject.getString("ride_drop_point_lattitue"), jsonObject.getString("ride_drop_point_longitude"),
                            jsonObject.getString("ride_pickup_point_lattitue"), jsonObject.getString("ride_pickup_point_longitude"),
                            jsonObject.getString("ride_customer_name"), jsonObject.getString("ride_customer_profile"), jsonObject.getString("ride_rating"),
                            jsonObject.getString("ride_cost"), jsonObject.getString("ride_makemodel"), jsonObject.getString("ride_time_to_reach"),
                            jsonObject.getString("ride_request_match_id"), jsonObject.getString("ride_starting_address"), jsonObject.getString("ride_ending_address"),
                            jsonObject.getString("ride_distance"), jsonObject.getString("ride_route"));
                } else if (cancel_status == 1) {
                    rMainview.RideGiver_declined_by_Ride_taker_Message();
                } else if (cancel_status == 3) {
                    rMainview.Ride_taker_waiting_Cancelled();
                }
            }
        });
    }

    /**
     * The job id is committed before navigating, so it is already stored when the call screen
     * opens; if ride_job_id is missing the JSONException is thrown before anything is stored or
     * shown.
     */
    public void Goto_call_screen(int status, JSONObject jsonObject) throws JSONException {
        sharedPreferences.edit().putString("Rido_Job_ID_for_Both", jsonObject.getString("ride_job_id")).commit();
        rMainview.Ride_goto_call_screen(status, jsonObject.getString("ride_customer_mobile"), jsonObject.getString("ride_customer_name"),
                jsonObject.getString("ride_customer_profile"), jsonObject.getString("ride_rating"), jsonObject.getString("ride_cost"),
                jsonObject.getString("ride_start_address"), jsonObject.getString("ride_end_address"), jsonObject.getString("ride_makemodel"),
                jsonObject.getString("ride_pickup_point_lattitue"), jsonObject.getString("ride_pickup_point_longitude"),
                jsonObject.getString("ride_starting_point_lattitue"), jsonObject.getString("ride_starting_point_longitude"),
                jsonObject.getString("ride_drop_point_lattitue"), jsonObject.getString("ride_drop_point_longitude"),
                jsonObject.getString("ride_distance"), jsonObject.getString("ride_route"));
    }

    @Override
    public void Ride_decline_the_ride() {
        // Both accept flags are set in one commit, whichever role is declining.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("Ride_Giver_Accept_timer_count", true);
        editor.putBoolean("Ride_Taker_Accept_timer_count", true);
        editor.commit();
        Map<String, String> params = Match_params();
        params.put("ride_type", Ride_type());
        // Any parsed answer, whatever its status, runs the declined process; only unparseable JSON
        // skips it.
        Send_to_server(Urlid.RIDER_DECLINE_THE_RIDE, true, params, new ServerAnswer() {
            @Override
            void Answer(JSONObject jsonObject) {
                rMainview.Ride_giver_declined_process();
            }
        });
    }

    @Override
    public void Ride_Giver_cancel_Ride_sixty_sec_finish() {
        Map<String, String> params = Match_params();
        params.put("ride_type", Ride_type());
        // As with the decline, any parsed answer ends in sixty_sec_cancel.
        Send_to_server(Urlid.RIDER_SIXTY_CANCEL_RIDE, true, params, new ServerAnswer() {
            @Override
            void Answer(JSONObject jsonObject) {
                rMainview.sixty_sec_cancel();
            }
        });
    }

    @Override
    public void Ride_taker_cancelled_request_of_Rider() {
        // Sends only customer id and ride type; any parsed answer finishes the cancel.
        Send_to_server(Urlid.RIDER_CANCELLED_SEARCHING_REQUEST, true, Rider_params(), new ServerAnswer() {
            @Override
            void Answer(JSONObject jsonObject) {
                rMainview.Cancelled_finish();
            }
        });
    }

    @Override
    public void Rider_Retry_request_of_Yes(final int yes) {
        // yes is 3 to resume the taker search or 4 for the giver search; other values on status 1
        // do nothing.
        Send_to_server(Urlid.RIDER_EXTENDING_RETRY_PROCESS, true, Rider_params(), new ServerAnswer() {
            @Override
            void Answer(JSONObject jsonObject) throws JSONException {
                if (jsonObject.getInt("status") == 1) {
                    if (yes == 3) {
                        rMainview.Ride_taker_Searching_sutable_ride_giver();
                    } else if (yes == 4) {
                        rMainview.Ride_giver_Searching_sutable_ride_taker();
                    }
                } else {
                    rMainview.setErrortext(Constants.Validatemessages.SERVER_NOT_RESPONDING_TRY_AGAIN, 1);
                }
            }
        });
    }

    /**
     * Returns an empty string when no ride type was stored, which matches neither "1" nor any
     * other compared value.
     */
    public String Ride_type() {
        return sharedPreferences.getString("rider_selected_ride_take_or_give", "");
    }

    /**
     * Base parameters for calls tied to the rider rather than a match; missing preferences are
     * sent as empty strings.
     */
    public Map<String, String> Rider_params() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("onlinecustomerid", sharedPreferences.getString("Online_customerid", ""));
        params.put("ride_type", Ride_type());
        return params;
    }

    /**
     * Parameters for calls tied to an existing match; an unset match id is sent as an empty
     * string.
     */
    public Map<String, String> Match_params() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ride_request_match_id", sharedPreferences.getString("Rido_Match_for_both_ride_giver_and_ride_taker_id", ""));
        return params;
    }

    /**
     * progress false is used for polling calls so a repeating request does not keep reopening the
     * dialog.
     */
    public void Send_to_server(String Url_id, boolean progress, final Map<String, String> params, ServerAnswer answer) {
        if (rd.isConnectingToInternet()) {
            if (progress) {
                rMainview.showProgressdialog("Loading Please wait....");
            }
            // getParams supplies the map as the form body of the POST.
            StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Url_id, answer, rErrorListener) {
                @Override
                protected Map<String, String> getParams() {
                    // Logs the full parameter map, customer id included.
                    Log.e("Parameters-->", "" + params);
                    return params;
                }
            };
            // Replaces Volley's default timeout and retry settings with the values given here.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // As for the GET, each POST gets its own new RequestQueue.
            RequestQueue requestQueue = Volley.newRequestQueue(rMainview.getContext());
            requestQueue.add(postRequest);
        } else {
            rMainview.setErrortext("No internet connection is available.", 1);
        }
    }

    /**
     * Base for POST answers: dismisses the dialog on every response, even for calls sent without
     * one, then parses the body and hands it to Answer; bad JSON or a missing key is only logged.
     */
    abstract class ServerAnswer implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            Log.e("MainScreenResponse-->", response);
            rMainview.dismissProgressdialog();
            try {
                Answer(new JSONObject(response));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        abstract void Answer(JSONObject jsonObject) throws JSONException;
    }
}

/*
 * Same download as DrawRoute, but delivered to the ride tracking screen. It reuses
 * DrawRoute.Waypoints, so parsing, the empty array on a parsing error, and the silent network
 * error all behave the same.
 */
package com.cydedex.ridoapp.Utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cydedex.ridoapp.Activities.RideTrackingActivity;

import org.json.JSONArray;

/**
 * DrawRoute for the ride tracking screen: calls back RideTrackingActivity.routedraw.
 */
public class DrawRouteTrack {

    private Context context;

    public DrawRouteTrack(Context context) {
        this.context = context;
    }

    public void WayPointsDownloadUrldata(String url, final RideTrackingActivity activity, final int status) {
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONArray waypoints = DrawRoute.Waypoints(response);
                activity.routedraw(waypoints.toString(), status, waypoints.length());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Again a new request queue per call, with the listener run by Volley on the main thread.
        Volley.newRequestQueue(context).add(request);
    }
}

/*
 * Downloads a directions JSON answer with Volley and flattens the first route into an ordered list
 * of points. Waypoints walks legs, then steps, of routes[0] through Route_waypoints, and
 * decodePoly appends each step's points to one shared array. The listener passes that array's JSON
 * text, the caller's status unchanged, and the point count to the activity. A network error calls
 * nothing back, and a parsing error yields an empty array.
 */
package com.cydedex.ridoapp.Utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cydedex.ridoapp.Activities.MainscreeActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a Directions answer and hands the first route's points, as a JSON array of
 * {"lat","lng"} strings, to MainscreeActivity.routedraw on the main thread.
 */
public class DrawRoute {

    private Context context;

    public DrawRoute(Context context) {
        this.context = context;
    }

    public void WayPointsDownloadUrldata(String url, final MainscreeActivity activity, final int status) {
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONArray waypoints = Waypoints(response);
                activity.routedraw(waypoints.toString(), status, waypoints.length());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Each call builds a new request queue from the context; Volley runs the listener on the
        // main thread.
        Volley.newRequestQueue(context).add(request);
    }

    static JSONArray Waypoints(String response) {
        try {
            // A missing key or an empty routes array throws JSONException here, so the activity
            // receives "[]" and a count of 0.
            return Route_waypoints(new JSONObject(response).getJSONArray("routes").getJSONObject(0));
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    /**
     * Decodes the encoded polyline of every step of the route, in order.
     */
    public static JSONArray Route_waypoints(JSONObject route) throws JSONException {
        JSONArray waypoints = new JSONArray();
        JSONArray legs = route.getJSONArray("legs");
        for (int i = 0; i < legs.length(); i++) {
            JSONArray steps = legs.getJSONObject(i).getJSONArray("steps");
            for (int j = 0; j < steps.length(); j++) {
                decodePoly(steps.getJSONObject(j).getJSONObject("polyline").getString("points"), waypoints);
            }
        }
        return waypoints;
    }

    /**
     * Each point is two numbers. For each number, a character minus 63 gives 6 bits: the low 5 are
     * data, placed at increasing shifts, and bit 0x20 means another character follows. An odd
     * result r decodes to ~(r>>1), so 3 gives -2, and an even result decodes to r>>1, so 4 gives
     * 2. These are deltas added to the running lat and lng. The running values start at zero for
     * each step string.
     */
    private static void decodePoly(String encoded, JSONArray waypoints) throws JSONException {
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int b, shift = 0, result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            lat += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            lng += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            JSONObject point = new JSONObject();
            // Dividing by 1E5 gives degrees, so 1304567 becomes 13.04567. Both values are stored
            // as strings.
            point.put("lat", String.valueOf(lat / 1E5));
            point.put("lng", String.valueOf(lng / 1E5));
            waypoints.put(point);
        }
    }
}

// Replacement of the Google Directions API (json output): up to three routes computed between origin and
// destination (the straight line and a detour on either side), with encoded polylines.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Directions {

    static JSONObject answer(Map<String, String> q) throws JSONException {
        double[] o, d;
        try {
            // Origin and destination must each be "lat,lng" here, and anything else gives
            // INVALID_REQUEST, while the Google service also takes place names and addresses.
            o = point(q.get("origin"));
            d = point(q.get("destination"));
        } catch (RuntimeException e) {
            return new JSONObject().put("status", "INVALID_REQUEST").put("routes", new JSONArray());
        }
        // Travel time uses a fixed speed: 5 km/h for walking and 30 km/h for every other mode.
        double speed = "walking".equals(q.get("mode")) ? 5 / 3.6 : 30 / 3.6;
        JSONArray routes = new JSONArray();
        // Every route is straight segments between points, not the road paths that the Google
        // service returns.
        routes.put(route("Direct", new double[][]{o, d}, speed));
        if ("true".equals(q.get("alternatives")) && meters(o, d) > 0) {
            double cos = Math.cos(Math.toRadians((o[0] + d[0]) / 2));
            double dLat = d[0] - o[0], dLng = (d[1] - o[1]) * cos;
            for (int side = 1; side >= -1; side -= 2) {
                double[] via = {(o[0] + d[0]) / 2 - side * 0.2 * dLng, (o[1] + d[1]) / 2 + side * 0.2 * dLat / cos};
                routes.put(route(side == 1 ? "Via left" : "Via right", new double[][]{o, via, d}, speed));
            }
        }
        return new JSONObject().put("status", "OK").put("routes", routes);
    }

    static double[] point(String text) {
        String[] p = text.split(",");
        return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
    }

    static JSONObject route(String summary, double[][] corners, double speed) throws JSONException {
        JSONArray steps = new JSONArray();
        List<double[]> all = new ArrayList<>();
        double total = 0;
        for (int c = 0; c + 1 < corners.length; c++) {
            double[] a = round(corners[c]), b = round(corners[c + 1]);
            double m = meters(a, b);
            int n = Math.max(1, (int) Math.ceil(m / 100));
            List<double[]> pts = new ArrayList<>();
            for (int i = 0; i <= n; i++) pts.add(round(new double[]{a[0] + (b[0] - a[0]) * i / n, a[1] + (b[1] - a[1]) * i / n}));
            all.addAll(all.isEmpty() ? pts : pts.subList(1, pts.size()));
            total += m;
            // Each step's html_instructions is only "Head to" plus coordinates, not turn-by-turn
            // text.
            steps.put(new JSONObject().put("distance", distance(m)).put("duration", duration(m / speed))
                    .put("start_location", location(a)).put("end_location", location(b))
                    .put("polyline", new JSONObject().put("points", encode(pts)))
                    .put("html_instructions", "Head to " + address(b)).put("travel_mode", speed > 2 ? "DRIVING" : "WALKING"));
        }
        double[] o = round(corners[0]), d = round(corners[corners.length - 1]);
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (double[] p : all) {
            minLat = Math.min(minLat, p[0]);
            maxLat = Math.max(maxLat, p[0]);
            minLng = Math.min(minLng, p[1]);
            maxLng = Math.max(maxLng, p[1]);
        }
        // start_address and end_address are formatted coordinates, where the Google service gives
        // a geocoded street address.
        JSONObject leg = new JSONObject().put("distance", distance(total)).put("duration", duration(total / speed))
                .put("start_location", location(o)).put("end_location", location(d))
                .put("start_address", address(o)).put("end_address", address(d)).put("steps", steps);
        return new JSONObject().put("summary", summary).put("legs", new JSONArray().put(leg))
                .put("overview_polyline", new JSONObject().put("points", encode(all)))
                .put("bounds", new JSONObject().put("northeast", location(new double[]{maxLat, maxLng}))
                        .put("southwest", location(new double[]{minLat, minLng})));
    }

    static double[] round(double[] p) {
        return new double[]{Math.round(p[0] * 1e5) / 1e5, Math.round(p[1] * 1e5) / 1e5};
    }

    static double meters(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    static JSONObject location(double[] p) throws JSONException {
        return new JSONObject().put("lat", p[0]).put("lng", p[1]);
    }

    static String address(double[] p) {
        return String.format(Locale.ROOT, "%.5f, %.5f", p[0], p[1]);
    }

    static JSONObject distance(double m) throws JSONException {
        String text = m < 1000 ? Math.round(m) + " m" : String.format(Locale.ROOT, "%.1f km", m / 1000);
        return new JSONObject().put("text", text).put("value", Math.round(m));
    }

    static JSONObject duration(double s) throws JSONException {
        long min = Math.max(1, Math.round(s / 60));
        String text = min < 60 ? min + (min == 1 ? " min" : " mins")
                : min / 60 + (min / 60 == 1 ? " hour" : " hours") + (min % 60 == 0 ? "" : " " + min % 60 + (min % 60 == 1 ? " min" : " mins"));
        return new JSONObject().put("text", text).put("value", Math.round(s));
    }

    static String encode(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encode(lat - lastLat, out);
            encode(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    static void encode(long v, StringBuilder out) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}

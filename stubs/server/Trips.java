// Replacement of the app's server (see RidoServer): trips, search and matching of a giver with a taker, and their answers, up to the ride (job).
package server;

import com.cydedex.ridoapp.Utils.Urlid;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import static server.Accounts.status;

public class Trips {
    /** The server's clock: search and answer windows, the fare's hour and the ride's date. A test may move it. */
    public static Clock clock = Clock.systemDefaultZone();
    /** How long a search, or a rider's answer to a match, stays open, in milliseconds. */
    static final long WINDOW = 70000;
    /** How near the giver's chosen route a taker's start and destination must lie, in metres. */
    static final double NEAR = 600;
    static final int REQUESTED = 1, GIVER_ACCEPTED = 2, TAKER_ACCEPTED = 3, DECLINED = 4, TIMED_OUT = 5;

    static class Trip {
        String customerId, type, startLat, startLng, startAddress, endAddress, route;
        double[] start, end;
        JSONArray points;
        long until;
        Match match;
    }

    static class Match {
        String id, reach;
        Trip giver, taker;
        int pickup, drop, state = REQUESTED;
        long since;
        boolean giverTold, takerTold, offerTold;
        double km, fare;
        Job job;
    }

    static void register(RidoServer s) {
        Map<String, Trip> trips = new LinkedHashMap<>();
        Map<String, Match> matches = new LinkedHashMap<>();
        s.on(Urlid.RIDE_GIVER_CONFIRM_ROUTE, p -> {
            Customer c = s.customer(p.get("onlinecustomerid"));
            if (c == null) return status(2);
            Trip t = new Trip();
            t.customerId = c.id;
            t.type = p.get("ride_type");
            t.startLat = p.get("start_lattitude");
            t.startLng = p.get("start_longitude");
            t.start = new double[]{Double.parseDouble(t.startLat), Double.parseDouble(t.startLng)};
            t.end = new double[]{Double.parseDouble(p.get("end_lattitude")), Double.parseDouble(p.get("end_longitude"))};
            t.startAddress = p.get("start_address");
            t.endAddress = p.get("end_address");
            t.route = p.get("way_points");
            t.points = new JSONArray(t.route);
            t.until = clock.millis() + WINDOW;
            Trip old = trips.remove(c.id);
            if (old != null && old.match != null) end(trips, old.match, DECLINED);
            trips.put(c.id, t);
            return status(1);
        });
        s.on(Urlid.RIDE_TAKER_SEARCH_ITEM_RIDEGIVER, p -> {
            Trip t = trips.get(p.get("onlinecustomerid"));
            if (t == null || !t.type.equals("1")) return status(2);
            Match m = t.match != null ? t.match : find(s, trips, matches, t);
            if (m == null || m.takerTold || state(trips, m) != REQUESTED) return status(2);
            m.takerTold = true;
            return status(1).put("ride_request_match_id", m.id);
        });
        s.on(Urlid.RIDE_GIVER_SEARCH_ITEM_RIDETAKER, p -> {
            Trip t = trips.get(p.get("onlinecustomerid"));
            if (t == null || !t.type.equals("2")) return status(2);
            Match m = t.match != null ? t.match : find(s, trips, matches, t);
            if (m == null || m.giverTold || state(trips, m) != REQUESTED) return status(2);
            m.giverTold = true;
            m.since = clock.millis();
            return details(s, m, true);
        });
        s.on(Urlid.RIDE_GIVER_ACCEPT_FOR_RIDE_TAKER, p -> {
            Match m = matches.get(p.get("ride_request_match_id"));
            if (m == null || state(trips, m) != REQUESTED) return status(2);
            m.state = GIVER_ACCEPTED;
            m.since = clock.millis();
            return status(1);
        });
        s.on(Urlid.RIDE_TAKER_WAITING_ACCEPTED_FOR_RIDE_GIVER, p -> {
            Match m = matches.get(p.get("ride_request_match_id"));
            int state = m == null ? TIMED_OUT : state(trips, m);
            if (state != GIVER_ACCEPTED && state != TAKER_ACCEPTED) return status(2).put("cancel_status", cancelStatus(state));
            if (!m.offerTold) m.since = clock.millis();
            m.offerTold = true;
            return details(s, m, false);
        });
        s.on(Urlid.RIDE_TAKER_ACCEPT_FOR_RIDE_GIVER, p -> {
            Match m = matches.get(p.get("ride_request_match_id"));
            if (m == null) return status(2);
            if (state(trips, m) == GIVER_ACCEPTED) {
                Job j = new Job();
                j.id = s.nextId();
                j.matchId = m.id;
                j.giverId = m.giver.customerId;
                j.takerId = m.taker.customerId;
                j.source = m.taker.startAddress;
                j.destination = m.taker.endAddress;
                j.distanceKm = m.km;
                j.fare = m.fare;
                LocalDateTime now = LocalDateTime.now(clock);
                j.date = now.format(DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ROOT));
                j.timing = now.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ROOT));
                s.jobs.put(j.id, j);
                m.job = j;
                end(trips, m, TAKER_ACCEPTED);
            }
            return m.job == null ? status(2) : details(s, m, false);
        });
        s.on(Urlid.RIDE_GIVER_WAITING_ACCEPTED_FOR_RIDE_TAKER, p -> {
            Match m = matches.get(p.get("ride_request_match_id"));
            int state = m == null ? TIMED_OUT : state(trips, m);
            return state == TAKER_ACCEPTED ? details(s, m, true) : status(2).put("cancel_status", cancelStatus(state));
        });
        s.on(Urlid.RIDER_DECLINE_THE_RIDE, p -> {
            Match m = matches.get(p.get("ride_request_match_id"));
            if (m == null || m.job != null) return status(2);
            end(trips, m, DECLINED);
            return status(1);
        });
        s.on(Urlid.RIDER_SIXTY_CANCEL_RIDE, p -> {
            Match m = matches.get(p.get("ride_request_match_id"));
            if (m == null || m.job != null) return status(2);
            end(trips, m, TIMED_OUT);
            return status(1);
        });
        s.on(Urlid.RIDER_CANCELLED_SEARCHING_REQUEST, p -> {
            Trip t = trips.remove(p.get("onlinecustomerid"));
            if (t != null && t.match != null) end(trips, t.match, DECLINED);
            return status(1);
        });
        s.on(Urlid.RIDER_EXTENDING_RETRY_PROCESS, p -> {
            Trip t = trips.get(p.get("onlinecustomerid"));
            if (t == null || !t.type.equals(p.get("ride_type"))) return status(2);
            t.until = clock.millis() + WINDOW;
            return status(1);
        });
    }

    /** Pairs the trip with the first open trip of the other role whose rider can share the giver's route. */
    static Match find(RidoServer s, Map<String, Trip> trips, Map<String, Match> matches, Trip t) throws JSONException {
        long now = clock.millis();
        if (t.until < now) return null;
        for (Trip o : trips.values()) {
            if (o.match != null || o.until < now || o.type.equals(t.type)) continue;
            Match m = fit(s, t.type.equals("2") ? t : o, t.type.equals("2") ? o : t);
            if (m != null) {
                m.id = s.nextId();
                m.since = now;
                t.match = o.match = m;
                matches.put(m.id, m);
                return m;
            }
        }
        return null;
    }

    /** Pickup: the route point nearest the taker's start; drop: the one nearest the destination after it; each within NEAR. */
    static Match fit(RidoServer s, Trip giver, Trip taker) throws JSONException {
        int pickup = nearest(giver.points, taker.start, 0);
        int drop = nearest(giver.points, taker.end, pickup + 1);
        if (pickup < 0 || drop < 0 || Directions.meters(point(giver.points, pickup), taker.start) > NEAR
                || Directions.meters(point(giver.points, drop), taker.end) > NEAR) return null;
        Match m = new Match();
        m.giver = giver;
        m.taker = taker;
        m.pickup = pickup;
        m.drop = drop;
        m.km = along(giver.points, pickup, drop) / 1000;
        m.fare = s.fare(m.km, LocalDateTime.now(clock).getHour());
        m.reach = Directions.duration(along(giver.points, 0, pickup) / (30 / 3.6)).getString("text");
        return m;
    }

    static int nearest(JSONArray points, double[] p, int from) throws JSONException {
        int best = -1;
        for (int i = from; i < points.length(); i++)
            if (best < 0 || Directions.meters(point(points, i), p) < Directions.meters(point(points, best), p)) best = i;
        return best;
    }

    static double along(JSONArray points, int from, int to) throws JSONException {
        double m = 0;
        for (int i = from; i < to; i++) m += Directions.meters(point(points, i), point(points, i + 1));
        return m;
    }

    static double[] point(JSONArray points, int i) throws JSONException {
        JSONObject o = points.getJSONObject(i);
        return new double[]{Double.parseDouble(o.getString("lat")), Double.parseDouble(o.getString("lng"))};
    }

    /** The match's state, after an answer window that ran out on the server's clock. */
    static int state(Map<String, Trip> trips, Match m) {
        if (m.state <= GIVER_ACCEPTED && clock.millis() > m.since + WINDOW) end(trips, m, TIMED_OUT);
        return m.state;
    }

    static void end(Map<String, Trip> trips, Match m, int state) {
        m.state = state;
        trips.remove(m.giver.customerId, m.giver);
        trips.remove(m.taker.customerId, m.taker);
    }

    static int cancelStatus(int state) {
        return state == DECLINED ? 1 : state == TIMED_OUT ? 3 : 2;
    }

    /** The match as one rider's phone sees it: the person fields describe the other rider. */
    static JSONObject details(RidoServer s, Match m, boolean toGiver) throws JSONException {
        Trip other = toGiver ? m.taker : m.giver;
        Customer c = s.customer(other.customerId);
        JSONObject pickup = m.giver.points.getJSONObject(m.pickup), drop = m.giver.points.getJSONObject(m.drop);
        return status(1).put("cancel_status", 2).put("ride_request_match_id", m.id)
                .put("ride_job_id", m.job == null ? "" : m.job.id)
                .put("ride_starting_point_lattitue", other.startLat).put("ride_starting_point_longitude", other.startLng)
                .put("ride_pickup_point_lattitue", pickup.getString("lat")).put("ride_pickup_point_longitude", pickup.getString("lng"))
                .put("ride_drop_point_lattitue", drop.getString("lat")).put("ride_drop_point_longitude", drop.getString("lng"))
                .put("ride_customer_name", c.name).put("ride_customer_profile", c.photo).put("ride_customer_mobile", c.mobile)
                .put("ride_rating", rating(s, c)).put("ride_makemodel", Accounts.makeAndModel(s, s.customer(m.giver.customerId)))
                .put("ride_cost", Accounts.num(m.fare)).put("ride_time_to_reach", m.reach)
                .put("ride_distance", String.format(Locale.ROOT, "%.1f km", m.km))
                .put("ride_start_address", m.taker.startAddress).put("ride_end_address", m.taker.endAddress)
                .put("ride_starting_address", m.taker.startAddress).put("ride_ending_address", m.taker.endAddress)
                .put("ride_route", m.giver.route);
    }

    /** The customer's average rating from the other riders of finished rides, "0.0" before any. */
    static String rating(RidoServer s, Customer c) {
        float sum = 0;
        int n = 0;
        for (Job j : s.completed) {
            Float r = c.id.equals(j.giverId) ? j.giverRating : c.id.equals(j.takerId) ? j.takerRating : null;
            if (r != null) {
                sum += r;
                n++;
            }
        }
        return String.valueOf(n == 0 ? 0f : sum / n);
    }
}

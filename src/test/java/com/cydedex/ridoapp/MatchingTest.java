/*
 * Robolectric tests of ride matching, plus the static helpers MapTest also uses. Each test drives
 * one real MainscreeActivity as the app's rider and plays the other rider by posting straight to
 * the URL ids the other phone would call, then checks the screen, shared preferences and the
 * server's jobs. Riders come from rider(), which records them in riders so closeTrips can cancel
 * their searches after every test; tests that move Trips.clock forward rely on closeTrips to put
 * it back. The helpers build on one another: map opens the screen, destination asks for routes,
 * giverWithRoutes waits for them, and confirmRoute2 or takerMatched set up a match.
 */
package com.cydedex.ridoapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;

import com.cydedex.ridoapp.Activities.HomeScreen;
import com.cydedex.ridoapp.Activities.MainscreeActivity;
import com.cydedex.ridoapp.Activities.RideTrackingActivity;
import com.cydedex.ridoapp.Utils.Urlid;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Customer;
import server.Job;
import server.Trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchingTest extends RidoTestBase {
    /** Chennai Central, where the app's rider stands, and T. Nagar, where the rider goes. */
    static final double[] HERE = {13.0827, 80.2707}, THERE = {13.0418, 80.2341};
    /** A giver's route that passes HERE and THERE. */
    static final double[] GIVER_FROM = {13.0950, 80.2800}, GIVER_TO = {13.0300, 80.2200};
    /**
     * Shared by all tests; rider() adds to it and closeTrips empties it, so it holds only the
     * running test's riders.
     */
    static final List<Customer> riders = new ArrayList<>();

    @After
    public void closeOpenTrips() throws Exception {
        closeTrips();
    }

    /** Every rider made by a test closes its search, so no trip is left for the next test; the server's clock comes back. */
    static void closeTrips() throws Exception {
        // Put back first, since some tests shift the clock 71 s ahead and the next test must start
        // on the real clock.
        Trips.clock = Clock.systemDefaultZone();
        // Posted for every rider with its own type, whether or not it started a search.
        for (Customer c : riders) post(Urlid.RIDER_CANCELLED_SEARCHING_REQUEST, "onlinecustomerid", c.id, "ride_type", c.type);
        riders.clear();
    }

    /**
     * Makes a verified member of the given type; only type "1" gets a car make and model, which
     * the tests expect the other side to see.
     */
    static Customer rider(String type, String name) {
        Customer c = member(name);
        c.verified = true;
        c.type = type;
        c.makeModelName = type.equals("1") ? "Maruti Swift" : "";
        riders.add(c);
        return c;
    }

    /** The map screen opened by the signed-in rider (role "1" take, "2" give) standing at HERE. */
    static MainscreeActivity map(Customer c, String role) {
        return map(c, role, HERE);
    }

    static MainscreeActivity map(Customer c, String role, double[] at) {
        // Prefs are written before the activity is built so it starts as this customer in this
        // role.
        prefs().edit().putString("Online_customerid", c.id).putString("rider_selected_ride_take_or_give", role).commit();
        // The fix before setup gives the screen a location at start.
        fix(at[0], at[1]);
        MainscreeActivity a = Robolectric.buildActivity(MainscreeActivity.class, new Intent().putExtra("couponcodeStatus", 0)).setup().get();
        idle();
        // A second fix after idle gives the running screen a location change.
        fix(at[0], at[1]);
        return a;
    }

    /** Taps the search field and answers the place search with the place given. */
    static void destination(MainscreeActivity a, double lat, double lng, String address) {
        a.findViewById(R.id.Rido_Search_edit_text).performClick();
        // The click must start the place search for result, or the next line throws on null; the
        // reply carries the address and coordinates in PlaceAutocomplete extras.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(PlaceAutocomplete.EXTRA_ADDRESS, address)
                .putExtra(PlaceAutocomplete.EXTRA_LATITUDE, lat).putExtra(PlaceAutocomplete.EXTRA_LONGITUDE, lng));
    }

    /** A route as the app stores it: points about 100 m apart, each as Double.toString of a 1e-5 rounded value. */
    static String route(double[]... corners) throws Exception {
        JSONArray points = new JSONArray();
        // Each leg between neighbouring corners is cut into 50 steps; legs after the first start
        // at step 1 so a shared corner appears once. Two corners give 51 points, three give 101,
        // four give 151.
        for (int c = 0; c + 1 < corners.length; c++) {
            for (int i = c == 0 ? 0 : 1; i <= 50; i++) {
                double lat = corners[c][0] + (corners[c + 1][0] - corners[c][0]) * i / 50;
                double lng = corners[c][1] + (corners[c + 1][1] - corners[c][1]) * i / 50;
                // Math.round(13.0827 * 1e5) is 1308270, divided by 1e5 gives 13.0827, stored as
                // the text "13.0827"; drawn LatLng values can then be found in the route by exact
                // text.
                points.put(new JSONObject().put("lat", String.valueOf(Math.round(lat * 1e5) / 1e5))
                        .put("lng", String.valueOf(Math.round(lng * 1e5) / 1e5)));
            }
        }
        return points.toString();
    }

    /** The other rider's phone sends its trip ("1" take, "2" give) as the app does after the routes come. */
    static JSONObject trip(Customer c, String role, double[] from, double[] to, String way) throws Exception {
        // Both roles post to the same confirm-route URL id; ride_type tells the server which side
        // the trip is on.
        return post(Urlid.RIDE_GIVER_CONFIRM_ROUTE, "onlinecustomerid", c.id, "ride_type", role,
                "start_lattitude", String.valueOf(from[0]), "start_longitude", String.valueOf(from[1]),
                "end_lattitude", String.valueOf(to[0]), "end_longitude", String.valueOf(to[1]),
                "start_address", c.name + "'s start", "end_address", c.name + "'s destination", "way_points", way);
    }

    /** The lines on the screen's map, each as its points. */
    @SuppressWarnings("unchecked")
    static List<List<LatLng>> lines(MainscreeActivity a) {
        List<List<LatLng>> lines = new ArrayList<>();
        // Each polyline's points are read reflectively from its options; the cast is unchecked.
        for (Object line : drawn(a, "polylines")) lines.add((List<LatLng>) field(field(line, "options"), "points"));
        return lines;
    }

    @SuppressWarnings("unchecked")
    static List<Object> drawn(MainscreeActivity a, String what) {
        // Reads the named field (the tests use markers or polylines) from the map object of the
        // map fragment.
        return (List<Object>) field(((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).getMap(), what);
    }


    /**
     * Preference key where the screen keeps the current match id.
     */
    static final String MATCH = "Rido_Match_for_both_ride_giver_and_ride_taker_id";
    /** Where the played takers stand: 170 m from the app's rider. */
    static final double[] NEAR_HERE = {HERE[0] - 0.0015, HERE[1] - 0.0005};

    /**
     * Points are stored as strings, so they are parsed back to doubles.
     */
    static double[] at(JSONArray route, int i) throws Exception {
        return new double[]{Double.parseDouble(route.getJSONObject(i).getString("lat")), Double.parseDouble(route.getJSONObject(i).getString("lng"))};
    }

    static float meters(double[] a, LatLng b) {
        float[] d = new float[1];
        Location.distanceBetween(a[0], a[1], b.latitude, b.longitude, d);
        return d[0];
    }

    /** A point 220 m beside the middle of the giver's route n. */
    static double[] besideMiddle(int n) throws Exception {
        // Route n must already be stored, so call this after giverWithRoutes; the middle is index
        // length/2, e.g. 50 of 101 points, moved 0.002 degrees north.
        JSONArray r = new JSONArray(prefs().getString("Rido_Full_route" + n, ""));
        double[] p = at(r, r.length() / 2);
        return new double[]{p[0] + 0.002, p[1]};
    }

    /** The giver's map screen with a destination and the three routes drawn. */
    static MainscreeActivity giverWithRoutes(Customer giver) {
        MainscreeActivity a = map(giver, "2");
        destination(a, THERE[0], THERE[1], "T. Nagar, Chennai");
        await(() -> prefs().getString("No_of_possible_routes", "").equals("3"));
        return a;
    }

    /** The taker's trip along route 2 is sent, the giver chooses route 2, confirms it and sees that taker's request. */
    static void confirmRoute2(MainscreeActivity a, Customer taker) throws Exception {
        // The taker's trip is posted before the giver confirms, so it exists when the giver's
        // search runs; it goes from NEAR_HERE to a point near route 2's middle.
        double[] to = besideMiddle(2);
        trip(taker, "1", NEAR_HERE, to, route(NEAR_HERE, to));
        a.findViewById(R.id.Rido_Radiobutton_Route2).performClick();
        a.findViewById(R.id.Ride_Giver_Confirm_Route_button).performClick();
        await(() -> shown(a, R.id.Ride_giver_req_ride_taker_details_layout));
    }

    static MainscreeActivity giverMatched(Customer giver, Customer taker) throws Exception {
        MainscreeActivity a = giverWithRoutes(giver);
        confirmRoute2(a, taker);
        return a;
    }

    static String giverAccepts(MainscreeActivity a) {
        // Accepting moves the screen to the pending layout; the match id is then read from MATCH.
        a.findViewById(R.id.Ride_giver_req_ride_taker_Accept_button).performClick();
        await(() -> shown(a, R.id.Ride_taker_req_Ride_giver_pending_layout));
        return prefs().getString(MATCH, "");
    }

    /** The taker's map screen after its search found the played giver, whose route passes HERE and THERE. */
    static MainscreeActivity takerMatched(Customer taker, Customer giver) throws Exception {
        // The giver's trip is posted before the taker's screen opens so the taker's search can
        // find it; its route has 151 points through HERE and THERE.
        trip(giver, "2", GIVER_FROM, GIVER_TO, route(GIVER_FROM, HERE, THERE, GIVER_TO));
        MainscreeActivity a = map(taker, "1");
        // The destination is 0.001 degrees, about 110 m, north of THERE.
        destination(a, THERE[0] + 0.001, THERE[1], "Pondy Bazaar, Chennai");
        await(() -> a.getString(R.string.timercountMessageTakearide).equals(dialogText()));
        idle(10);
        await(() -> shown(a, R.id.Ride_taker_req_Ride_giver_pending_layout));
        return a;
    }

    /** The played giver's search shows the taker's request and the giver accepts it. */
    static JSONObject giverFindsAndAccepts(Customer giver) throws Exception {
        // The played giver's search must return the taker's request, and accepting it must answer
        // status 1.
        JSONObject found = post(Urlid.RIDE_GIVER_SEARCH_ITEM_RIDETAKER, "onlinecustomerid", giver.id, "ride_type", "2");
        assertEquals(1, post(Urlid.RIDE_GIVER_ACCEPT_FOR_RIDE_TAKER, "ride_request_match_id", found.getString("ride_request_match_id")).getInt("status"));
        return found;
    }

    static JSONObject ask(String urlid, String match) throws Exception {
        return post(urlid, "ride_request_match_id", match);
    }

    static void leftFor(Activity a, Class<?> screen) {
        await(a::isFinishing);
        // Compares the class next reports for a, after a has finished.
        assertEquals(screen, next(a));
    }

    @Test
    public void giverFindsTheTakerAlongTheChosenRouteAndBothReachTheRide() throws Exception {
        // Three more takers: one heading the giver's way along route 2, one going back against it,
        // one toward route 1; the test expects only the first to be shown.
        Customer giver = rider("1", "Giver One"), along = rider("2", "Along Route");
        Customer back = rider("2", "Going Back"), off = rider("2", "Off Route");
        MainscreeActivity a = giverWithRoutes(giver);
        double[] to = besideMiddle(2), offRoute = besideMiddle(1);
        trip(back, "1", to, NEAR_HERE, route(to, NEAR_HERE));
        trip(off, "1", NEAR_HERE, offRoute, route(NEAR_HERE, offRoute));
        confirmRoute2(a, along);

        assertEquals("Along Route", text(a, R.id.Ride_giver_req_for_ridetaker_name));
        assertEquals("Along Route's start", text(a, R.id.Ride_Giver_req_for_ridetaker_pickpoint_address));
        // One line, the stretch of route 2 the taker rides: it must start and end within 600 m of
        // pickup and drop, and each point must appear in stored route 2 by its exact text.
        List<List<LatLng>> lines = lines(a);
        assertEquals(1, lines.size());
        List<LatLng> stretch = lines.get(0);
        assertTrue(meters(NEAR_HERE, stretch.get(0)) < 600 && meters(to, stretch.get(stretch.size() - 1)) < 600);
        String route2 = prefs().getString("Rido_Full_route2", "");
        for (LatLng p : stretch) assertTrue(route2.contains("\"lat\":\"" + p.latitude + "\",\"lng\":\"" + p.longitude + "\""));

        String match = giverAccepts(a);
        assertEquals("Contacting Ride Taker", text(a, R.id.Ride_pending_wait_Rider_found_text));
        // The taker's waiting call is played; the offer must carry the giver's name, car and the
        // cost shown on screen.
        JSONObject offer = ask(Urlid.RIDE_TAKER_WAITING_ACCEPTED_FOR_RIDE_GIVER, match);
        assertEquals("Giver One", offer.getString("ride_customer_name"));
        assertEquals("Maruti Swift", offer.getString("ride_makemodel"));
        assertEquals("₹" + offer.getString("ride_cost"), text(a, R.id.Ride_giver_req_for_ridetaker_Estimatedamount));
        // The taker accepts; after idle the giver's screen must open RideTrackingActivity with the
        // same job id, and the job must pair both riders with status 1.
        JSONObject ride = ask(Urlid.RIDE_TAKER_ACCEPT_FOR_RIDE_GIVER, match);
        idle(10);
        leftFor(a, RideTrackingActivity.class);
        assertEquals(ride.getString("ride_job_id"), prefs().getString("Rido_Job_ID_for_Both", ""));
        Job job = SERVER.jobs.get(ride.getString("ride_job_id"));
        assertEquals(giver.id + " " + along.id + " 1", job.giverId + " " + job.takerId + " " + job.status);
    }

    @Test
    public void takerSendsItsTripFindsTheGiverAndBothReachTheRide() throws Exception {
        Customer taker = rider("2", "Taker One"), giver = rider("1", "Giver Two"), elsewhere = rider("1", "Elsewhere");
        // A giver going the opposite way, from GIVER_TO to GIVER_FROM; the match checked below
        // must still be with the other giver.
        trip(elsewhere, "2", GIVER_TO, GIVER_FROM, route(GIVER_TO, GIVER_FROM));
        MainscreeActivity a = takerMatched(taker, giver);
        assertEquals("Found a Ride Giver", text(a, R.id.Ride_pending_wait_Rider_found_text));
        JSONObject found = giverFindsAndAccepts(giver);
        assertEquals("Taker One", found.getString("ride_customer_name"));
        // The played giver's match id must be the one the taker's screen stored.
        assertEquals(prefs().getString(MATCH, ""), found.getString("ride_request_match_id"));

        idle(10);
        await(() -> shown(a, R.id.Ride_taker_req_ride_giver_details_layout));
        assertEquals("Giver Two", text(a, R.id.Ride_taker_req_for_ridegiver_name));
        assertEquals("Maruti Swift", text(a, R.id.Ride_taker_req_for_ridegiver_Makeandmodel));
        assertEquals("₹" + found.getString("ride_cost"), text(a, R.id.Ride_taker_req_for_ridegiver_revenueestimate));
        assertEquals(found.getString("ride_distance"), text(a, R.id.Ride_taker_req_for_ridegiver_Distance));
        assertTrue(lines(a).get(0).size() > 1);

        // The taker accepts on screen; the giver's waiting call then answers status 1 with the
        // same job id, and the job names this taker.
        a.findViewById(R.id.Ride_taker_req_for_ridegiver_accept_button).performClick();
        leftFor(a, RideTrackingActivity.class);
        JSONObject giverSees = ask(Urlid.RIDE_GIVER_WAITING_ACCEPTED_FOR_RIDE_TAKER, found.getString("ride_request_match_id"));
        assertEquals(1, giverSees.getInt("status"));
        assertEquals(giverSees.getString("ride_job_id"), prefs().getString("Rido_Job_ID_for_Both", ""));
        assertEquals(taker.id, SERVER.jobs.get(giverSees.getString("ride_job_id")).takerId);
    }

    @Test
    public void aSearchThatTimesOutIsRetriedOrCancelled() throws Exception {
        Customer giver = rider("1", "Lonely Giver");
        MainscreeActivity a = giverWithRoutes(giver);
        // Route 3 is chosen with no taker posted, so the search finds nothing.
        a.findViewById(R.id.Rido_Radiobutton_Route3).performClick();
        a.findViewById(R.id.Ride_Giver_Confirm_Route_button).performClick();
        await(() -> a.getString(R.string.timercountMessageGivearide).equals(dialogText()));
        // Idling 60 runs out the countdown; Alert_Exit_back on the error dialog must bring the
        // countdown back.
        idle(60);
        assertEquals(a.getString(R.string.timercountErrorMessageGivearide), dialogText());
        dialogClick(R.id.Alert_Exit_back);
        await(() -> a.getString(R.string.timercountMessageGivearide).equals(dialogText()));
        idle(60);
        // On the second time out, Alert_btn_back leaves, and the retry call then answers status 2
        // for this giver.
        dialogClick(R.id.Alert_btn_back);
        await(a::isFinishing);
        assertEquals(2, post(Urlid.RIDER_EXTENDING_RETRY_PROCESS, "onlinecustomerid", giver.id, "ride_type", "2").getInt("status"));

        Customer taker = rider("2", "Impatient Taker");
        // A taker with no giver posted cancels during its countdown and gets the same status 2.
        MainscreeActivity b = map(taker, "1");
        destination(b, THERE[0], THERE[1], "T. Nagar, Chennai");
        await(() -> b.getString(R.string.timercountMessageTakearide).equals(dialogText()));
        idle(10);
        dialogClick(R.id.CoundownTimer_cancel_button);
        await(b::isFinishing);
        assertEquals(2, post(Urlid.RIDER_EXTENDING_RETRY_PROCESS, "onlinecustomerid", taker.id, "ride_type", "1").getInt("status"));
    }

    @Test
    public void giverDeclinesOrLetsTheAnswerWindowRunOut() throws Exception {
        MainscreeActivity a = giverMatched(rider("1", "Giver"), rider("2", "Taker"));
        String match = prefs().getString(MATCH, "");
        // The first decline is backed out, so the request details stay shown.
        a.findViewById(R.id.Ride_giver_req_ride_taker_Decline_button).performClick();
        assertEquals("Are you sure you want to cancel the ride share?", dialogText());
        dialogClick(R.id.Alert_btn_back);
        assertTrue(shown(a, R.id.Ride_giver_req_ride_taker_details_layout));
        a.findViewById(R.id.Ride_giver_req_ride_taker_Decline_button).performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        // Before the second decline is confirmed, a RideTrackingActivity's cancel button is
        // clicked; the map screen must still leave for HomeScreen, and the taker's waiting call
        // must give cancel_status 1.
        RideTrackingActivity ride = Robolectric.buildActivity(RideTrackingActivity.class).setup().get();
        ride.findViewById(R.id.Ride_Giver_Cancel_Ride_button).performClick();
        asked.findViewById(R.id.Alert_Exit_back).performClick();
        leftFor(a, HomeScreen.class);
        assertEquals(1, ask(Urlid.RIDE_TAKER_WAITING_ACCEPTED_FOR_RIDE_GIVER, match).getInt("cancel_status"));

        MainscreeActivity b = giverMatched(rider("1", "Slow Giver"), rider("2", "Taker"));
        String late = prefs().getString(MATCH, "");
        // This giver does nothing for 62; the screen must leave, and the taker's waiting call
        // gives cancel_status 3.
        idle(62);
        leftFor(b, HomeScreen.class);
        assertEquals(3, ask(Urlid.RIDE_TAKER_WAITING_ACCEPTED_FOR_RIDE_GIVER, late).getInt("cancel_status"));
    }

    @Test
    public void giverWaitingHearsTheTakerDeclineOrNothing() throws Exception {
        MainscreeActivity a = giverMatched(rider("1", "Giver"), rider("2", "Unwilling Taker"));
        // The taker's decline is played with ride_type 1, and the waiting giver must show it.
        post(Urlid.RIDER_DECLINE_THE_RIDE, "ride_request_match_id", giverAccepts(a), "ride_type", "1");
        idle(10);
        await(() -> "Ride Taker is unable to accept the ride share. Please try again.".equals(dialogText()));
        dialogClick(R.id.decline_btn_dialog);
        leftFor(a, HomeScreen.class);

        MainscreeActivity b = giverMatched(rider("1", "Giver"), rider("2", "Silent Taker"));
        giverAccepts(b);
        // The server clock moves 71 s ahead, so the giver's wait must end with the no-response
        // message without real waiting.
        Trips.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofSeconds(71));
        idle(10);
        await(() -> "No response from Ride Taker. Please try again.".equals(dialogText()));
        dialogClick(R.id.decline_btn_dialog);
        leftFor(b, HomeScreen.class);
    }

    @Test
    public void takerWaitingHearsTheGiverDeclineOrNothing() throws Exception {
        Customer giver = rider("1", "Unwilling Giver");
        MainscreeActivity a = takerMatched(rider("2", "Taker"), giver);
        // The giver's search gives the match id, then the giver's decline is played with ride_type
        // 2.
        String match = post(Urlid.RIDE_GIVER_SEARCH_ITEM_RIDETAKER, "onlinecustomerid", giver.id, "ride_type", "2").getString("ride_request_match_id");
        post(Urlid.RIDER_DECLINE_THE_RIDE, "ride_request_match_id", match, "ride_type", "2");
        idle(10);
        await(() -> "Ride Giver is unable to accept the ride share. Please try again.".equals(dialogText()));
        dialogClick(R.id.decline_btn_dialog);
        leftFor(a, HomeScreen.class);

        MainscreeActivity b = takerMatched(rider("2", "Taker"), rider("1", "Silent Giver"));
        // Moving the server clock 71 s on must end the taker's wait with the no-response message.
        Trips.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofSeconds(71));
        idle(10);
        await(() -> "No response from Ride Giver. Please try again.".equals(dialogText()));
        dialogClick(R.id.decline_btn_dialog);
        leftFor(b, HomeScreen.class);
    }

    @Test
    public void takerDeclinesOrLetsTheAnswerWindowRunOut() throws Exception {
        Customer giver = rider("1", "Giver");
        MainscreeActivity a = takerMatched(rider("2", "Unwilling Taker"), giver);
        String match = giverFindsAndAccepts(giver).getString("ride_request_match_id");
        idle(10);
        await(() -> shown(a, R.id.Ride_taker_req_ride_giver_details_layout));
        // The taker declines on screen and confirms; the giver's waiting call then gives
        // cancel_status 1.
        a.findViewById(R.id.Ride_taker_req_for_ridegiver_Decline_button).performClick();
        dialogClick(R.id.Alert_Exit_back);
        leftFor(a, HomeScreen.class);
        assertEquals(1, ask(Urlid.RIDE_GIVER_WAITING_ACCEPTED_FOR_RIDE_TAKER, match).getInt("cancel_status"));

        Customer patient = rider("1", "Giver");
        MainscreeActivity b = takerMatched(rider("2", "Slow Taker"), patient);
        String late = giverFindsAndAccepts(patient).getString("ride_request_match_id");
        idle(10);
        await(() -> shown(b, R.id.Ride_taker_req_ride_giver_details_layout));
        // The taker sees the offer and waits 62 without answering; the screen must leave, and the
        // giver's waiting call gives cancel_status 3.
        idle(62);
        leftFor(b, HomeScreen.class);
        assertEquals(3, ask(Urlid.RIDE_GIVER_WAITING_ACCEPTED_FOR_RIDE_TAKER, late).getInt("cancel_status"));
    }
}

/*
 * Robolectric tests of the rider's map screen, MainscreeActivity: where it centres and stores the
 * current location, the service-area dialog, destination search and its distance check, route
 * drawing and choice, the line to a pickup, push notifications, and a full pass from the splash
 * screen to a started ride. They reuse the static helpers and points of MatchingTest (rider, map,
 * destination, drawn, lines, HERE, THERE) and read drawn map objects by reflection through field.
 * Results are checked in shared preferences, on screen views and in dialogs. Each rider a test
 * makes has its search cancelled after the test by closeTrips.
 */
package com.cydedex.ridoapp;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.cydedex.ridoapp.Activities.HomeScreen;
import com.cydedex.ridoapp.Activities.MainscreeActivity;
import com.cydedex.ridoapp.Activities.RideTrackingActivity;
import com.cydedex.ridoapp.Activities.SplashActvity;
import com.cydedex.ridoapp.Model.Constants;
import com.cydedex.ridoapp.Notifications.GCMNotificationIntentService;
import com.cydedex.ridoapp.Utils.Urlid;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.Customer;

import static com.cydedex.ridoapp.MatchingTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapTest extends RidoTestBase {

    /**
     * Runs after each test so searches left open by one test cannot be matched by riders of the
     * next.
     */
    @After
    public void closeOpenTrips() throws Exception {
        closeTrips();
    }

    /**
     * Reads the marker's position reflectively from its options object, since the test only holds
     * the drawn object; the cast throws if that field holds anything but a LatLng.
     */
    static LatLng position(Object marker) {
        return (LatLng) field(field(marker, "options"), "position");
    }

    @Test
    public void theMapOpensOnTheCurrentLocationAndFollowsIt() {
        MainscreeActivity a = map(rider("1", "Map Giver"), "2");
        assertNull(ShadowDialog.getLatestDialog());
        // Opening at HERE stores the origin as strings; the doubles print as 13.0827 and 80.2707,
        // so both are checked in one joined string.
        assertEquals("13.0827 80.2707", prefs().getString("OriginLattitude", "") + " " + prefs().getString("OriginLongitude", ""));
        // A new fix must overwrite the stored origin and move the single marker; 13.0850 prints as
        // 13.085.
        fix(13.0850, 80.2750);
        assertEquals("13.085 80.275", prefs().getString("OriginLattitude", "") + " " + prefs().getString("OriginLongitude", ""));
        List<Object> markers = drawn(a, "markers");
        assertEquals(1, markers.size());
        assertEquals(13.085, position(markers.get(0)).latitude, 0);
    }

    @Test
    public void outsideChennaiTheServiceAreaMessageShowsAndEitherButtonLeaves() {
        // A point far outside Chennai, so the screen opens on the service-area dialog.
        double[] bengaluru = {12.9716, 77.5946};
        MainscreeActivity a = map(rider("2", "Far Taker"), "1", bengaluru);
        assertEquals(Constants.Validatemessages.CURRENT_SERVICE_CHENNAI, dialogText());
        Dialog asked = ShadowDialog.getLatestDialog();
        // While that dialog is still open, a home screen for a customer with no documents is
        // opened and must show its own verification dialog; the first dialog's back button must
        // still finish the map screen afterwards.
        Customer later = HomeTest.user("1");
        later.docs.clear();
        HomeTest.home(later);
        awaitDialog("You need to be a verified user to take a ride. Please upload the required documents.");
        asked.findViewById(R.id.Alert_btn_back).performClick();
        await(a::isFinishing);

        // A second screen checks the other button: exit finishes it and starts an intent with the
        // home category, leaving the app.
        MainscreeActivity b = map(rider("2", "Far Taker"), "1", bengaluru);
        dialogClick(R.id.Alert_Exit_back);
        assertTrue(b.isFinishing());
        assertTrue(started(b).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void aDestinationTooCloseIsRefusedAndAFarOneIsTaken() {
        MainscreeActivity a = map(rider("1", "Giver"), "2");
        // 0.0005 degrees of latitude is about 55 m, near enough to be refused as the same address.
        destination(a, HERE[0] + 0.0005, HERE[1], "Next door");
        assertEquals("Your destination and current address are same. So please give another address.", dialogText());
        // The search field and the stored destination must both stay empty, checked at once by
        // asserting their concatenation is empty.
        assertEquals("", text(a, R.id.Rido_Search_edit_text) + prefs().getString("Rido_destination_address", ""));
        dialogClick(R.id.btn_dialog);
        destination(a, THERE[0], THERE[1], "T. Nagar, Chennai");
        assertEquals("T. Nagar, Chennai", text(a, R.id.Rido_Search_edit_text));
        assertEquals("13.0418 80.2341", prefs().getString("DestinationLattitude", "") + " " + prefs().getString("DestinationLongitude", ""));
        // Routes arrive asynchronously; the stored route count reaching 3 shows they are in.
        await(() -> prefs().getString("No_of_possible_routes", "").equals("3"));
    }

    @Test
    public void aDestinationChosenBeforeAnyLocationChangeIsRoutedFromTheFirstFix() {
        // Unlike map(), only one fix is given, before the screen starts, so the destination must
        // be routed from that first fix with no later location change.
        prefs().edit().putString("Online_customerid", rider("1", "Giver").id).putString("rider_selected_ride_take_or_give", "2").commit();
        fix(HERE[0], HERE[1]);
        MainscreeActivity a = Robolectric.buildActivity(MainscreeActivity.class, new Intent().putExtra("couponcodeStatus", 0)).setup().get();
        idle();
        destination(a, THERE[0], THERE[1], "T. Nagar, Chennai");
        await(() -> prefs().getString("No_of_possible_routes", "").equals("3"));
    }

    @Test
    public void threeRoutesAreDrawnAndTheGiverMustChooseOne() {
        MainscreeActivity a = giverWithRoutes(rider("1", "Giver"));
        assertTrue(shown(a, R.id.Route_selection_layout) && shown(a, R.id.Rido_Radiogroup_routegroup) && shown(a, R.id.Rido_Radiobutton_Route3));
        // Two markers and three polylines; each line must start at HERE's latitude and end at
        // THERE's, compared exactly as printed doubles.
        assertEquals(2, drawn(a, "markers").size());
        for (List<LatLng> line : lines(a)) {
            assertEquals(HERE[0] + " " + THERE[0], line.get(0).latitude + " " + line.get(line.size() - 1).latitude);
        }
        assertEquals(3, lines(a).size());
        // Confirming before any route radio button is chosen must be refused with the
        // invalid-route message.
        a.findViewById(R.id.Ride_Giver_Confirm_Route_button).performClick();
        assertEquals(Constants.Validatemessages.INVALID_ROUTE, dialogText());
        dialogClick(R.id.btn_dialog);

        a.findViewById(R.id.Rido_Radiobutton_Route3).performClick();
        List<Object> drawn = drawn(a, "polylines");
        // Choosing route 3 widens its polyline to 10, and its point count equals the objects in
        // stored route 3, counted by splitting the JSON text on "},{" (n objects give n pieces).
        assertEquals(10f, (float) field(field(drawn.get(2), "options"), "width"), 0);
        assertEquals(prefs().getString("Rido_Full_route3", "").split("\\},\\{").length, lines(a).get(2).size());
        a.findViewById(R.id.Ride_Giver_Confirm_Route_button).performClick();
        // With a route chosen, confirming starts the giver's search countdown dialog.
        await(() -> a.getString(R.string.timercountMessageGivearide).equals(dialogText()));
    }

    @Test
    public void aLineRunsFromTheCurrentPositionToThePickup() throws Exception {
        MainscreeActivity a = giverMatched(rider("1", "Giver"), rider("2", "Taker"));
        // The pickup is read from the screen's own field so the end of the drawn line can be
        // compared with it exactly.
        LatLng pickup = (LatLng) field(a, "Pickuplatlng");
        // Moving about 330 m north must add a second line that starts at the new position and ends
        // at the pickup.
        fix(HERE[0] + 0.003, HERE[1]);
        await(() -> lines(a).size() == 2);
        List<LatLng> toPickup = lines(a).get(1);
        assertEquals(HERE[0] + 0.003, toPickup.get(0).latitude, 1e-9);
        assertEquals(pickup.latitude + " " + pickup.longitude, toPickup.get(toPickup.size() - 1).latitude + " " + toPickup.get(toPickup.size() - 1).longitude);
        // A later move must replace that line, not add one: the newest line starts at the new fix
        // and the count stays 2.
        fix(HERE[0] + 0.002, HERE[1]);
        await(() -> Math.abs(lines(a).get(lines(a).size() - 1).get(0).latitude - HERE[0] - 0.002) < 1e-9);
        assertEquals(2, lines(a).size());
    }

    @Test
    public void aPushMessageIsShownAsANotificationThatOpensTheApp() {
        // Plays a push message: the broadcast must start GCMNotificationIntentService, with the
        // text in extra m.
        context().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(context().getPackageName())
                .putExtra("m", "Your ride giver has reached the pickup point").putExtra("msgstatus", "2"));
        idle();
        Intent service = shadowOf((android.app.Application) context()).getNextStartedService();
        assertEquals(GCMNotificationIntentService.class.getName(), service.getComponent().getClassName());
        // The started service is run directly; its notification must carry the message and open
        // SplashActvity when tapped.
        Robolectric.buildIntentService(GCMNotificationIntentService.class, service).create().handleIntent();
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Your ride giver has reached the pickup point", shadowOf(n).getContentText());
        assertEquals(SplashActvity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void fromTheSplashAGiverIsMatchedWithATakerAndBothReachTheRide() throws Exception {
        Customer giver = rider("1", "Splash Giver"), taker = rider("2", "Splash Taker");
        // A licence document, agreed terms and OTP status 1 are set so the splash leads on to
        // HomeScreen, which the cast after follow checks.
        giver.docs.put("licence_front", "x");
        giver.termsAgreed = true;
        prefs().edit().putString("Online_customerid", giver.id).putInt("rido_otp_Verification_Status", 1).commit();
        fix(HERE[0], HERE[1]);
        Activity splash = Robolectric.buildActivity(SplashActvity.class).setup().get();
        idle(3);
        HomeScreen home = (HomeScreen) follow(splash);
        home.findViewById(R.id.Ride_selection_give_a_ride_button).performClick();
        await(() -> started(home) != null);
        MainscreeActivity a = (MainscreeActivity) follow(home);
        idle();
        // A fix is given again after the screen starts, as map() does, so the screen gets a
        // location change to route from.
        fix(HERE[0], HERE[1]);
        destination(a, THERE[0], THERE[1], "T. Nagar, Chennai");
        await(() -> prefs().getString("No_of_possible_routes", "").equals("3"));
        confirmRoute2(a, taker);
        // The giver accepts, then the taker's acceptance is played on the server; idle(10) lets
        // the screen see it, finish and open RideTrackingActivity.
        String match = giverAccepts(a);
        String job = ask(Urlid.RIDE_TAKER_ACCEPT_FOR_RIDE_GIVER, match).getString("ride_job_id");
        idle(10);
        await(a::isFinishing);
        RideTrackingActivity ride = (RideTrackingActivity) follow(a);
        // Both sides must share the job id, and the tracking screen must load the taker's name.
        assertEquals(job, prefs().getString("Rido_Job_ID_for_Both", ""));
        TextView name = ride.findViewById(R.id.Ride_Giver_req_Endride_Ride_taker_name);
        await(() -> name.getText().toString().equals("Splash Taker"));
    }
}

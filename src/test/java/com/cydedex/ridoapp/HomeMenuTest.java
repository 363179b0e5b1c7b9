/*
 * Drives the side-menu screens of HomeScreen under Robolectric, each test signing in a user and
 * building rides on the in-process SERVER with the static helpers imported from HomeTest. Each
 * test picks a screen through `menu` and reads the returned fragment's view. Rides are created
 * before the screen opens because the lists load asynchronously, which is why the assertions wait
 * on `await` until an adapter or text appears. The user created by `user` is the signed-in one,
 * and `other` creates partners without changing that.
 */
package com.cydedex.ridoapp;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydedex.ridoapp.Activities.HomeScreen;
import com.cydedex.ridoapp.Activities.LoginActivity;
import com.cydedex.ridoapp.Utils.Urlid;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.Customer;
import server.Job;

import static com.cydedex.ridoapp.HomeTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The screens of HomeScreen's side menu: ride history, contact us, FAQ, how it works, emergency contact, fare chart, refer and earn. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest extends RidoTestBase {

    @Test
    public void rideHistoryListsTheRidesAndOpensOnesDetails() {
        // Signed in as a giver type, so the ride where this user gives is labelled from the giver
        // side and the one they take from the taker side.
        Customer me = user("1");
        Customer taker = other("2"), giver = other("1");
        // Each ride carries the rating the other party gave this user, and the history header
        // shows both averaged.
        Job given = ride(me, taker, "2024-05-02", 12.5, 88);
        given.giverRating = 4f;
        Job taken = ride(giver, me, "2024-05-09", 7, 55);
        taken.takerRating = 5f;
        HomeScreen h = home(me);
        View v = menu(h, "Ride History").getView();
        ListView list = v.findViewById(R.id.Ride_history_listview);
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // The expected 4.5 is the mean of the two ratings set above: (4 + 5) / 2.
        assertEquals(4.5f, ((RatingBar) v.findViewById(R.id.Ride_history_ratingbar)).getRating(), 0.01);
        // Row 1 is the second ride added, the one this user took, so the list keeps the order of
        // SERVER.completed.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Ride Taken", text(row, R.id.Ride_history_adapter_ridertype));
        assertEquals("2024-05-09", text(row, R.id.Ride_history_adapter_date));

        // Clicking the row must start the detail screen with the job id as the extra, and the
        // detail screen then loads the job itself.
        list.performItemClick(row, 1, 0);
        assertEquals(taken.id, started(h).getStringExtra("RideHistoryPositionid"));
        View d = follow(h).getWindow().getDecorView();
        await(() -> text(d, R.id.Ride_history_detail_type_of_ride).equals("Ride Taken"));
        assertEquals("Cost Share", text(d, R.id.Ride_history_cost_text_view));
        // The fare of 55 shows with no decimals after the currency string.
        assertEquals(context().getString(R.string.Rs) + "55", text(d, R.id.Ride_history_detail_cost_share));
        assertEquals("7 km", text(d, R.id.Ride_history_Ride_Distance));
        assertEquals("Anna Nagar, Chennai", text(d, R.id.Ride_history_detail_Source));
        assertEquals("T Nagar, Chennai", text(d, R.id.Ride_history_detail_Destination));
        assertEquals("09:30 AM", text(d, R.id.Ride_history_detail_time));
    }

    @Test
    public void contactUsSendsAGeneralQueryAndAnIssueWithARide() {
        // A taker with two rides from the same giver, so the ride list in Contact Us has a second
        // row to pick.
        Customer me = user("2");
        Customer giver = other("1");
        ride(giver, me, "2024-06-01", 5, 40);
        Job late = ride(giver, me, "2024-06-03", 9, 62);
        HomeScreen h = home(me);
        View v = menu(h, "Contact Us").getView();
        Spinner category = v.findViewById(R.id.Issuewithaquery_spinner);
        ListView rides = v.findViewById(R.id.Ride__Contact_us_History_listview);
        EditText comment = v.findViewById(R.id.Rido_Contact_us_comment_edittext);
        await(() -> rides.getAdapter() != null);
        // Index of the first message this test sends, so later lookups ignore messages from
        // earlier set-up.
        int sent = SERVER.messages.size();

        // No category is chosen yet, so the category check must fire before the message is looked
        // at.
        comment.setText("Where is my receipt?");
        v.findViewById(R.id.Contact_us_Submit_btn).performClick();
        assertEquals("Please choose the Category.", dialogText());
        category.setSelection(2);
        idle();
        // Whitespace alone counts as no message.
        comment.setText("  ");
        v.findViewById(R.id.Contact_us_Submit_btn).performClick();
        assertEquals("You've not entered any message.", dialogText());
        comment.setText("Where is my receipt?");
        v.findViewById(R.id.Contact_us_Submit_btn).performClick();
        awaitDialog("Thanks for contacting Rido. We will get back to you within 24 hours.");
        // Category position 2 is sent as feedback type "2" with no job id attached.
        Map<String, String> general = SERVER.messages.get(sent);
        assertEquals("2", general.get("customer_feedbacktype"));
        assertEquals("Where is my receipt?", general.get("customer_feedbackcomments"));
        assertFalse(general.containsKey("feedback_jobid"));
        // After a successful send the form resets: spinner back to the prompt at 0 and an empty
        // comment.
        assertEquals(0, category.getSelectedItemPosition());
        assertEquals("", comment.getText().toString());

        // Category position 1 is an issue with a ride: the ride list appears and the submit button
        // stays hidden until a ride is picked.
        category.setSelection(1);
        idle();
        assertTrue(shown(v, R.id.Ride__Contact_us_History_listview));
        assertFalse(shown(v, R.id.Contact_us_Submit_btn));
        // Position 1 picks the later of the two rides, and its job id must go out with the second
        // message.
        rides.performItemClick(null, 1, 0);
        assertEquals("2024-06-03", text(v, R.id.Ride_contactus_history_rider_date));
        assertTrue(shown(v, R.id.Rider_selected_ride_layout));
        comment.setText("The driver came 20 minutes late.");
        v.findViewById(R.id.Contact_us_Submit_btn).performClick();
        await(() -> SERVER.messages.size() == sent + 2);
        assertEquals("1", SERVER.messages.get(sent + 1).get("customer_feedbacktype"));
        assertEquals(late.id, SERVER.messages.get(sent + 1).get("feedback_jobid"));
    }

    /** The fragment's view is built again on the same fragment, as on a return from the back stack. */
    static View shownAgain(HomeScreen h, Fragment f) {
        // Detach then attach, each committed at once, tears down and rebuilds the view without
        // creating a new fragment, so any state the fragment kept from its first load is still
        // there.
        h.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        h.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        return f.getView();
    }

    @Test
    public void historyScreensShownAgainListAndOpenOnlyTheNewRows() {
        Customer me = user("2");
        Customer giver = other("1");
        ride(giver, me, "2024-07-01", 5, 40);
        HomeScreen h = home(me);
        Fragment history = menu(h, "Ride History");
        // The first load must finish before the second ride is added, or both loads would see the
        // same rows.
        await(() -> ((ListView) history.getView().findViewById(R.id.Ride_history_listview)).getAdapter() != null);
        Job second = ride(giver, me, "2024-07-03", 9, 62);
        // With two rides on the server the rebuilt list must hold exactly those two; position 1
        // opening the second ride shows the earlier row was not listed twice ahead of it.
        ListView list = shownAgain(h, history).findViewById(R.id.Ride_history_listview);
        await(() -> list.getAdapter() != null);
        list.performItemClick(null, 1, 0);
        assertEquals(second.id, started(h).getStringExtra("RideHistoryPositionid"));

        Fragment contact = menu(h, "Contact Us");
        await(() -> ((ListView) contact.getView().findViewById(R.id.Ride__Contact_us_History_listview)).getAdapter() != null);
        ride(giver, me, "2024-07-05", 3, 30);
        View v = shownAgain(h, contact);
        Spinner category = v.findViewById(R.id.Issuewithaquery_spinner);
        // The category spinner still has three entries after the rebuild, not a repeated set.
        assertEquals(3, category.getAdapter().getCount());
        ListView rides = v.findViewById(R.id.Ride__Contact_us_History_listview);
        await(() -> rides.getAdapter() != null);
        category.setSelection(1);
        idle();
        // Position 2 is the third ride, added after the first load, so the rebuilt ride list has
        // the new row at the end.
        rides.performItemClick(null, 2, 0);
        assertEquals("2024-07-05", text(v, R.id.Ride_contactus_history_rider_date));
    }

    @Test
    public void faqOpensOneAnswerAtATimeAndHowItWorksShowsItsSlides() {
        HomeScreen h = home(user("1"));
        ExpandableListView faq = menu(h, "FAQ").getView().findViewById(R.id.lvExp);
        assertEquals(15, faq.getExpandableListAdapter().getGroupCount());
        // Opening a group closes the one open before.
        faq.performItemClick(null, 0, 0);
        assertTrue(faq.isGroupExpanded(0));
        // With group 0 open and its answer at flat position 1, flat position 2 is group 1.
        faq.performItemClick(null, 2, 0);
        assertTrue(faq.isGroupExpanded(1));
        assertFalse(faq.isGroupExpanded(0));

        // Take-a-ride passes status 1 to the slide screen, which has six slides; give-a-ride has
        // seven.
        click(menu(h, "How It Works"), R.id.Ride_How_it_works_take_a_ride_btn);
        assertEquals(1, started(h).getIntExtra("Howitworkstatus", 0));
        slides(follow(h), 6);
        click(h.getSupportFragmentManager().findFragmentById(R.id.Home_screen_container), R.id.Ride_How_it_works_give_a_ride_btn);
        slides(follow(h), 7);

        // The same slide screen is also reached from the login screen, through an intermediate
        // activity.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.Login_how_Rido_works_btn);
        Activity see = follow(login);
        click(see, R.id.Ride_How_it_works_give_a_ride_btn);
        slides(follow(see), 7);
    }

    /**
     * Checks a slide screen: pager and dot row both hold `count` items, it starts on page 0, after
     * `idle(5)` it has moved to page 1 by itself, and the dot for page 1 turns orange.
     */
    static void slides(Activity a, int count) {
        ViewPager pager = a.findViewById(R.id.mygallery01);
        LinearLayout dots = a.findViewById(R.id.image_count);
        assertEquals(count, pager.getAdapter().getCount());
        assertEquals(count, dots.getChildCount());
        assertEquals(0, pager.getCurrentItem());
        idle(5);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(a.getResources().getColor(R.color.orange), ((TextView) dots.getChildAt(1)).getCurrentTextColor());
    }

    @Test
    public void emergencyContactIsAddedEditedKeptOnCancelAndDeleted() {
        Customer me = user("1");
        HomeScreen h = home(me);
        Fragment f = menu(h, "Emergency Contact");
        View v = f.getView();
        // With no contact on the server the fragment shows the add form.
        await(() -> shown(v, R.id.addcontact_details_layout));
        type(f, R.id.Rido_Emergency_Name_edittext, "Ravi Kumar");
        // A five-digit number is refused, and nothing reaches the customer record.
        type(f, R.id.Rido_Emergency_Mobile_no_edittext, "98765");
        click(f, R.id.Rido_emergency_contact_add_contact);
        assertEquals("Please enter a valid mobile number.", dialogText());
        assertNull(me.sosName);
        // The ten-digit number is accepted; the contact is stored on the server and its mobile is
        // kept in shared preferences.
        type(f, R.id.Rido_Emergency_Mobile_no_edittext, "9876543210");
        click(f, R.id.Rido_emergency_contact_add_contact);
        await(() -> shown(v, R.id.display_emergencycontact_details_layout));
        assertEquals("Ravi Kumar", text(v, R.id.Rido_emergency_contact_name_textview));
        assertEquals("9876543210", me.sosMobile);
        assertEquals("9876543210", prefs().getString("rido_emergency_mobile_number", ""));

        click(f, R.id.Emergency_Edit_contact_imageview);
        assertTrue(shown(v, R.id.Editcontact_details_layout));
        assertEquals("Ravi Kumar", text(v, R.id.Rido_Emergency__Edit_Name_edittext));
        type(f, R.id.Rido_Emergency__Edit_Name_edittext, "Meena Kumar");
        type(f, R.id.Rido_Emergency__Edit_Mobile_no_edittext, "9123456780");
        click(f, R.id.Rido_emergency_contact_Edit_contact);
        await(() -> text(v, R.id.Rido_emergency_contact_name_textview).equals("Meena Kumar"));
        assertEquals("9123456780", me.sosMobile);
        assertEquals("9123456780", prefs().getString("rido_emergency_mobile_number", ""));

        // Cancel drops the typed name and returns to the display layout with the saved contact.
        click(f, R.id.Emergency_Edit_contact_imageview);
        type(f, R.id.Rido_Emergency__Edit_Name_edittext, "Somebody Else");
        click(f, R.id.Rido_emergency_cancel_Edit_contact);
        assertTrue(shown(v, R.id.display_emergencycontact_details_layout));
        assertFalse(shown(v, R.id.Editcontact_details_layout));
        assertEquals("Meena Kumar", text(v, R.id.Rido_emergency_contact_name_textview));

        // Opening the screen again reloads from the server and shows the edited number before
        // delete.
        View again = menu(h, "Emergency Contact").getView();
        await(() -> text(again, R.id.Rido_emergency_contact_Mobile_NO_textview).equals("9123456780"));
        // Deleting clears the server record and removes the preference key entirely, and the add
        // form returns.
        again.findViewById(R.id.Emergency_delete_contact_imageview).performClick();
        await(() -> shown(again, R.id.addcontact_details_layout));
        assertNull(me.sosName);
        assertFalse(prefs().contains("rido_emergency_mobile_number"));
    }

    @Test
    public void fareChartAndReferAndEarnShowTheServersValues() {
        Customer me = user("1");
        HomeScreen h = home(me);
        View fares = menu(h, "Fare Chart").getView();
        // The fare texts are empty until the server answers, so the wait keys on a non-empty
        // starting fare.
        await(() -> text(fares, R.id.Fare_chart_starting_textview).length() > 0);
        assertEquals("Rs 25 for the first 2 km", text(fares, R.id.Fare_chart_starting_textview));
        assertEquals("Rs 6 per km after 2 km", text(fares, R.id.Fare_chart_after_km_textview));
        assertEquals("Rs 8 per km at peak hours", text(fares, R.id.Fare_chart_peak_hours_textview));
        assertEquals("Rs 1 per minute of waiting", text(fares, R.id.Fare_chart_waiting_charge_textview));
        View refer = menu(h, "Refer and Earn").getView();
        await(() -> text(refer, R.id.Refer_and_earn_code_textview).equals(me.referralCode));
    }

    @Test
    public void historyAndFareChartCloseTheirLoaderWhenTheServerFailsOrSendsNoList() {
        HomeScreen h = home(user("1"));
        // The home screen's own loader must close first, so the later `loading()` checks see only
        // the menu screen's loader.
        await(() -> !loading());
        serverFails(Urlid.RIDE_HISTORY_DETAILS, () -> menu(h, "Ride History"));
        serverFails(Urlid.RIDE_PROFILE_DETAILS, () -> menu(h, "Fare Chart"));
        // A reply with status 1 and a rating but no ride list must still close the loader on both
        // screens that load history.
        serving(Urlid.RIDE_HISTORY_DETAILS, p -> new JSONObject().put("status", 1).put("ride_rating", "0"), () -> {
            for (String screen : new String[]{"Ride History", "Contact Us"}) {
                menu(h, screen);
                await(() -> !loading());
            }
        });
    }

    @Test
    public void emergencyContactChecksTheNameBeforeTheMobile() {
        Customer me = user("1");
        // The contact is set on the server before the screen opens, so it comes up in display mode
        // and copies the mobile into preferences.
        me.sosName = "Ravi Kumar";
        me.sosMobile = "9876543210";
        Fragment f = menu(home(me), "Emergency Contact");
        await(() -> shown(f.getView(), R.id.display_emergencycontact_details_layout));
        assertEquals("9876543210", prefs().getString("rido_emergency_mobile_number", ""));
        click(f, R.id.Emergency_Edit_contact_imageview);
        // A blank name and an empty mobile: the name message comes first, and the mobile message
        // only once a name is typed.
        type(f, R.id.Rido_Emergency__Edit_Name_edittext, " ");
        type(f, R.id.Rido_Emergency__Edit_Mobile_no_edittext, "");
        click(f, R.id.Rido_emergency_contact_Edit_contact);
        assertEquals("Name is Required", dialogText());
        type(f, R.id.Rido_Emergency__Edit_Name_edittext, "Ravi");
        click(f, R.id.Rido_emergency_contact_Edit_contact);
        assertEquals("Mobile Number is Required", dialogText());

        // Clearing both fields makes the reopened screen show the add form, whose messages end
        // with a full stop unlike the edit form's.
        me.sosName = me.sosMobile = null;
        Fragment add = menu((HomeScreen) f.getActivity(), "Emergency Contact");
        await(() -> shown(add.getView(), R.id.addcontact_details_layout));
        click(add, R.id.Rido_emergency_contact_add_contact);
        assertEquals("Name is required.", dialogText());
        type(add, R.id.Rido_Emergency_Name_edittext, "Ravi");
        click(add, R.id.Rido_emergency_contact_add_contact);
        assertEquals("Mobile Number is required.", dialogText());
        assertNull(me.sosName);
    }
}

/*
 * Exercises HomeScreen and the screens it leads to (ride choice, My Account, coupons, feedback)
 * under Robolectric against the in-process SERVER. The static helpers here are shared with
 * HomeMenuTest: `user` builds and signs in a customer, `other` builds one without changing who is
 * signed in, `home` opens HomeScreen and waits for the profile to load, `menu` switches the
 * side-menu screen and `ride` records a completed ride. Most tests first set state on the server
 * Customer or Job, then drive the screen and check the started activity, dialog text, shared
 * preferences or the server record. Calls must come in that order, since the screens read the
 * server when they load.
 */
package com.cydedex.ridoapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydedex.ridoapp.Activities.ChangepasswordActivity;
import com.cydedex.ridoapp.Activities.CouponActivity;
import com.cydedex.ridoapp.Activities.EditMakeAndModelActivity;
import com.cydedex.ridoapp.Activities.EditRideGiverUploadActivity;
import com.cydedex.ridoapp.Activities.EditRideTakerUploadDocuments;
import com.cydedex.ridoapp.Activities.Feedback;
import com.cydedex.ridoapp.Activities.HomeScreen;
import com.cydedex.ridoapp.Activities.LoginActivity;
import com.cydedex.ridoapp.Activities.MainscreeActivity;
import com.cydedex.ridoapp.Activities.RideGiverselectionActivity;
import com.cydedex.ridoapp.Activities.Riderselectionactivity;
import com.cydedex.ridoapp.Activities.TermsandConditionsActivity;
import com.cydedex.ridoapp.Utils.Urlid;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import server.Customer;
import server.Job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HomeScreen, its side menu, taking or giving a ride, my account, coupons and rating, signed in as a registered user. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends RidoTestBase {

    /** A registered, verified user with documents, signed in on this device. */
    static Customer user(String type) {
        // Type "1" gets a licence document and any other type an ID proof.
        Customer c = member("Asha Rao");
        c.gender = "2";
        c.verified = true;
        c.termsAgreed = true;
        c.type = type;
        c.docs.put(type.equals("1") ? "licence_front" : "idproof_front", "x");
        // Storing the customer id and a verification status of 1 is what marks this customer as
        // signed in; each call replaces the previous signed-in id.
        prefs().edit().putString("Online_customerid", c.id).putInt("rido_otp_Verification_Status", 1).commit();
        return c;
    }

    static HomeScreen home(Customer c) {
        // Returns only once the menu header shows the customer's name, which means the profile
        // request has been answered.
        HomeScreen h = Robolectric.buildActivity(HomeScreen.class).setup().get();
        TextView name = h.findViewById(R.id.Menu_profile_name_textview);
        await(() -> name.getText().toString().equals(c.name));
        return h;
    }

    static Fragment menu(HomeScreen h, String title) {
        ListView menu = h.findViewById(R.id.Home_screen_menu_listview);
        // Clicks every row whose item equals `title`; if none does, the title assertion fails.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(menu.getAdapter().getItem(i))) menu.performItemClick(null, i, 0);
        }
        idle();
        // The action bar title doubles as the check that the screen really switched.
        assertEquals(title, h.getSupportActionBar().getTitle());
        return h.getSupportFragmentManager().findFragmentById(R.id.Home_screen_container);
    }

    static Job ride(Customer giver, Customer taker, String date, double km, double fare) {
        // The ride is stored as completed with a fixed time and route; only parties, date,
        // distance and fare vary.
        Job j = new Job();
        j.id = "J" + SERVER.nextId();
        j.giverId = giver.id;
        j.takerId = taker.id;
        j.date = date;
        j.timing = "09:30 AM";
        j.source = "Anna Nagar, Chennai";
        j.destination = "T Nagar, Chennai";
        j.distanceKm = km;
        j.fare = fare;
        j.status = 3;
        SERVER.completed.add(j);
        return j;
    }

    static Customer other(String type) {
        // `user` overwrites the signed-in id, so it is saved first and written back.
        String me = prefs().getString("Online_customerid", "");
        Customer o = user(type);
        prefs().edit().putString("Online_customerid", me).commit();
        return o;
    }

    @Test
    public void fromSplashTheMenuShowsTheProfileAndOpensEveryScreen() {
        Customer c = user("1");
        // The splash screen must route a signed-in, verified user straight to HomeScreen.
        Activity a = splashThen();
        assertTrue(a instanceof HomeScreen);
        HomeScreen h = (HomeScreen) a;
        TextView name = h.findViewById(R.id.Menu_profile_name_textview);
        await(() -> name.getText().toString().equals(c.name));
        assertEquals(c.mobile, text(h.getWindow().getDecorView(), R.id.Menu_profile_mobileno_textview));
        // Loading the profile stores the rider type and email in preferences.
        assertEquals(1, prefs().getInt("Rido_Customer_Rider_type", 0));
        assertEquals(c.email, prefs().getString("Rido_Customer_emailid_for_ride", ""));
        // Each menu title paired with the simple class name of the fragment it must put in the
        // container.
        String[][] screens = {{"Ride History", "RideHistoryFragment"}, {"Fare Chart", "FarechartFragment"},
                {"Contact Us", "ContactUsFragment"}, {"Refer and Earn", "ReferandearnFragment"}, {"FAQ", "faqfragment"},
                {"My Account", "MyAccountFragment"}, {"Emergency Contact", "Emergencycontactfragment"},
                {"How It Works", "Howitworksfragment"}, {"Home", "HomeFragment"}};
        for (String[] s : screens) {
            assertEquals(s[1], menu(h, s[0]).getClass().getSimpleName());
            // Each screen may show a loading dialog; it must close before the next screen opens.
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        ((View) name.getParent()).performClick();
        idle();
        assertEquals("My Account", h.getSupportActionBar().getTitle());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theMenuAsksForDocumentsOrTermsByTheProfile() {
        Customer giver = user("1");
        // No documents on a giver: a dialog leads to the giver upload screen with document status
        // "1".
        giver.docs.clear();
        HomeScreen h = home(giver);
        assertEquals("You need to be a verified user to take a ride. Please upload the required documents.", dialogText());
        dialogClick(R.id.Alert_Exit_back);
        assertEquals(EditRideGiverUploadActivity.class, next(h));
        assertEquals("1", prefs().getString("Rido_customer_document_status_to_online", ""));

        Customer taker = user("2");
        // A taker with an invalid document is sent to the taker upload screen with status "2"
        // instead.
        taker.docsInvalid = true;
        HomeScreen h2 = home(taker);
        assertEquals("One of your uploaded documents is invalid. Please upload a new valid document.", dialogText());
        dialogClick(R.id.Alert_Exit_back);
        assertEquals(EditRideTakerUploadDocuments.class, next(h2));
        assertEquals("2", prefs().getString("Rido_customer_document_status_to_online", ""));

        Customer newcomer = user("1");
        // Without agreed terms HomeScreen goes to the terms screen and finishes, leaving no way
        // back to it.
        newcomer.termsAgreed = false;
        HomeScreen h3 = home(newcomer);
        assertEquals(TermsandConditionsActivity.class, next(h3));
        assertTrue(h3.isFinishing());
    }

    @Test
    public void takeOrGiveARideGoesOnByTheRiderType() {
        gps(true);
        HomeScreen giver = home(user("1"));
        // A giver may take a ride (via coupons, choice "1") or give one (straight to the main
        // screen, choice "2").
        click(giver, R.id.Ride_selection_take_a_ride_button);
        assertEquals(CouponActivity.class, next(giver));
        assertEquals("1", prefs().getString("rider_selected_ride_take_or_give", ""));
        click(giver, R.id.Ride_selection_give_a_ride_button);
        assertEquals(MainscreeActivity.class, next(giver));
        assertEquals("2", prefs().getString("rider_selected_ride_take_or_give", ""));

        HomeScreen taker = home(user("2"));
        // A taker who tries to give is asked to become a giver; accepting opens giver selection
        // with document status "4" and finishes HomeScreen.
        click(taker, R.id.Ride_selection_give_a_ride_button);
        awaitDialog("You are registered as a Ride Taker. Do you want to give rides too?");
        dialogClick(R.id.Alert_Exit_back);
        assertEquals(RideGiverselectionActivity.class, next(taker));
        assertEquals("4", prefs().getString("Rido_customer_document_status_to_online", ""));
        assertTrue(taker.isFinishing());

        // Type "0" has chosen no role yet and is sent to role selection first.
        HomeScreen undecided = home(user("0"));
        click(undecided, R.id.Ride_selection_take_a_ride_button);
        awaitDialog("Please Choose One of these Option 1.Ride Taker 2.Ride Giver");
        dialogClick(R.id.Alert_Exit_back);
        assertEquals(Riderselectionactivity.class, next(undecided));
    }

    @Test
    public void withGpsOffOrNoPaytmTheRideWaits() {
        Customer c = user("2");
        gps(false);
        HomeScreen h = home(c);
        click(h, R.id.Ride_selection_give_a_ride_button);
        assertEquals("Please enable your GPS", dialogText());
        // The GPS check stores status 3 while location is off, and the dialog button opens
        // location settings.
        assertEquals(3, prefs().getInt("HomeGpsEnabledStatus", 0));
        dialogClick(R.id.btn_dialog);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(h).getNextStartedActivity().getAction());
        gps(true);
        // Reopening Home after GPS is on sets the status to 1, and the taker prompt shows again
        // because the pending give-a-ride goes on.
        menu(h, "Home");
        awaitDialog("You are registered as a Ride Taker. Do you want to give rides too?");
        assertEquals(1, prefs().getInt("HomeGpsEnabledStatus", 0));

        // A wallet status of 2 on the server stops the ride with a dialog whose button opens the
        // wallet's login page.
        c.paytm = 2;
        click(h, R.id.Ride_selection_take_a_ride_button);
        awaitDialog("Your mobile number is not registered with Paytm. Please register with Paytm as Rido uses Paytm wallet for transactions.");
        dialogClick(R.id.btn_dialog);
        assertEquals("https://paytm.com/login", shadowOf(h).getNextStartedActivity().getDataString());
    }

    @Test
    public void myAccountShowsTheProfileAndOpensItsEditScreens() {
        Customer c = user("1");
        // Gender "1" is shown as Male; the default "2" from `user` shows as Female.
        c.gender = "1";
        c.dateOfBirth = "1990-04-12";
        c.address = "12 Lake Road, Chennai";
        c.makeId = "2";
        c.modelId = "203";
        HomeScreen h = home(c);
        View v = menu(h, "My Account").getView();
        await(() -> text(v, R.id.Rido_Profile_name_textView).equals(c.name));
        assertEquals(c.email, text(v, R.id.Rido_Profile_Email_textView));
        assertEquals(c.mobile, text(v, R.id.Rido_Profile_Mobileno_textView));
        assertEquals("Male", text(v, R.id.Rido_Profile_Gender_textView));
        assertEquals("1990-04-12", text(v, R.id.Rido_Profile_DateofBirth_textView));
        assertEquals("12 Lake Road, Chennai", text(v, R.id.Rido_Profile_Address_textView));
        assertEquals("Hyundai Verna", text(v, R.id.Rido_Profile_vechicle_MakeandModel_textview));
        TextView password = v.findViewById(R.id.Rido_Profile_password_textview);
        // The password view shows a masked value; bullets are turned into asterisks so the
        // expected string is plain.
        assertEquals("********", password.getTransformationMethod().getTransformation(c.password, password).toString().replace('\u2022', '*'));
        assertTrue(shown(v, R.id.vechile_details_layout) && shown(v, R.id.signindetails_layout));

        v.findViewById(R.id.Rido_Profile_vechicle_MakeandModel_EditButton).performClick();
        assertEquals(EditMakeAndModelActivity.class, next(h));
        v.findViewById(R.id.Rido_Profile_password_Editimagebutton).performClick();
        assertEquals(ChangepasswordActivity.class, next(h));
        v.findViewById(R.id.Rido_Profile_Address_EditImagebutton).performClick();
        assertEquals("Do you want to change your Address", dialogText());
        // Accepting the address dialog opens the giver upload screen with document status "3".
        dialogClick(R.id.Alert_Exit_back);
        assertEquals(EditRideGiverUploadActivity.class, next(h));
        assertEquals("3", prefs().getString("Rido_customer_document_status_to_online", ""));
    }

    @Test
    public void aFacebookTakerSeesNoVehicleNorPasswordAndLogsOutOfFacebook() {
        Customer c = user("2");
        // Mode "2" with an empty password is a Facebook sign-in; a current access token is set so
        // logout has one to clear.
        c.mode = "2";
        c.password = "";
        FacebookSdk.sdkInitialize(context());
        AccessToken.setCurrentAccessToken(new AccessToken("fb" + c.id));
        HomeScreen h = home(c);
        View v = menu(h, "My Account").getView();
        await(() -> text(v, R.id.Rido_Profile_name_textView).equals(c.name));
        assertEquals("Female", text(v, R.id.Rido_Profile_Gender_textView));
        // A taker signed in through Facebook has neither vehicle details nor a password section.
        assertFalse(shown(v, R.id.vechile_details_layout) || shown(v, R.id.signindetails_layout));
        v.findViewById(R.id.Rido_Profile_Address_EditImagebutton).performClick();
        dialogClick(R.id.Alert_Exit_back);
        assertEquals(EditRideTakerUploadDocuments.class, next(h));

        v.findViewById(R.id.MyAccountLogOut).performClick();
        assertEquals(LoginActivity.class, next(h));
        assertTrue(h.isFinishing());
        assertNull(AccessToken.getCurrentAccessToken());
        // Logout removes the customer id but keeps the verification status.
        assertFalse(prefs().contains("Online_customerid"));
        assertEquals(1, prefs().getInt("rido_otp_Verification_Status", 0));
    }

    @Test
    public void aMobileAccountLogsOutToTheLoginScreen() {
        Customer c = user("1");
        HomeScreen h = home(c);
        View v = menu(h, "My Account").getView();
        await(() -> text(v, R.id.Rido_Profile_name_textView).equals(c.name));
        v.findViewById(R.id.MyAccountLogOut).performClick();
        assertFalse(prefs().contains("Online_customerid"));
        assertEquals(LoginActivity.class, follow(h).getClass());
    }

    @Test
    public void aNewPhotoFromCameraOrGalleryIsUploaded() throws Exception {
        Customer c = user("1");
        HomeScreen h = home(c);
        Fragment f = menu(h, "My Account");
        await(() -> text(f.getView(), R.id.Rido_Profile_name_textView).equals(c.name));
        // A camera shot and then a gallery pick each upload a new profile photo, and each upload
        // gets a different URL.
        camera(h, R.id.Rido_Profile_Edit_icon);
        awaitDialog("Your profile uploaded successfully.");
        String first = c.photo;
        assertTrue(first.contains("/photos/" + c.id + "-profile"));

        ShadowDialog.reset();
        gallery(h, R.id.Rido_Profile_Edit_icon);
        awaitDialog("Your profile uploaded successfully.");
        assertNotEquals(first, c.photo);
        // The file name after the last slash of the photo URL keys the bytes stored on the server.
        assertEquals((byte) 0xFF, SERVER.photos.get(c.photo.substring(c.photo.lastIndexOf('/') + 1))[0]);

        // Upload failure, a pick that yields no path, and a missing picture folder each end in an
        // error dialog.
        serverFails(Urlid.RIDO_PROFILE_IMAGE_EDIT, () -> gallery(h, R.id.Rido_Profile_Edit_icon));
        pickWithoutPath(h, R.id.Rido_Profile_Edit_icon);
        assertEquals("Something went wrong", dialogText());
        noPictureFolder();
        click(h, R.id.Rido_Profile_Edit_icon);
        dialogClick(R.id.Mobile_reg_dialog_camera_btn);
        assertEquals("Sorry! Failed to capture image", dialogText());
    }

    static CouponActivity coupons() {
        // Opens the coupon screen directly, waits for its list, then asks for the available
        // coupons.
        CouponActivity a = Robolectric.buildActivity(CouponActivity.class).setup().get();
        ListView list = a.findViewById(R.id.Ride_coupon_listview);
        await(() -> list.getAdapter() != null);
        click(a, R.id.Check_available_coupon_btn);
        return a;
    }

    static void apply(CouponActivity a, String code) {
        ((EditText) a.findViewById(R.id.Coupon_code_edit_text)).setText(code);
        click(a, R.id.Coupon_confirm_btn);
    }

    @Test
    public void couponsBeforeARideListedReferralOrTyped() {
        gps(true);
        Customer me = user("2");
        LocalDate until = LocalDate.now().plusDays(20);
        // A referral coupon valid for 20 more days is listed with its expiry date in the item
        // name.
        me.referralCoupons.put("R" + SERVER.nextId(), until);
        HomeScreen h = home(me);
        click(h, R.id.Ride_selection_take_a_ride_button);
        await(() -> started(h) != null);
        CouponActivity a = (CouponActivity) follow(h);
        ListView list = a.findViewById(R.id.Ride_coupon_listview);
        await(() -> list.getAdapter() != null);
        click(a, R.id.Check_available_coupon_btn);
        assertFalse(shown(a.getWindow().getDecorView(), R.id.coupon_not_available_layout));
        assertEquals("Referral coupon - Free Ride - " + until, text(a, R.id.coupon_item_name));
        // The list shows two coupons, and its second row is the first-ride-free offer.
        assertTrue(list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 2);
        assertTrue(((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.coupon_adapter_name)).getText().toString().startsWith("First ride free"));

        // Choosing the referral coupon stores its key as the coupon id with direct status "1".
        click(a, R.id.coupon_item_name);
        assertEquals("Congratulations! This ride is free.", dialogText());
        dialogClick(R.id.btn_dialog);
        assertEquals(1, started(a).getIntExtra("couponcodeStatus", 0));
        assertEquals(MainscreeActivity.class, next(a));
        assertEquals(me.referralCoupons.keySet().iterator().next(), prefs().getString("rido_coupon_id", ""));
        assertEquals("1", prefs().getString("rido_direct_coupon_status", ""));

        CouponActivity b = coupons();
        ListView blist = b.findViewById(R.id.Ride_coupon_listview);
        // Choosing the first-ride coupon stores id "2" with direct status "2" and finishes the
        // coupon screen.
        blist.getAdapter().getView(1, null, blist).findViewById(R.id.coupon_adapter_name).performClick();
        assertEquals("Congratulations! This Ride is Free", dialogText());
        dialogClick(R.id.btn_dialog);
        assertEquals(MainscreeActivity.class, next(b));
        assertEquals("2", prefs().getString("rido_coupon_id", ""));
        assertEquals("2", prefs().getString("rido_direct_coupon_status", ""));
        assertTrue(b.isFinishing());
    }

    @Test
    public void aTypedCouponIsCheckedOrTheRideGoesOnWithout() {
        Customer me = user("2");
        ride(other("1"), me, "2024-06-01", 5, 40);
        CouponActivity a = coupons();
        // Confirm is disabled while the code field is empty.
        assertFalse(a.findViewById(R.id.Coupon_confirm_btn).isEnabled());
        serverFails(Urlid.RIDE_COUPON_CHECKING_PROCESS, () -> apply(a, "RIDOFREE"));
        // Server answers for an unknown code, an expired code and a new-user-only code, since this
        // taker already has a completed ride.
        String[][] answers = {{"NOSUCHCODE", "Invalid coupon."}, {"launch2016", "Invalid coupon or Expired coupon."},
                {"FIRSTRIDE", "This coupon is applicable only for new users."}};
        for (String[] code : answers) {
            apply(a, code[0]);
            awaitDialog(code[1]);
        }
        // A valid typed code stores id "1" with direct status "2" and starts the next screen with
        // status 1.
        apply(a, "RIDOFREE");
        await(() -> dialogText() != null && dialogText().startsWith("Coupon applied successfully."));
        dialogClick(R.id.btn_dialog);
        assertEquals(1, started(a).getIntExtra("couponcodeStatus", 0));
        assertEquals("1", prefs().getString("rido_coupon_id", ""));
        assertEquals("2", prefs().getString("rido_direct_coupon_status", ""));

        CouponActivity b = coupons();
        click(b, R.id.Coupon_cancel_btn);
        // Cancel goes on without a coupon; default -1 proves the status 0 was really passed.
        assertEquals(0, started(b).getIntExtra("couponcodeStatus", -1));
        assertEquals(MainscreeActivity.class, next(b));
    }

    @Test
    public void withNoCouponReferAndEarnOpensOnHome() {
        Customer me = user("2");
        // Both coupons used, so after loading nothing is left to list.
        me.usedCoupons.add("1");
        me.usedCoupons.add("2");
        CouponActivity a = Robolectric.buildActivity(CouponActivity.class).setup().get();
        // The check is clicked again on each poll until the coupon list has loaded and the empty
        // layout shows.
        await(() -> {
            click(a, R.id.Check_available_coupon_btn);
            return shown(a.getWindow().getDecorView(), R.id.coupon_not_available_layout);
        });
        // The empty layout's link reopens HomeScreen on Refer and Earn and stores status 0.
        click(a, R.id.coupon_not_link_available);
        HomeScreen h = (HomeScreen) follow(a);
        assertEquals("Refer and Earn", h.getSupportActionBar().getTitle());
        View v = h.getSupportFragmentManager().findFragmentById(R.id.Home_screen_container).getView();
        await(() -> text(v, R.id.Refer_and_earn_code_textview).equals(me.referralCode));
        assertEquals(0, prefs().getInt("Rido_Reffer_and_earn_status", -1));
    }

    static Intent feedback(Customer partner) {
        // Feedback reads the share label, amount, distance and partner name from these extras.
        return new Intent(context(), Feedback.class).putExtra("Share_Text_view", "Cost Share").putExtra("Share_Amount", "88.6")
                .putExtra("Share_km", "12.5 km").putExtra("Ride_Partner_Name_to_feedback", partner.name);
    }

    @Test
    public void theHomeScreensSayWhenTheServerFails() {
        Customer giver = other("1");
        Customer me = user("2");
        Job j = ride(giver, me, "2024-07-01", 12.5, 88.6);
        gps(true);
        HomeScreen h = home(me);
        // Each request that fails must leave the screen usable; `serverFails` wraps each action
        // that sends it.
        serverFails(Urlid.RIDE_PROFILE_DETAILS, () -> click(h, R.id.Ride_selection_take_a_ride_button));
        for (String screen : new String[]{"My Account", "Refer and Earn"})
            serverFails(Urlid.RIDE_PROFILE_DETAILS, () -> menu(h, screen));
        serverFails(Urlid.RIDE_HISTORY_DETAILS, () -> menu(h, "Contact Us"));
        View v = menu(h, "Contact Us").getView();
        ((Spinner) v.findViewById(R.id.Issuewithaquery_spinner)).setSelection(2);
        idle();
        ((EditText) v.findViewById(R.id.Rido_Contact_us_comment_edittext)).setText("Where is my receipt?");
        serverFails(Urlid.RIDE_CONTACTUS, () -> v.findViewById(R.id.Contact_us_Submit_btn).performClick());

        // The job id and ride choice in preferences tell Feedback which ride and which side to
        // rate.
        prefs().edit().putString("Rido_Job_ID_for_Both", j.id).putString("rider_selected_ride_take_or_give", "1").commit();
        Feedback a = Robolectric.buildActivity(Feedback.class, feedback(giver)).setup().get();
        ((RatingBar) a.findViewById(R.id.feedback_ride_ratingbar)).setRating(4);
        serverFails(Urlid.RIDE_FEEDBACK_RATING_SEND, () -> click(a, R.id.Feedback_ride_done_button));
        // A failed rating send leaves the user on Feedback.
        assertNull(started(a));
    }

    @Test
    public void ratingTheRidePartnerGoesBackHome() {
        Customer giver = other("1");
        Customer me = user("2");
        Job j = ride(giver, me, "2024-07-01", 12.5, 88.6);
        prefs().edit().putString("Rido_Job_ID_for_Both", j.id).putString("rider_selected_ride_take_or_give", "1").commit();
        Feedback a = Robolectric.buildActivity(Feedback.class, feedback(giver)).setup().get();
        // The amount "88.6" is shown as 88, with the fraction dropped.
        assertEquals(context().getString(R.string.Rs) + "88", text(a, R.id.Feedback_share_Amount));
        assertEquals(giver.name, text(a, R.id.Feedback_Ridername_name));
        click(a, R.id.Feedback_ride_done_button);
        // Done without a rating asks for one and sends nothing.
        assertEquals("Please help us improve the system by rating your ride share partner.", dialogText());
        ((RatingBar) a.findViewById(R.id.feedback_ride_ratingbar)).setRating(4);
        ((EditText) a.findViewById(R.id.Rido_Feedback_comment_edittext)).setText(" Smooth and on time");
        click(a, R.id.Feedback_ride_done_button);
        assertEquals(HomeScreen.class, next(a));
        assertTrue(a.isFinishing());
        assertEquals(4f, j.giverRating, 0);
        // The comment is trimmed before it is stored, and with choice "1" (a taken ride) it lands
        // on the giver side.
        assertEquals("Smooth and on time", j.giverComment);
    }

    @Test
    public void theRatingGoesToTheOtherSideOfTheRideOnly() {
        Customer taker = other("2");
        Customer me = user("1");
        Job j = ride(me, taker, "2024-07-02", 6, 37);
        prefs().edit().putString("Rido_Job_ID_for_Both", j.id).putString("rider_selected_ride_take_or_give", "2").commit();
        Feedback a = Robolectric.buildActivity(Feedback.class, feedback(taker)).setup().get();
        ((RatingBar) a.findViewById(R.id.feedback_ride_ratingbar)).setRating(3);
        click(a, R.id.Feedback_ride_done_button);
        next(a);
        assertEquals(3f, j.takerRating, 0);
        // With choice "2" only the taker side is written, and no comment is stored as an empty
        // string.
        assertNull(j.giverRating);
        assertEquals("", j.takerComment);

        Job notMine = ride(other("1"), taker, "2024-07-03", 4, 30);
        // A job this user is not part of: the rating is not stored and no screen follows.
        prefs().edit().putString("Rido_Job_ID_for_Both", notMine.id).commit();
        Feedback b = Robolectric.buildActivity(Feedback.class, feedback(taker)).setup().get();
        ((RatingBar) b.findViewById(R.id.feedback_ride_ratingbar)).setRating(1);
        click(b, R.id.Feedback_ride_done_button);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(started(b));
        assertNull(notMine.takerRating);
    }

    @Test
    public void offlineTheScreensSaySoBeforeAnyOtherCheck() {
        Customer me = user("2");
        gps(true);
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network every screen checks for a connection before anything else.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeScreen h = Robolectric.buildActivity(HomeScreen.class).setup().get();
        assertEquals("No internet connection is available.", dialogText());
        ShadowDialog.reset();
        click(h, R.id.Ride_selection_take_a_ride_button);
        assertEquals("No internet connection is available.", dialogText());
        ShadowDialog.reset();
        Fragment contact = menu(h, "Contact Us");
        click(contact, R.id.Contact_us_Submit_btn);
        assertEquals("No internet connection is available.", dialogText());
        ShadowDialog.reset();
        // Even Feedback, opened for the signed-in user, stops at the connection check.
        Feedback a = Robolectric.buildActivity(Feedback.class, feedback(me)).setup().get();
        click(a, R.id.Feedback_ride_done_button);
        assertEquals("No internet connection is available.", dialogText());
    }
}

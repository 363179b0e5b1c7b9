/*
 * Robolectric tests that walk a rider through choosing a role, entering the vehicle make and
 * model, uploading the licence, optional and ID-proof documents, and editing each of these from My
 * account, all against the server replacement that RidoTestBase starts. Each test first seeds a
 * Customer and the matching shared preferences through customer(). It then drives the screens with
 * click, type, select and the camera and gallery helpers, and moves on through the intents the
 * screens start, using next or follow. Assertions check both the screen that opens and the
 * Customer fields that the server recorded. Server answers arrive asynchronously, so any step that
 * depends on one waits through await, which idles the main looper until the condition holds.
 */
package com.cydedex.ridoapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydedex.ridoapp.Activities.EditMakeAndModelActivity;
import com.cydedex.ridoapp.Activities.EditRideGiverUploadActivity;
import com.cydedex.ridoapp.Activities.EditRideTakerUploadDocuments;
import com.cydedex.ridoapp.Activities.HomeScreen;
import com.cydedex.ridoapp.Activities.MobileLoginActivity;
import com.cydedex.ridoapp.Activities.RideGiverOptionalUploadActivity;
import com.cydedex.ridoapp.Activities.RideGiverselectionActivity;
import com.cydedex.ridoapp.Activities.Riderselectionactivity;
import com.cydedex.ridoapp.Activities.RidegiveruploadActivity;
import com.cydedex.ridoapp.Activities.RidetakerselectedActivity;
import com.cydedex.ridoapp.Activities.TermsandConditionsActivity;
import com.cydedex.ridoapp.Utils.Urlid;
import com.cydedex.ridoapp.View.RidetakerUploadView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import server.Customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RiderTest extends RidoTestBase {
    /**
     * Starts from member(), which is unverified and has a unique mobile number, then marks the
     * customer verified with terms agreed. It writes the preferences the screens read to find the
     * logged-in customer. commit() writes synchronously, so the values are there before the next
     * activity is built. Calling it again in the same test makes the new customer the logged-in
     * one.
     */
    static Customer customer(String type) {
        Customer c = member("Ravi Kumar");
        c.verified = true;
        c.type = type;
        c.termsAgreed = true;
        prefs().edit().putString("Online_customerid", c.id).putString("selected_ride_type", type)
                .putInt("rido_otp_Verification_Status", 1).commit();
        return c;
    }

    /**
     * Selects every item equal to the text, so with duplicates the last one wins, and with no
     * match the selection stays as it was.
     */
    static void select(Activity a, int spinner, String item) {
        Spinner s = a.findViewById(spinner);
        // The property is set only around this selection and cleared afterwards, so later spinner
        // calls in other helpers run without it.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        for (int i = 0; i < s.getCount(); i++)
            if (s.getItemAtPosition(i).equals(item)) s.setSelection(i);
        // Runs the work the selection queued on the main looper, such as a model request for a new
        // make, before the property is cleared.
        idle();
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * setup() takes the screen through create, start and resume, so its views exist and any
     * request made on opening has been sent.
     */
    static Activity open(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens My account from the menu header of the home screen. */
    static HomeScreen myAccount() {
        HomeScreen home = (HomeScreen) open(HomeScreen.class);
        ListView menu = home.findViewById(R.id.Home_screen_menu_listview);
        // Position 0 of the menu adapter is the header; the test builds that row afresh and clicks
        // it, which opens My account.
        menu.getAdapter().getView(0, null, menu).performClick();
        idle();
        // The profile name is filled only once the server's profile answer has arrived, so an
        // empty name means the data has not loaded yet.
        await(() -> home.findViewById(R.id.Rido_Profile_name_textView) != null
                && text(home, R.id.Rido_Profile_name_textView).length() > 0);
        return home;
    }

    @Test
    public void choosingARoleOpensItsFormAndKeepsTheRole() {
        // Type "0" is a customer with no role yet, which is the state the role-choice screen
        // starts from.
        customer("0");
        Activity choose = open(Riderselectionactivity.class);
        click(choose, R.id.Rido_selection_giver_button);
        assertEquals(RideGiverselectionActivity.class, next(choose));
        // The giver button stores "1" as the ride type and the taker button stores "2", so each
        // click overwrites the other's choice.
        assertEquals("1", prefs().getString("selected_ride_type", ""));
        click(choose, R.id.Rido_selection_taker_button);
        assertEquals(RidetakerselectedActivity.class, next(choose));
        assertEquals("2", prefs().getString("selected_ride_type", ""));
        // After both role clicks, the document status preference reads "1", which is the state the
        // new-upload screens start from.
        assertEquals("1", prefs().getString("Rido_customer_document_status_to_online", ""));
    }

    @Test
    public void aNewGiverPicksAMakeThenItsModelAndSubmitsTheVehicle() throws Exception {
        Customer c = customer("0");
        prefs().edit().putString("selected_ride_type", "1").commit();
        // makeids is static, so it survives between activities; clearing it keeps ids left by
        // earlier tests out of this one.
        RideGiverselectionActivity.makeids.clear();
        JSONArray makes = SERVER.vehicles.getJSONArray("makes");
        JSONArray fewer = new JSONArray(makes.toString());
        fewer.remove(0);
        SERVER.vehicles.put("makes", fewer);
        // The first screen loads the shortened list and fills makeids; the second screen then
        // loads the full list on top of it.
        Spinner earlier = open(RideGiverselectionActivity.class).findViewById(R.id.Ride_giver_Make_spinner);
        await(() -> earlier.getCount() > 1);
        SERVER.vehicles.put("makes", makes);
        Activity form = open(RideGiverselectionActivity.class);
        Spinner make = form.findViewById(R.id.Ride_giver_Make_spinner);
        Spinner model = form.findViewById(R.id.Ride_giver_Model_spinner);
        await(() -> make.getCount() > 1);
        // Eight entries with "Others" at index 7 show that the second screen built its list from
        // its own answer and did not add to the ids the first screen left behind.
        assertEquals(8, make.getCount());
        assertEquals("Others", make.getItemAtPosition(7));
        select(form, R.id.Ride_giver_Make_spinner, "Honda");
        // A make selection triggers a model request; for Honda the spinner settles at 4 entries.
        await(() -> model.getCount() == 4);
        select(form, R.id.Ride_giver_Make_spinner, "Hyundai");
        // Switching to Hyundai has to replace the Honda models, so the test waits until index 1
        // shows a Hyundai model.
        await(() -> model.getItemAtPosition(1).equals("i10"));
        select(form, R.id.Ride_giver_Model_spinner, "i20");
        type(form, R.id.Ride_giver_vehicle_regiter_no_edittext, "TN 09 AB 1234");
        type(form, R.id.Ride_giver_vehicle_color_edittext, "Silver");
        click(form, R.id.Ride_giver_Continue_button);
        assertEquals(RidegiveruploadActivity.class, next(form));
        assertEquals("2/202/TN 09 AB 1234/Silver/1", c.makeId + "/" + c.modelId + "/" + c.regNo + "/" + c.color + "/" + c.type);
    }

    @Test
    public void aGiverChangesTheVehicleToOthersFromMyAccount() {
        Customer c = customer("1");
        // These ids are what the profile turns into the make and model text checked below.
        c.makeId = "3";
        c.modelId = "301";
        HomeScreen home = myAccount();
        assertEquals("Honda City", text(home, R.id.Rido_Profile_vechicle_MakeandModel_textview));
        click(home, R.id.Rido_Profile_vechicle_MakeandModel_EditButton);
        Activity edit = follow(home);
        await(() -> ((Spinner) edit.findViewById(R.id.Ride_giver_Make_spinner)).getCount() > 1);
        select(edit, R.id.Ride_giver_Make_spinner, "Others");
        // Choosing "Others" shows the free-text field that takes the place of the model spinner.
        assertEquals(android.view.View.VISIBLE, edit.findViewById(R.id.Ride_giver_other_Make_and_Model_edittext).getVisibility());
        type(edit, R.id.Ride_giver_other_Make_and_Model_edittext, "Force Traveller");
        type(edit, R.id.Ride_giver_vehicle_regiter_no_edittext, "KA 01 MN 77");
        click(edit, R.id.Ride_giver_Continue_button);
        await(() -> dialogText() != null);
        assertEquals("Your vehicle Information has been Updated Successfully", dialogText());
        // With "Others" both ids are stored as "0" and the typed text is stored as the name; no
        // colour was typed, so it is not compared here.
        assertEquals("0/0/Force Traveller/KA 01 MN 77", c.makeId + "/" + c.modelId + "/" + c.makeModelName + "/" + c.regNo);
        dialogClick(R.id.btn_dialog);
        assertEquals(HomeScreen.class, next(edit));
        // Confirming the success dialog both opens the home screen and finishes the edit screen.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void othersAfterAModelIsSavedOnBothVehicleScreens() {
        // Runs the same steps on the new-vehicle screen and on the edit screen, which share the
        // same view ids.
        for (Class<? extends Activity> screen : new Class[]{RideGiverselectionActivity.class, EditMakeAndModelActivity.class}) {
            // Each pass seeds a fresh customer, so c always refers to the record the current
            // screen submits for.
            Customer c = customer("1");
            Activity form = open(screen);
            await(() -> ((Spinner) form.findViewById(R.id.Ride_giver_Make_spinner)).getCount() > 1);
            select(form, R.id.Ride_giver_Make_spinner, "Hyundai");
            await(() -> ((Spinner) form.findViewById(R.id.Ride_giver_Model_spinner)).getCount() > 1);
            select(form, R.id.Ride_giver_Model_spinner, "i20");
            // i20 is chosen first and then replaced by "Others"; the assertions check that the
            // earlier model choice is not submitted.
            select(form, R.id.Ride_giver_Make_spinner, "Others");
            type(form, R.id.Ride_giver_other_Make_and_Model_edittext, "Force Traveller");
            type(form, R.id.Ride_giver_vehicle_regiter_no_edittext, "KA 01 MN 77");
            type(form, R.id.Ride_giver_vehicle_color_edittext, "White");
            click(form, R.id.Ride_giver_Continue_button);
            // The submit is asynchronous, so the test waits until the record's modelId turns "0".
            await(() -> "0".equals(c.modelId));
            // The screen's simple name is the assertion message, so a failure shows which of the
            // two screens broke.
            assertEquals(screen.getSimpleName(), "0/Force Traveller", c.makeId + "/" + c.makeModelName);
        }
    }

    @Test
    public void aNewGiverUploadsTheLicenceFromCameraAndGallery() {
        Customer c = customer("1");
        // Status "1" is the new-rider upload path, the same value that choosing a role writes.
        prefs().edit().putString("Rido_customer_document_status_to_online", "1").commit();
        Activity licence = open(RidegiveruploadActivity.class);
        camera(licence, R.id.Ride_giver_upload_front_side_selection_imageview);
        gallery(licence, R.id.Ride_giver_upload_back_side_selection_imageview);
        // Once a picture is set, its selection placeholder is hidden and the preview takes its
        // place.
        assertEquals(android.view.View.GONE, licence.findViewById(R.id.Ride_giver_upload_back_side_selection_imageview).getVisibility());
        click(licence, R.id.Rido_Giver_upload_documents_continue_button);
        assertEquals(RideGiverOptionalUploadActivity.class, next(licence));
        assertTrue(licence.isFinishing());
        // The regex strips everything up to the last slash, so for example ".../uploads/a.jpg"
        // becomes "a.jpg", which must be a key in the server's photos.
        assertTrue(SERVER.photos.containsKey(c.docs.get("licence_front").replaceAll(".*/", "")));
        assertTrue(c.docs.containsKey("licence_back"));
        // A completed licence upload raises the record's login status to "4".
        assertEquals("4", c.loginStatus());
    }

    @Test
    public void aGiverReuploadsTheLicenceFromMyAccount() {
        Customer c = customer("1");
        // The "old" values stand for documents already on file, so the http check below proves
        // that they were replaced.
        c.docs.put("licence_front", "old");
        c.docs.put("licence_back", "old");
        HomeScreen home = myAccount();
        click(home, R.id.Rido_Profile_Address_EditImagebutton);
        // Confirming the dialog opened by the profile's edit button sets status "3", which marks
        // the upload screen as opened from My account.
        dialogClick(R.id.Alert_Exit_back);
        assertEquals("3", prefs().getString("Rido_customer_document_status_to_online", ""));
        Activity edit = follow(home);
        gallery(edit, R.id.Ride_giver_upload_front_side_selection_imageview);
        camera(edit, R.id.Ride_giver_upload_back_side_selection_imageview);
        click(edit, R.id.Rido_Giver_upload_documents_continue_button);
        await(() -> dialogText() != null);
        assertEquals("Your documents have been updated.", dialogText());
        // Both sides now hold links returned by the server instead of the seeded "old" values.
        assertTrue(c.docs.get("licence_front").startsWith("http") && c.docs.get("licence_back").startsWith("http"));
        dialogClick(R.id.btn_dialog);
        assertEquals(HomeScreen.class, next(edit));
    }

    @Test
    public void anInvalidLicenceIsReplacedFromTheHomeScreensDialog() {
        Customer c = customer("1");
        c.docs.put("licence_front", "old");
        c.docs.put("licence_back", "old");
        // With docsInvalid set, the home screen raises its invalid-document dialog as soon as it
        // opens.
        c.docsInvalid = true;
        HomeScreen home = (HomeScreen) open(HomeScreen.class);
        await(() -> dialogText(R.id.Rido_text_alert_dialog) != null);
        assertEquals("One of your uploaded documents is invalid. Please upload a new valid document.", dialogText(R.id.Rido_text_alert_dialog));
        dialogClick(R.id.Alert_Exit_back);
        // Confirming that dialog sets status "2", the replace-invalid path, before the upload
        // screen opens.
        assertEquals("2", prefs().getString("Rido_customer_document_status_to_online", ""));
        Activity edit = follow(home);
        // This uses the preview image views rather than the placeholders, which shows that tapping
        // a preview also opens the picture chooser.
        camera(edit, R.id.Ride_giver_upload_front_side_imageview);
        camera(edit, R.id.Ride_giver_upload_back_side_imageview);
        click(edit, R.id.Rido_Giver_upload_documents_continue_button);
        await(() -> dialogText() != null);
        assertFalse(c.docsInvalid);
        // A successful replacement clears the invalid flag and resets the proof status to 0.
        assertEquals(0, c.proofStatus());
    }

    @Test
    public void aGiverAddsInsuranceAndRcBookOrSkipsThem() {
        Customer c = customer("1");
        Activity optional = open(RideGiverOptionalUploadActivity.class);
        gallery(optional, R.id.Ride_giver_upload_vechicle_insurance_selection_imageview);
        camera(optional, R.id.Ride_giver_upload_RC_selection_imageview);
        click(optional, R.id.Rido_Giver_upload_documents_optional_button);
        assertEquals(TermsandConditionsActivity.class, next(optional));
        // Both optional documents are on the record, and otherDocs marks that they were supplied.
        assertTrue(c.docs.containsKey("insurance") && c.docs.containsKey("rcbook") && c.otherDocs);

        // A second screen covers skipping; nothing is uploaded, and the dialog explains why the
        // rider can still continue.
        Activity skipping = open(RideGiverOptionalUploadActivity.class);
        click(skipping, R.id.Rido_Giver_skip_optional_button);
        assertEquals("You have skipped the vehicle insurance and RC book. You can still give rides without them.", dialogText());
        dialogClick(R.id.btn_dialog);
        assertEquals(TermsandConditionsActivity.class, next(skipping));
        assertTrue(skipping.isFinishing());
    }

    @Test
    public void aNewTakerUploadsBothPagesOfThePassport() {
        Customer c = customer("2");
        Activity proof = open(RidetakerselectedActivity.class);
        select(proof, R.id.Ride_taker_id_proof_selection_spinner, "Passport");
        // Choosing Passport renames the two side labels to the passport's pages.
        assertEquals("Photo Page", text(proof, R.id.Ride_taker_selected_front_Side_text));
        assertEquals("Address page", text(proof, R.id.Ride_taker_selected_back_Side_text));
        camera(proof, R.id.Ride_taker_id_proof_front_side_selection_image);
        gallery(proof, R.id.Ride_taker_id_proof_back_side_selection_image);
        click(proof, R.id.Rido_taker_Uploaddocuments_continue_button);
        assertEquals(TermsandConditionsActivity.class, next(proof));
        assertEquals("4", c.idProofType);
        assertTrue(c.docs.containsKey("idproof_back"));
        // A taker who completes the ID proof gets login status "6", unlike a giver's "4".
        assertEquals("6", c.loginStatus());
    }

    @Test
    public void aTakerChangesTheIdProofFromMyAccount() {
        Customer c = customer("2");
        c.docs.put("idproof_front", "old");
        // Seeds a Passport already on file, so the change to Voter ID below replaces both the type
        // and the picture.
        c.idProofType = "4";
        HomeScreen home = myAccount();
        click(home, R.id.Rido_Profile_Address_EditImagebutton);
        dialogClick(R.id.Alert_Exit_back);
        Activity edit = follow(home);
        select(edit, R.id.Ride_taker_id_proof_selection_spinner, "Voter ID");
        gallery(edit, R.id.Ride_taker_id_proof_front_side_selection_image);
        gallery(edit, R.id.Ride_taker_id_proof_back_side_selection_image);
        click(edit, R.id.Rido_taker_Uploaddocuments_continue_button);
        await(() -> dialogText() != null);
        assertEquals("Your documents have been updated.", dialogText());
        assertEquals("2", c.idProofType);
        assertTrue(c.docs.get("idproof_front").startsWith("http"));
        dialogClick(R.id.btn_dialog);
        assertEquals(HomeScreen.class, next(edit));
    }

    @Test
    public void fromTheStartAGiverSetsUpAndTheNextLoginGoesHome() {
        Customer c = customer("0");
        // Clears every preference so the app starts as a fresh install, while the customer stays
        // on the server for the login.
        prefs().edit().clear().commit();
        // After the splash screen, the test goes from signup to the mobile login form, where the
        // seeded mobile number and password are typed.
        Activity login = splashThen();
        click(login, R.id.Rido_Mobile_signup_btn);
        Activity reg = follow(login);
        click(reg, R.id.Mobile_Login_textview);
        Activity mobile = follow(reg);
        type(mobile, R.id.Rido_mobile_login_Mobileno_edittext, c.mobile);
        type(mobile, R.id.Rido_mobile_login_password_edittext, c.password);
        click(mobile, R.id.Mobile_Login_button);
        // The login is a server round trip, so the next screen is started only once the answer
        // arrives.
        await(() -> started(mobile) != null);
        Activity choose = follow(mobile);
        click(choose, R.id.Rido_selection_giver_button);
        Activity vehicle = follow(choose);
        await(() -> ((Spinner) vehicle.findViewById(R.id.Ride_giver_Make_spinner)).getCount() > 1);
        select(vehicle, R.id.Ride_giver_Make_spinner, "Toyota");
        await(() -> ((Spinner) vehicle.findViewById(R.id.Ride_giver_Model_spinner)).getCount() > 1);
        select(vehicle, R.id.Ride_giver_Model_spinner, "Innova");
        type(vehicle, R.id.Ride_giver_vehicle_regiter_no_edittext, "TN 10 Z 4321");
        type(vehicle, R.id.Ride_giver_vehicle_color_edittext, "White");
        click(vehicle, R.id.Ride_giver_Continue_button);
        await(() -> started(vehicle) != null);
        Activity licence = follow(vehicle);
        camera(licence, R.id.Ride_giver_upload_front_side_selection_imageview);
        camera(licence, R.id.Ride_giver_upload_back_side_selection_imageview);
        click(licence, R.id.Rido_Giver_upload_documents_continue_button);
        await(() -> started(licence) != null);
        Activity optional = follow(licence);
        click(optional, R.id.Rido_Giver_skip_optional_button);
        dialogClick(R.id.btn_dialog);
        assertEquals(TermsandConditionsActivity.class, next(optional));
        // The submitted vehicle ids and the giver login status "4" are on the record after the
        // optional step is skipped.
        assertEquals("4/401/4", c.makeId + "/" + c.modelId + "/" + c.loginStatus());

        // Logging in again with setup complete goes straight to the home screen instead of role
        // choice.
        Activity again = open(MobileLoginActivity.class);
        type(again, R.id.Rido_mobile_login_Mobileno_edittext, c.mobile);
        type(again, R.id.Rido_mobile_login_password_edittext, c.password);
        click(again, R.id.Mobile_Login_button);
        assertEquals(HomeScreen.class, next(again));
    }

    @Test
    public void theVehicleFormAsksForTheMakeThenTheModelThenTheOtherName() {
        Customer c = customer("1");
        Activity form = open(RideGiverselectionActivity.class);
        await(() -> ((Spinner) form.findViewById(R.id.Ride_giver_Make_spinner)).getCount() > 1);
        // Tapping Continue before choosing a make only shows a message; the later checks confirm
        // that nothing was sent.
        click(form, R.id.Ride_giver_Continue_button);
        assertEquals("Please choose the Make.", dialogText());
        dialogClick(R.id.btn_dialog);
        select(form, R.id.Ride_giver_Make_spinner, "Maruti Suzuki");
        // After a make is chosen, the model spinner has to finish loading; Maruti Suzuki settles
        // at 6 entries.
        await(() -> ((Spinner) form.findViewById(R.id.Ride_giver_Model_spinner)).getCount() == 6);
        click(form, R.id.Ride_giver_Continue_button);
        assertEquals("Please choose the Model.", dialogText());
        dialogClick(R.id.btn_dialog);
        select(form, R.id.Ride_giver_Make_spinner, "Others");
        type(form, R.id.Ride_giver_other_Make_and_Model_edittext, "   ");
        click(form, R.id.Ride_giver_Continue_button);
        assertEquals("Please enter other Make and Model.", dialogText());
        assertEquals(0, ((TextView) form.findViewById(R.id.Ride_giver_other_Make_and_Model_edittext)).length());
        // makeId stays "" because no validation step let a request through.
        assertEquals("", c.makeId);
        assertNull(started(form));
    }

    /**
     * The front side is checked first, so a back-only upload still reports the front as missing.
     */
    @Test
    public void theLicenceNeedsTheFrontThenTheBackAndTheServersAnswerDecides() {
        customer("1");
        Activity licence = open(RidegiveruploadActivity.class);
        click(licence, R.id.Rido_Giver_upload_documents_continue_button);
        assertEquals("Lincense Frontside is required.", dialogText());
        dialogClick(R.id.btn_dialog);
        camera(licence, R.id.Ride_giver_upload_back_side_selection_imageview);
        click(licence, R.id.Rido_Giver_upload_documents_continue_button);
        assertEquals("Lincense Frontside is required.", dialogText());
        dialogClick(R.id.btn_dialog);
        camera(licence, R.id.Ride_giver_upload_front_side_selection_imageview);
        // An id the server does not know makes it refuse the upload, and the screen shows that
        // refusal as a not-responding message.
        prefs().edit().putString("Online_customerid", "nobody").commit();
        click(licence, R.id.Rido_Giver_upload_documents_continue_button);
        await(() -> dialogText() != null);
        assertEquals("Server not responding. Please try Again later...!", dialogText());
        dialogClick(R.id.btn_dialog);
        assertNull(started(licence));

        // Reuses the same screen, with both pictures still set, after logging in a taker and
        // setting status "4".
        Customer taker = customer("2");
        prefs().edit().putString("Rido_customer_document_status_to_online", "4").commit();
        click(licence, R.id.Rido_Giver_upload_documents_continue_button);
        await(() -> started(licence) != null);
        // This upload turns the taker into a giver, both on the server and in the stored ride
        // type.
        assertEquals("1", taker.type);
        assertEquals("1", prefs().getString("selected_ride_type", ""));
        assertTrue(taker.docs.containsKey("licence_front"));
    }

    @Test
    public void theOptionalUploadNeedsOneDocumentAndSendsOnlyWhatWasChosen() {
        Customer c = customer("1");
        Activity optional = open(RideGiverOptionalUploadActivity.class);
        click(optional, R.id.Rido_Giver_upload_documents_optional_button);
        // With neither optional document chosen, Continue only asks for one.
        assertEquals("Please upload a valid document.", dialogText());
        dialogClick(R.id.btn_dialog);
        camera(optional, R.id.Ride_giver_upload_RC_selection_imageview);
        click(optional, R.id.Rido_Giver_upload_documents_optional_button);
        await(() -> started(optional) != null);
        assertTrue(c.docs.containsKey("rcbook"));
        // Only the chosen RC book is sent; the insurance key stays absent.
        assertFalse(c.docs.containsKey("insurance"));
        assertEquals(TermsandConditionsActivity.class, next(optional));

        // An unknown id makes the server refuse the request; this screen reports the refusal with
        // a toast and stays put.
        prefs().edit().putString("Online_customerid", "nobody").commit();
        Activity refused = open(RideGiverOptionalUploadActivity.class);
        gallery(refused, R.id.Ride_giver_upload_vechicle_insurance_selection_imageview);
        click(refused, R.id.Rido_Giver_upload_documents_optional_button);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Something went wrong at server end",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.Custom_toast_text)).getText().toString());
        assertNull(started(refused));
    }

    @Test
    public void aFailedVehicleOrDocumentRequestClosesTheLoaderAndSaysSo() {
        customer("1");
        // Each serverFails call waits for the not-responding dialog, checks that no loader is left
        // showing and dismisses the dialog.
        serverFails(Urlid.RIDE_GIVER_MAKE_VIEW, () -> open(RideGiverselectionActivity.class));
        Activity form = open(RideGiverselectionActivity.class);
        await(() -> ((Spinner) form.findViewById(R.id.Ride_giver_Make_spinner)).getCount() > 1);
        serverFails(Urlid.RIDE_GIVER_MODEL_VIEW, () -> select(form, R.id.Ride_giver_Make_spinner, "Hyundai"));
        // An answer with a status but no model list must still close the loader, so the test waits
        // until nothing is loading.
        serving(Urlid.RIDE_GIVER_MODEL_VIEW, p -> new JSONObject().put("status", 1), () -> {
            select(form, R.id.Ride_giver_Make_spinner, "Toyota");
            await(() -> !loading());
        });
        // The normal handler is back, so the same form goes on to load Honda's models.
        select(form, R.id.Ride_giver_Make_spinner, "Honda");
        await(() -> ((Spinner) form.findViewById(R.id.Ride_giver_Model_spinner)).getCount() > 1);
        select(form, R.id.Ride_giver_Model_spinner, "City");
        type(form, R.id.Ride_giver_vehicle_regiter_no_edittext, "TN 09 AB 1234");
        type(form, R.id.Ride_giver_vehicle_color_edittext, "Silver");
        serverFails(Urlid.RIDE_GIVER_VEHICLE_INFO_SUBMIT, () -> click(form, R.id.Ride_giver_Continue_button));

        Activity licence = open(RidegiveruploadActivity.class);
        camera(licence, R.id.Ride_giver_upload_front_side_selection_imageview);
        camera(licence, R.id.Ride_giver_upload_back_side_selection_imageview);
        serverFails(Urlid.RIDE_GIVER_UPLOADE_DOCUMENTS, () -> click(licence, R.id.Rido_Giver_upload_documents_continue_button));
        Activity optional = open(RideGiverOptionalUploadActivity.class);
        gallery(optional, R.id.Ride_giver_upload_vechicle_insurance_selection_imageview);
        serverFails(Urlid.RIDE_GIVER_OTHER_UPLOADE_DOCUMENTS, () -> click(optional, R.id.Rido_Giver_upload_documents_optional_button));
        Activity proof = open(RidetakerselectedActivity.class);
        select(proof, R.id.Ride_taker_id_proof_selection_spinner, "Passport");
        camera(proof, R.id.Ride_taker_id_proof_front_side_selection_image);
        camera(proof, R.id.Ride_taker_id_proof_back_side_selection_image);
        // The taker's upload uses the same request id as the giver's licence upload.
        serverFails(Urlid.RIDE_GIVER_UPLOADE_DOCUMENTS, () -> click(proof, R.id.Rido_taker_Uploaddocuments_continue_button));
        // None of the failures opened a next screen.
        for (Activity a : new Activity[]{form, licence, optional, proof}) assertNull(started(a));
    }

    @Test
    public void theIdProofNeedsATypeBeforeAnySideAndThenBothSides() {
        Customer c = customer("2");
        Activity proof = open(RidetakerselectedActivity.class);
        click(proof, R.id.Ride_taker_id_proof_back_side_selection_image);
        assertEquals("Please choose one of the documents.", dialogText());
        dialogClick(R.id.btn_dialog);
        click(proof, R.id.Rido_taker_Uploaddocuments_continue_button);
        assertEquals("Please choose one of the documents", dialogText());
        dialogClick(R.id.btn_dialog);
        select(proof, R.id.Ride_taker_id_proof_selection_spinner, "Aadhar Card");
        // For Aadhar the label stays "Front side", unlike the Passport labels.
        assertEquals("Front side", text(proof, R.id.Ride_taker_selected_front_Side_text));
        click(proof, R.id.Rido_taker_Uploaddocuments_continue_button);
        assertEquals("Frontside is required.", dialogText());
        dialogClick(R.id.btn_dialog);
        gallery(proof, R.id.Ride_taker_id_proof_front_side_selection_image);
        click(proof, R.id.Rido_taker_Uploaddocuments_continue_button);
        assertEquals("Backside is required.", dialogText());
        // Neither side was sent, because the back side was still missing.
        assertTrue(c.docs.isEmpty());
        assertNull(started(proof));
    }

    /** Each upload screen with the back (or RC) side's placeholder and preview. */
    static final Object[][] UPLOADS = {
            {RidegiveruploadActivity.class, R.id.Ride_giver_upload_back_side_selection_imageview, R.id.Ride_giver_upload_back_side_imageview},
            {EditRideGiverUploadActivity.class, R.id.Ride_giver_upload_back_side_selection_imageview, R.id.Ride_giver_upload_back_side_imageview},
            {RideGiverOptionalUploadActivity.class, R.id.Ride_giver_upload_RC_selection_imageview, R.id.Ride_giver_upload_RC_imageview},
            {RidetakerselectedActivity.class, R.id.Ride_taker_id_proof_back_side_selection_image, R.id.Ride_taker_id_proof_back_side_image},
            {EditRideTakerUploadDocuments.class, R.id.Ride_taker_id_proof_back_side_selection_image, R.id.Ride_taker_id_proof_back_side_image}};

    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> upload(Object[] screen) {
        ActivityController<? extends Activity> c = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup();
        // Taker screens need a document type before a side can be tapped, so Passport is chosen
        // first.
        if (c.get() instanceof RidetakerUploadView) select(c.get(), R.id.Ride_taker_id_proof_selection_spinner, "Passport");
        return c;
    }

    @Test
    public void aPhotoTakenWhileTheUploadScreenIsRecreatedIsKept() {
        customer("2");
        for (Object[] screen : UPLOADS) {
            ActivityController<? extends Activity> c = upload(screen);
            // Taps the back placeholder, picks the camera and keeps the capture intent together
            // with the output Uri it carries.
            Intent capture = chooser(c.get(), (int) screen[1], R.id.Mobile_reg_dialog_camera_btn);
            // Recreating destroys the screen that asked for the photo and builds a new instance in
            // its place.
            Activity again = c.recreate().get();
            jpeg(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
            shadowOf(again).receiveResult(capture, Activity.RESULT_OK, null);
            // The hidden placeholder shows that the new instance used the file the old one had
            // asked the camera to write.
            assertFalse(screen[0].toString(), shown(again, (int) screen[1]));
        }
    }

    @Test
    public void aPictureWithoutAPathOrACameraWithoutAFolderIsReportedOnEveryUploadScreen() throws IOException {
        customer("2");
        // Replaces the app's picture folder with a link to a missing folder, so the camera path
        // cannot create its file.
        noPictureFolder();
        for (Object[] screen : UPLOADS) {
            Activity a = upload(screen).get();
            // The picker's cursor has no path column, so the screen cannot turn the picked Uri
            // into a file.
            pickWithoutPath(a, (int) screen[1]);
            assertEquals(screen[0].toString(), "Something went wrong", toast());
            // After the failed pick, the preview stays hidden.
            assertFalse(shown(a, (int) screen[2]));
            click(a, (int) screen[1]);
            dialogClick(R.id.Mobile_reg_dialog_camera_btn);
            assertEquals("Sorry! Failed to capture image", toast());
            // The camera fails before any capture intent is started.
            assertNull(shadowOf(a).getNextStartedActivityForResult());
        }
    }
}

/*
 * Drives the sign-in screens under Robolectric: mobile login, Facebook login, OTP verification,
 * the terms agreement, and forgotten and changed passwords. Each test checks the result against
 * the server-side Customer record and the shared preferences the screens write. withStatus builds
 * a customer whose derived login status is a chosen number, and ROUTE gives the screen expected
 * for that number, so the two must be kept in step. Facebook sign-in reads its identity from
 * rido.fb system properties, which facebook sets before the click and signOutOfFacebook clears
 * after every test.
 */
package com.cydedex.ridoapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cydedex.ridoapp.Activities.ChangepasswordActivity;
import com.cydedex.ridoapp.Activities.FacebookRegisterActivity;
import com.cydedex.ridoapp.Activities.ForgetpasswordActivity;
import com.cydedex.ridoapp.Activities.HomeScreen;
import com.cydedex.ridoapp.Activities.LoginActivity;
import com.cydedex.ridoapp.Activities.MobileLoginActivity;
import com.cydedex.ridoapp.Activities.MobileRegisterActivity;
import com.cydedex.ridoapp.Activities.OTPVerification;
import com.cydedex.ridoapp.Activities.RidegiveruploadActivity;
import com.cydedex.ridoapp.Activities.Riderselectionactivity;
import com.cydedex.ridoapp.Activities.RidetakerselectedActivity;
import com.cydedex.ridoapp.Activities.SeeHowRidoWorksActivity;
import com.cydedex.ridoapp.Activities.TermsandConditionsActivity;
import com.cydedex.ridoapp.Utils.Urlid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import server.Customer;

import static com.cydedex.ridoapp.RegistrationTest.customer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends RidoTestBase {

    @Before
    public void device() {
        // Reuses RegistrationTest's device setup, then turns GPS on, because mobile login stops at
        // a GPS dialog when it is off; mobileLoginChecksItsFieldsInOrderThenTheGps turns it off on
        // purpose.
        RegistrationTest.device();
        gps(true);
    }

    @After
    public void signOutOfFacebook() {
        // Clearing all four properties matters because
        // facebookSignInWithoutAGenderOpensTheRegistration sets only three and relies on gender
        // being absent.
        System.clearProperty("rido.fb.id");
        System.clearProperty("rido.fb.name");
        System.clearProperty("rido.fb.email");
        System.clearProperty("rido.fb.gender");
    }

    static void login(Activity a, String mobile, String password) {
        // Fills the mobile number first, then the password, and submits, matching the order in
        // which the screen validates them; the activity must carry these mobile-login view ids.
        type(a, R.id.Rido_mobile_login_Mobileno_edittext, mobile);
        type(a, R.id.Rido_mobile_login_password_edittext, password);
        click(a, R.id.Mobile_Login_button);
    }

    static void facebook(Activity login, String id, String name, String email, String gender) {
        // The properties must be in place before the click, since the button's handler is what
        // reads them; they stay set until the test ends.
        System.setProperty("rido.fb.id", id);
        System.setProperty("rido.fb.name", name);
        System.setProperty("rido.fb.email", email);
        System.setProperty("rido.fb.gender", gender);
        click(login, R.id.Rido_Login_facebook_btn);
    }

    /** customer_status 1..7 as the server derives it from the customer's state. */
    static Customer withStatus(int status) {
        Customer c = member("Status " + status);
        // Only status 7 is unverified, which is why ROUTE sends it to OTPVerification and it
        // stores verification status 0.
        c.verified = status != 7;
        // Type "0" for statuses 1 and 7, "1" for statuses 2 to 4, and "2" for statuses 5 and 6;
        // for example, status 5 is not 1 or 7 and 5 > 4, so it gets "2".
        c.type = status == 1 || status == 7 ? "0" : status <= 4 ? "1" : "2";
        // Statuses 3 and 4 both carry a licence image; otherDocs is what separates 3 from 4, and
        // the id proof separates 6 from 5.
        if (status == 3 || status == 4) c.docs.put("licence_front", "x");
        if (status == 3) c.otherDocs = true;
        if (status == 6) c.docs.put("idproof_front", "x");
        // Checks the fixture itself, so a changed loginStatus fails here rather than as a wrong
        // route later. For example, status 6 gives verified true, type "2" and an idproof_front,
        // which must read back as "6".
        assertEquals(String.valueOf(status), c.loginStatus());
        return c;
    }

    /**
     * Indexed by status, so slot 0 is a placeholder that the 1..7 loops never read: 1 goes to
     * rider selection, 2 to the ride-giver upload, 3, 4 and 6 to HomeScreen, 5 to the ride-taker
     * screen and 7 to OTP.
     */
    static final Class<?>[] ROUTE = {null, Riderselectionactivity.class, RidegiveruploadActivity.class, HomeScreen.class,
            HomeScreen.class, RidetakerselectedActivity.class, HomeScreen.class, OTPVerification.class};

    @Test
    public void aNewUserRegistersFromTheStartThenLogsInAndVerifiesTheCode() throws IOException {
        Activity login = splashThen();
        click(login, R.id.Rido_Mobile_signup_btn);
        MobileRegisterActivity reg = (MobileRegisterActivity) follow(login);
        String m = mobile();
        RegistrationTest.fill(reg, "Asha Rao", m, "asha" + m + "@mail.in", "asha123", "asha123");
        click(reg, R.id.Mobile_reg_Gender_female);
        camera(reg, R.id.Mobile_reg_cameraImgbtn);
        // Waits for the GCM registration id before submitting, so the registrationId on the server
        // record can be compared with the id stored in the GCM preferences below.
        await(() -> !reg.getGCMRegisterID().isEmpty());
        click(reg, R.id.Mobile_reg_submitbutton);
        assertEquals(OTPVerification.class, next(reg));
        Customer c = customer(m);
        assertEquals(c.otp, prefs().getString("rido_otp_number", ""));
        assertEquals(c.id, prefs().getString("Online_customerid", ""));
        // The female radio button is recorded on the server as gender "2"; the Facebook test
        // expects the same mapping.
        assertEquals("2", c.gender);
        assertEquals(context().getSharedPreferences("com.google.android.gms.gcm", Context.MODE_PRIVATE)
                .getString("registration_id", null), c.registrationId);

        // closed before the code was entered: the next start is the login screen again
        Activity again = splashThen();
        // The first run stopped at OTP without verifying, so a fresh start must again land on
        // LoginActivity rather than continue past it.
        assertEquals(LoginActivity.class, again.getClass());
        click(again, R.id.Rido_Mobile_signup_btn);
        Activity reg2 = follow(again);
        click(reg2, R.id.Mobile_Login_textview);
        Activity mobileLogin = follow(reg2);
        login(mobileLogin, m, "asha123");
        // Login answers from the server asynchronously, so the test waits until some screen has
        // been started before following it.
        await(() -> started(mobileLogin) != null);
        Activity otp = follow(mobileLogin);
        assertEquals(OTPVerification.class, otp.getClass());
        type(otp, R.id.OTP_Verification_Enter_OtP_Number, c.otp);
        click(otp, R.id.Otp_verification_verify_btn);
        assertEquals(Riderselectionactivity.class, next(otp));
        assertTrue(c.verified);
        // A successful verification stores 1; the default of 0 passed to getInt is also the
        // unverified value.
        assertEquals(1, prefs().getInt("rido_otp_Verification_Status", 0));
    }

    @Test
    public void theEntryScreenLinksOpenHowRidoWorksAndMobileSignUp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.Login_how_Rido_works_btn);
        // Both links are clicked on the same LoginActivity instance, with the first screen
        // followed before the second click.
        assertEquals(SeeHowRidoWorksActivity.class, follow(login).getClass());
        click(login, R.id.Rido_Mobile_signup_btn);
        assertEquals(MobileRegisterActivity.class, follow(login).getClass());
    }

    @Test
    public void facebookSignInOfANewEmailOpensThePrefilledRegistrationThatReachesOtp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String m = mobile();
        // A fresh mobile number keeps the Facebook id and email unique, so no existing customer
        // matches and the registration form opens instead of a route by status.
        facebook(login, "fb" + m, "Priya Sen", "priya" + m + "@fb.in", "female");
        await(() -> started(login) != null);
        FacebookRegisterActivity fb = (FacebookRegisterActivity) follow(login);
        assertEquals("Priya Sen", text(fb, R.id.Facebook_reg_name_edittext));
        assertEquals("priya" + m + "@fb.in", text(fb, R.id.Facebook_reg_email_edittext));
        // The gender string "female" must preselect the female radio button, alongside the
        // prefilled name and email.
        assertTrue(((RadioButton) fb.findViewById(R.id.Facebook_reg_Gender_female)).isChecked());
        type(fb, R.id.Facebook_reg_mobileno_edittext, m);
        await(() -> !fb.getGCMRegisterID().isEmpty());
        click(fb, R.id.Facebook_reg_submitbutton);
        assertEquals(OTPVerification.class, next(fb));
        Customer c = customer(m);
        // A Facebook registration is expected to be stored with mode "2" and the female gender
        // code "2".
        assertEquals("2", c.mode);
        assertEquals("2", c.gender);
        // The photo is the Graph API picture URL built from the Facebook id, not an uploaded
        // camera image.
        assertEquals("https://graph.facebook.com/fb" + m + "/picture?type=large", c.photo);
        assertEquals(c.otp, prefs().getString("rido_otp_number", ""));
        assertEquals(fb.getGCMRegisterID(), c.registrationId);
    }

    @Test
    public void facebookSignInWithoutAGenderOpensTheRegistration() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String m = mobile();
        // Gender is deliberately left unset; the registration screen must still open with only id,
        // name and email.
        System.setProperty("rido.fb.id", "fb" + m);
        System.setProperty("rido.fb.name", "Kiran Rao");
        System.setProperty("rido.fb.email", "kiran" + m + "@fb.in");
        click(login, R.id.Rido_Login_facebook_btn);
        assertEquals(FacebookRegisterActivity.class, next(login));
    }

    @Test
    public void facebookSignInRoutesByCustomerStatus() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // One login screen is reused for all seven statuses, with a new customer signed in on each
        // pass and its route, stored id and verification status checked.
        for (int status = 1; status <= 7; status++) {
            Customer c = withStatus(status);
            // The email is upper-cased, so an existing customer must be found even when the
            // email's case differs.
            facebook(login, "fb" + c.mobile, c.name, c.email.toUpperCase(), "male");
            assertEquals("status " + status, ROUTE[status], next(login));
            assertEquals(c.id, prefs().getString("Online_customerid", ""));
            // Only status 7 stores 0 and every other status stores 1; the default of -1 catches a
            // value that was never written.
            assertEquals(status == 7 ? 0 : 1, prefs().getInt("rido_otp_Verification_Status", -1));
            // The stored ride type is checked only for statuses 2 to 6, whose type is "1" or "2".
            if (status >= 2 && status <= 6) assertEquals(c.type, prefs().getString("selected_ride_type", ""));
        }
    }

    @Test
    public void mobileLoginRoutesByCustomerStatusAndRefusesAWrongPassword() {
        Activity login = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        for (int status = 1; status <= 7; status++) {
            Customer c = withStatus(status);
            login(login, c.mobile, c.password);
            assertEquals("status " + status, ROUTE[status], next(login));
            assertEquals(c.id, prefs().getString("Online_customerid", ""));
            assertEquals(status == 7 ? 0 : 1, prefs().getInt("rido_otp_Verification_Status", -1));
            // The mobile field must be empty after each successful login, so the next pass types
            // into a cleared field.
            assertEquals("", text(login, R.id.Rido_mobile_login_Mobileno_edittext));
        }
        // A wrong password for a known number and a right password for an unknown number must get
        // the same message, and neither may start a screen.
        Customer c = withStatus(6);
        login(login, c.mobile, "secret13");
        awaitDialog("Invalid Mobile Number or Password.");
        login(login, mobile(), c.password);
        awaitDialog("Invalid Mobile Number or Password.");
        assertNull(started(login));
    }

    @Test
    public void mobileLoginChecksItsFieldsInOrderThenTheGps() {
        Activity login = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        click(login, R.id.parent);
        // Tapping the root layout must leave the soft keyboard hidden.
        assertFalse(shadowOf((InputMethodManager) login.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        // Each row is mobile, password and expected message, and each row fails only its first
        // check: for example, "98765" with a valid password reports the invalid number, not a
        // password fault.
        String[][] steps = {{"", "secret12", "Mobile Number is required."}, {"98765", "secret12", "Mobile Number is invalid."},
                {"9876543210", "", "Password is required."}};
        for (String[] s : steps) {
            login(login, s[0], s[1]);
            assertEquals(s[2], dialogText());
            // Dismissed so that each step starts with no dialog showing.
            ShadowDialog.getLatestDialog().dismiss();
        }
        // GPS is checked only after every field passes, so valid fields are typed here to reach
        // that check.
        gps(false);
        login(login, "9876543210", "secret12");
        assertEquals("Please enable your GPS.", dialogText());
        dialogClick(R.id.btn_dialog);
        // The dialog's button must open the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(login).getNextStartedActivity().getAction());
    }

    @Test
    public void forgotPasswordMailsALinkForAKnownEmailOnly() {
        Customer c = member("Forgot Me");
        Activity login = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        click(login, R.id.Mobile_Login_forgotten_password);
        ForgetpasswordActivity forgot = (ForgetpasswordActivity) follow(login);
        // A single space counts as missing, and "forgot.me@" counts as malformed; both messages
        // are read at once, with no awaiting.
        String[][] local = {{" ", "Email is required."}, {"forgot.me@", "Invalid email Id."}};
        for (String[] s : local) {
            type(forgot, R.id.Rido_forgot_Email_address, s[0]);
            click(forgot, R.id.Rido_forgot_Submit_button);
            assertEquals(s[1], dialogText());
            ShadowDialog.getLatestDialog().dismiss();
        }
        type(forgot, R.id.Rido_forgot_Email_address, "nobody" + c.mobile + "@mail.in");
        click(forgot, R.id.Rido_forgot_Submit_button);
        // A well-formed address that belongs to no customer gets the same message as a malformed
        // one, but only after the server replies, hence awaitDialog.
        awaitDialog("Invalid email Id.");
        type(forgot, R.id.Rido_forgot_Email_address, c.email);
        click(forgot, R.id.Rido_forgot_Submit_button);
        awaitDialog("A link to reset password has been emailed to you.");
    }

    static OTPVerification otpScreen(Customer c) {
        // Sets the state a just-registered customer leaves behind (id, expected code, status 0),
        // committed before the activity is built so the screen starts from it.
        prefs().edit().putString("Online_customerid", c.id).putString("rido_otp_number", c.otp)
                .putInt("rido_otp_Verification_Status", 0).commit();
        return Robolectric.buildActivity(OTPVerification.class).setup().get();
    }

    static void awaitProgressGone() {
        // Captures the latest dialog at call time, meaning the progress dialog opened by the
        // preceding click; calling this before the click would watch the wrong dialog.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
    }

    @Test
    public void otpChecksTheCodeAndResendsItAtMostThreeTimes() {
        Customer c = withStatus(7);
        OTPVerification otp = otpScreen(c);
        click(otp, R.id.Otp_verification_verify_btn);
        // An empty code is refused before any request is made.
        assertEquals("Your One Time Password is Required.", dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        type(otp, R.id.OTP_Verification_Enter_OtP_Number, "1111");
        click(otp, R.id.Otp_verification_verify_btn);
        assertEquals("Your One Time Password is Incorrect.", dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        // A wrong code must not mark the customer verified.
        assertFalse(c.verified);

        Button resend = otp.findViewById(R.id.Otp_verification_Resend_btn);
        // Resend starts disabled and is enabled only after idle(30).
        assertFalse(resend.isEnabled());
        idle(30);
        // Exactly three resends are allowed, each awaited before the next; after the third the
        // button stays disabled.
        for (int i = 0; i < 3; i++) {
            assertTrue(resend.isEnabled());
            click(otp, R.id.Otp_verification_Resend_btn);
            awaitProgressGone();
        }
        assertFalse(resend.isEnabled());
        type(otp, R.id.OTP_Verification_Enter_OtP_Number, c.otp);
        // The latch holds the server handler until the client has given up and closed its progress
        // dialog, so the handler's failure arrives late and must change nothing.
        CountDownLatch stalled = new CountDownLatch(1);
        serving(Urlid.RIDO_OTP_VERIFICATION_PROCESS, p -> {
            stalled.await();
            throw new Exception("late");
        }, () -> {
            click(otp, R.id.Otp_verification_verify_btn);
            awaitProgressGone();
            stalled.countDown();
        });
        // The stalled and then failed verification must leave the customer unverified even though
        // the right code was typed.
        assertFalse(c.verified);
        // After the serving block, the same code verifies normally.
        click(otp, R.id.Otp_verification_verify_btn);
        assertEquals(Riderselectionactivity.class, next(otp));
        assertTrue(c.verified);
    }

    @Test
    public void onAPhoneThatDidNotRegisterTheServersCodeIsTakenAfterSignInAndAfterAResend() {
        Customer c = withStatus(7);
        Activity mobileLogin = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        login(mobileLogin, c.mobile, c.password);
        await(() -> started(mobileLogin) != null);
        OTPVerification otp = (OTPVerification) follow(mobileLogin);
        // Sign-in stores the server's current code in preferences even though this device never
        // registered the customer.
        assertEquals(c.otp, prefs().getString("rido_otp_number", ""));
        // The server's code changes behind the screen, so verifying with "5678" passes only if the
        // resend stored the new code.
        c.otp = "5678";
        idle(30);
        click(otp, R.id.Otp_verification_Resend_btn);
        awaitProgressGone();
        type(otp, R.id.OTP_Verification_Enter_OtP_Number, "5678");
        click(otp, R.id.Otp_verification_verify_btn);
        assertEquals(Riderselectionactivity.class, next(otp));

        // The same check for a Facebook sign-in of an unverified customer: the code typed is the
        // server's, not one this device created.
        Customer f = withStatus(7);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        facebook(login, "fb" + f.mobile, f.name, f.email, "male");
        await(() -> started(login) != null);
        Activity fbOtp = follow(login);
        type(fbOtp, R.id.OTP_Verification_Enter_OtP_Number, f.otp);
        click(fbOtp, R.id.Otp_verification_verify_btn);
        assertEquals(Riderselectionactivity.class, next(fbOtp));
        assertTrue(c.verified && f.verified);
    }

    @Test
    public void otpCanBeSentToAnotherNumberNotTakenByAnyoneElse() {
        Customer c = withStatus(7);
        Customer other = member("Other One");
        OTPVerification otp = otpScreen(c);
        Button send = otp.findViewById(R.id.otp_verification_send_otp_to_this_number_btn);
        TextView number = otp.findViewById(R.id.Otp_veification_Mobile_number);
        idle(30);
        // After idling, the number field is editable for sending the code elsewhere.
        assertTrue(number.isEnabled());
        click(otp, R.id.otp_verification_send_otp_to_this_number_btn);
        assertEquals("Mobile Number is required.", dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        number.setText(other.mobile);
        click(otp, R.id.otp_verification_send_otp_to_this_number_btn);
        // A number that already belongs to another customer is refused by the server.
        awaitDialog("This Mobile Number Already Registered.");
        String m = mobile();
        number.setText(m);
        click(otp, R.id.otp_verification_send_otp_to_this_number_btn);
        // Sending to a fresh number disables both the button and the field and moves the
        // customer's mobile to that number.
        await(() -> !send.isEnabled());
        assertFalse(number.isEnabled());
        assertEquals(m, c.mobile);
        idle(30);
        // After another wait the button is relabelled as a resend and enabled again.
        assertEquals("Resend OTP to this number", send.getText().toString());
        assertTrue(send.isEnabled());
        click(otp, R.id.otp_verification_send_otp_to_this_number_btn);
        awaitProgressGone();
        // c.otp is read after the resend, so it holds whatever code the server now has.
        type(otp, R.id.OTP_Verification_Enter_OtP_Number, c.otp);
        click(otp, R.id.Otp_verification_verify_btn);
        assertEquals(Riderselectionactivity.class, next(otp));
    }

    @Test
    public void agreeingToTheTermsChecksTheProfileThenOpensHome() {
        Customer c = withStatus(4);
        prefs().edit().putString("Online_customerid", c.id).commit();
        TermsandConditionsActivity terms = Robolectric.buildActivity(TermsandConditionsActivity.class).setup().get();
        // Agreeing shows a dialog whose button must be pressed before the profile check runs.
        click(terms, R.id.Rido_Terms_and_conditions_Agree);
        dialogClick(R.id.btn_dialog);
        assertEquals(HomeScreen.class, next(terms));
        assertTrue(c.termsAgreed);
        // Status 4, whose type is "1", stores rider type 1; the status 6 customer in the next test
        // stores 2.
        assertEquals(1, prefs().getInt("Rido_Customer_Rider_type", 0));
        assertEquals(c.mobile, prefs().getString("Rido_Customer_MobileNo", ""));
    }

    @Test
    public void theProfileCheckAfterTheTermsAsksForPaytmOrWaitsForDocuments() {
        Customer c = withStatus(6);
        // paytm = 2 makes the profile check stop at the Paytm registration message instead of
        // opening home.
        c.paytm = 2;
        prefs().edit().putString("Online_customerid", c.id).commit();
        ActivityController<TermsandConditionsActivity> controller = Robolectric.buildActivity(TermsandConditionsActivity.class).setup();
        TermsandConditionsActivity terms = controller.get();
        click(terms, R.id.Rido_Terms_and_conditions_Agree);
        dialogClick(R.id.btn_dialog);
        await(() -> ("Your mobile number is not registered with Paytm. Please register with Paytm as Rido uses Paytm wallet "
                + "for transactions.").equals(dialogText()));
        dialogClick(R.id.btn_dialog);
        Intent browser = shadowOf(terms).getNextStartedActivity();
        assertEquals("https://paytm.com/login", browser.getDataString());
        c.paytm = 1;
        // Pausing and resuming, as when coming back from the browser, re-runs the check, which now
        // sees paytm = 1 and opens HomeScreen.
        controller.pause().resume();
        assertEquals(HomeScreen.class, next(terms));
        assertEquals(2, prefs().getInt("Rido_Customer_Rider_type", 0));

        // Status 5 has no documents, so the check stores the mobile number but starts no screen.
        Customer noDocs = withStatus(5);
        prefs().edit().putString("Online_customerid", noDocs.id).commit();
        TermsandConditionsActivity waiting = Robolectric.buildActivity(TermsandConditionsActivity.class).setup().get();
        click(waiting, R.id.Rido_Terms_and_conditions_Agree);
        dialogClick(R.id.btn_dialog);
        // The stored mobile is the only sign that the check has finished, since no screen is
        // started.
        await(() -> prefs().getString("Rido_Customer_MobileNo", "").equals(noDocs.mobile));
        assertNull(started(waiting));
    }

    @Test
    public void aChangedPasswordIsTheOneLoginTakes() {
        Customer c = withStatus(6);
        prefs().edit().putString("Online_customerid", c.id).commit();
        Activity change = Robolectric.buildActivity(ChangepasswordActivity.class).setup().get();
        type(change, R.id.Rido_Changepassword_oldPassword_edittext, "secret12");
        type(change, R.id.Rido_Changepassword_newPassword_edittext, "newpass7");
        type(change, R.id.Rido_Changepassword_confirmPassword_edittext, "newpass7");
        click(change, R.id.Mobile_changePassword_save);
        awaitDialog("Your Password changed successfully.");
        // A successful change clears the fields.
        assertEquals("", text(change, R.id.Rido_Changepassword_oldPassword_edittext));

        Activity login = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        // The old password no longer signs in, and the new one reaches HomeScreen, as status 6
        // does.
        login(login, c.mobile, "secret12");
        awaitDialog("Invalid Mobile Number or Password.");
        login(login, c.mobile, "newpass7");
        assertEquals(HomeScreen.class, next(login));
    }

    @Test
    public void aServerErrorOnSignInOrAPasswordChangeIsSaid() {
        Customer c = withStatus(6);
        Activity mobile = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        // Each action runs while its endpoint fails: the mobile login, then the Facebook login,
        // then the password save.
        serverFails(Urlid.MOBILELOGIN, () -> login(mobile, c.mobile, "secret12"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        serverFails(Urlid.RIDE_FACEBOOK_LOGIN_PROCESS, () -> facebook(login, "fb" + c.mobile, c.name, c.email, "male"));
        prefs().edit().putString("Online_customerid", c.id).commit();
        Activity change = Robolectric.buildActivity(ChangepasswordActivity.class).setup().get();
        type(change, R.id.Rido_Changepassword_oldPassword_edittext, "secret12");
        type(change, R.id.Rido_Changepassword_newPassword_edittext, "newpass7");
        type(change, R.id.Rido_Changepassword_confirmPassword_edittext, "newpass7");
        serverFails(Urlid.RIDER_CHANGE_PASSWORD, () -> click(change, R.id.Mobile_changePassword_save));
        // A failed change must leave the stored password at "secret12".
        assertEquals("secret12", c.password);
    }

    @Test
    public void changePasswordChecksItsFieldsInOrderThenTheOldPassword() {
        Customer c = withStatus(3);
        prefs().edit().putString("Online_customerid", c.id).commit();
        Activity change = Robolectric.buildActivity(ChangepasswordActivity.class).setup().get();
        // Rows are old, new, confirm and expected message, and each row fixes the previous fault
        // to expose the next: for example, "abc12" has 5 characters and fails the 6-character
        // minimum.
        String[][] steps = {{"", "", "", "Old Password is required."}, {"secret12", " ", "", "New Password is Required."},
                {"secret12", "abc12", "", "Password must be minimum 6 characters."},
                {"secret12", "abc123", "", "Confirm Password is required."},
                {"secret12", "abc123", "abc321", "Password mismatch."}};
        for (String[] s : steps) {
            type(change, R.id.Rido_Changepassword_oldPassword_edittext, s[0]);
            type(change, R.id.Rido_Changepassword_newPassword_edittext, s[1]);
            type(change, R.id.Rido_Changepassword_confirmPassword_edittext, s[2]);
            click(change, R.id.Mobile_changePassword_save);
            assertEquals(s[3], dialogText());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Every field is now valid locally, but "secret21" is not the stored password, so only the
        // server can reject it.
        type(change, R.id.Rido_Changepassword_oldPassword_edittext, "secret21");
        type(change, R.id.Rido_Changepassword_newPassword_edittext, "abc123");
        type(change, R.id.Rido_Changepassword_confirmPassword_edittext, "abc123");
        click(change, R.id.Mobile_changePassword_save);
        awaitDialog("Your Old Password is incorrect.");
        // The rejected change must leave the password unchanged.
        assertEquals("secret12", c.password);
    }
}

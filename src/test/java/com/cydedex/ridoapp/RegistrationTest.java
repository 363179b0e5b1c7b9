/*
 * Checks the two sign-up screens, mobile and Facebook, against the shared test server: the order
 * in which each rejects missing or bad fields, referral codes, photo picking, and the customer
 * record a successful sign-up leaves behind. Each test types into a screen, clicks, and reads the
 * latest dialog, dismissing it before the next attempt. A device id is set before every test, and
 * customer finds what the server stored by mobile number.
 */
package com.cydedex.ridoapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.cydedex.ridoapp.Activities.FacebookRegisterActivity;
import com.cydedex.ridoapp.Activities.MobileRegisterActivity;
import com.cydedex.ridoapp.Activities.OTPVerification;
import com.cydedex.ridoapp.Utils.Urlid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import server.Customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends RidoTestBase {
    @Before
    public void setUp() {
        // Runs before each test so the telephony service reports a device id whenever a screen
        // asks for one.
        device();
    }

    static void device() {
        // The id is set through the Robolectric shadow of the telephony service.
        shadowOf((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
    }

    static Customer customer(String mobile) {
        // Scans every customer the server holds and returns the first with this mobile, or null
        // when none matches; tests use the null to prove that no account was made.
        for (Customer c : SERVER.customers.values()) if (mobile.equals(c.mobile)) return c;
        return null;
    }

    /**
     * Types all five fields on each call, so every step sets the whole form rather than only the
     * field it changes.
     */
    static void fill(Activity reg, String name, String mobile, String email, String password, String confirm) {
        type(reg, R.id.Mobile_reg_name_edittext, name);
        type(reg, R.id.Mobile_reg_mobileno_edittext, mobile);
        type(reg, R.id.Mobile_reg_email_edittext, email);
        type(reg, R.id.Mobile_reg_password_edittext, password);
        type(reg, R.id.Mobile_reg_confirmpassword_edittext, confirm);
    }

    @Test
    public void mobileRegistrationChecksItsFieldsInOrder() throws IOException {
        MobileRegisterActivity reg = Robolectric.buildActivity(MobileRegisterActivity.class).setup().get();
        String m = mobile();
        // Rows come in pairs: five field values, then the one message expected for them. Each pair
        // gets one field further, so the messages show the order of the checks: a name of only
        // spaces counts as missing, a five-digit mobile is invalid, and a five-character password
        // is one short of the minimum of six.
        String[][] steps = {
                {"", "", "", "", ""}, {"Name is required."},
                {"  ", "", "", "", ""}, {"Name is required."},
                {"Vikram Das", "", "", "", ""}, {"Mobile Number is required."},
                {"Vikram Das", "98765", "", "", ""}, {"Mobile Number is invalid."},
                {"Vikram Das", m, "", "", ""}, {"Email is required."},
                {"Vikram Das", m, "vikram@", "", ""}, {"Invalid email Id."},
                {"Vikram Das", m, "vikram" + m + "@mail.in", "", ""}, {"Password is required."},
                {"Vikram Das", m, "vikram" + m + "@mail.in", "abc12", ""}, {"Password must be minimum 6 characters."},
                {"Vikram Das", m, "vikram" + m + "@mail.in", "abc123", ""}, {"Confirm Password is required."},
                {"Vikram Das", m, "vikram" + m + "@mail.in", "abc123", "abc124"}, {"Password mismatch."},
                {"Vikram Das", m, "vikram" + m + "@mail.in", "abc123", "abc123"}, {"Please choose your Gender."},
        };
        // Steps by two, so i is the input row and i + 1 its expected message.
        for (int i = 0; i < steps.length; i += 2) {
            String[] f = steps[i];
            fill(reg, f[0], f[1], f[2], f[3], f[4]);
            click(reg, R.id.Mobile_reg_submitbutton);
            assertEquals(steps[i + 1][0], dialogText());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Gender passes only once one is chosen, which leaves the photo as the last field check.
        click(reg, R.id.Mobile_reg_Gender_male);
        click(reg, R.id.Mobile_reg_submitbutton);
        assertEquals("Photo is required.", dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        // Past the field checks, duplicates are refused: first the mobile of an existing customer,
        // then a fresh mobile with that customer's email in upper case. Neither opens a new screen
        // or creates a record, so the email match ignores case.
        Customer taken = member("Meena Iyer");
        camera(reg, R.id.Mobile_reg_cameraImgbtn);
        type(reg, R.id.Mobile_reg_mobileno_edittext, taken.mobile);
        click(reg, R.id.Mobile_reg_submitbutton);
        awaitDialog("Profile information is already registered. Please login.");
        assertEquals(null, started(reg));
        type(reg, R.id.Mobile_reg_mobileno_edittext, m);
        type(reg, R.id.Mobile_reg_email_edittext, taken.email.toUpperCase());
        click(reg, R.id.Mobile_reg_submitbutton);
        awaitDialog("Profile information is already registered. Please login.");
        assertEquals(null, customer(m));
    }

    @Test
    public void aGalleryPhotoAndAReferralCodeGoWithTheMobileRegistration() throws IOException {
        // The referral code belongs to an existing customer, whose coupon count is checked after
        // sign-up.
        Customer referrer = member("Karan Shah");
        MobileRegisterActivity reg = Robolectric.buildActivity(MobileRegisterActivity.class).setup().get();
        click(reg, R.id.Mobile_reg_Coupen_Apply);
        assertEquals("Referral Coupon Code is required", dialogText());
        type(reg, R.id.Mobile_reg_Refferal_coupen_edittext, "NOSUCH99");
        // The first apply meets a server failure; the retry then gets the server's real answer for
        // an unknown code, and the button stays enabled so another code can be tried.
        serverFails(Urlid.RIDE_REGISTER_REFERAL_CODE_STATUS, () -> click(reg, R.id.Mobile_reg_Coupen_Apply));
        click(reg, R.id.Mobile_reg_Coupen_Apply);
        awaitDialog("Your referral code is incorrect.");
        assertTrue(reg.findViewById(R.id.Mobile_reg_Coupen_Apply).isEnabled());
        // The real code typed in lower case is accepted, so that check ignores case too, and the
        // apply button is disabled once it succeeds.
        type(reg, R.id.Mobile_reg_Refferal_coupen_edittext, referrer.referralCode.toLowerCase());
        click(reg, R.id.Mobile_reg_Coupen_Apply);
        awaitDialog("Your referral code is applied");
        assertFalse(reg.findViewById(R.id.Mobile_reg_Coupen_Apply).isEnabled());

        String m = mobile();
        fill(reg, "Nila Menon", m, "nila" + m + "@mail.in", "nila123", "nila123");
        click(reg, R.id.Mobile_reg_Gender_female);
        gallery(reg, R.id.Mobile_reg_cameraImgbtn);
        // One failed submit comes first, then a retry that succeeds and moves on to OTP
        // verification.
        serverFails(Urlid.MOBILEREGISTRATION, () -> click(reg, R.id.Mobile_reg_submitbutton));
        click(reg, R.id.Mobile_reg_submitbutton);
        assertEquals(OTPVerification.class, next(reg));
        Customer c = customer(m);
        // Success links the new customer to the referrer and gives each of them one referral
        // coupon.
        assertEquals(referrer.id, c.referrerId);
        assertEquals(1, c.referralCoupons.size());
        assertEquals(1, referrer.referralCoupons.size());
        // The stored photo's name is the last path segment of the photo URL, and the gallery image
        // must have reached the server with at least one byte.
        assertTrue(SERVER.photos.get(c.photo.substring(c.photo.lastIndexOf('/') + 1)).length > 0);
    }

    @Test
    public void facebookRegistrationChecksItsFieldsThenTakesAReferralAndANewPhoto() throws IOException {
        Customer referrer = member("Leela Nair");
        FacebookRegisterActivity fb = Robolectric.buildActivity(FacebookRegisterActivity.class).setup().get();
        String m = mobile();
        // Same pairing as the mobile steps, with three fields: name, email, mobile. Here email is
        // checked before mobile, and an eleven-digit mobile is invalid.
        String[][] steps = {
                {"", "", ""}, {"Name is required."},
                {"Ravi Kumar", "", ""}, {"Email is required."},
                {"Ravi Kumar", "ravi.kumar", ""}, {"Invalid email Id."},
                {"Ravi Kumar", "ravi" + m + "@fb.in", ""}, {"Mobile Number is required."},
                {"Ravi Kumar", "ravi" + m + "@fb.in", "12345678901"}, {"Mobile Number is invalid."},
        };
        for (int i = 0; i < steps.length; i += 2) {
            type(fb, R.id.Facebook_reg_name_edittext, steps[i][0]);
            type(fb, R.id.Facebook_reg_email_edittext, steps[i][1]);
            type(fb, R.id.Facebook_reg_mobileno_edittext, steps[i][2]);
            click(fb, R.id.Facebook_reg_submitbutton);
            assertEquals(steps[i + 1][0], dialogText());
            ShadowDialog.getLatestDialog().dismiss();
        }
        click(fb, R.id.Facebook_reg_Coupen_Apply);
        assertEquals("Referral Coupon Code is required", dialogText());
        // An unknown code: the first apply meets the server failure, the second gets the
        // incorrect-code answer.
        type(fb, R.id.Facebook_reg_Refferal_coupen_edittext, "LEELA");
        serverFails(Urlid.RIDE_REGISTER_REFERAL_CODE_STATUS, () -> click(fb, R.id.Facebook_reg_Coupen_Apply));
        click(fb, R.id.Facebook_reg_Coupen_Apply);
        awaitDialog("Your referral code is incorrect.");
        type(fb, R.id.Facebook_reg_Refferal_coupen_edittext, referrer.referralCode);
        click(fb, R.id.Facebook_reg_Coupen_Apply);
        awaitDialog("Your referral code is applied");

        camera(fb, R.id.Facebook_reg_cameraImgbtn);
        type(fb, R.id.Facebook_reg_mobileno_edittext, m);
        // The sign-up sends the GCM registration id, which the screen gets asynchronously, so the
        // submit waits until it exists, and the stored customer must carry that same id.
        await(() -> !fb.getGCMRegisterID().isEmpty());
        serverFails(Urlid.MOBILEREGISTRATION, () -> click(fb, R.id.Facebook_reg_submitbutton));
        click(fb, R.id.Facebook_reg_submitbutton);
        assertEquals(OTPVerification.class, next(fb));
        Customer c = customer(m);
        assertEquals("2", c.mode);
        assertEquals(referrer.id, c.referrerId);
        // The camera photo was uploaded, so the customer's photo is a URL under the server's
        // photos path.
        assertTrue(c.photo.startsWith(SERVER.baseUrl() + "photos/"));
        assertEquals(fb.getGCMRegisterID(), c.registrationId);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPictureWithoutAPathOrACameraWithoutAFolderIsReported() throws IOException {
        // Each row gives a screen class, its photo button and its photo view, and both screens go
        // through the same checks below.
        Object[][] screens = {{MobileRegisterActivity.class, R.id.Mobile_reg_cameraImgbtn, R.id.Mobile_reg_User_photo},
                {FacebookRegisterActivity.class, R.id.Facebook_reg_cameraImgbtn, R.id.Facebook_reg_User_photo}};
        // With no picture folder, neither a picked image without a path nor the camera can produce
        // a photo.
        noPictureFolder();
        for (Object[] screen : screens) {
            Activity reg = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            ImageView photo = reg.findViewById((int) screen[2]);
            Drawable before = photo.getDrawable();
            pickWithoutPath(reg, (int) screen[1]);
            assertEquals("Something went wrong", toast());
            // assertSame proves that the photo view kept the very drawable it had, not just an
            // equal one.
            assertSame(before, photo.getDrawable());
            click(reg, (int) screen[1]);
            // Both screens' chooser dialog uses the same camera button id, taken from the mobile
            // layout.
            dialogClick(R.id.Mobile_reg_dialog_camera_btn);
            assertEquals("Sorry! Failed to capture image", toast());
            // No camera intent may be launched when there is nowhere to save the picture.
            assertNull(shadowOf(reg).getNextStartedActivityForResult());
        }
    }
}

package com.cydedex.ridoapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.cydedex.ridoapp.Activities.FacebookRegisterActivity;
import com.cydedex.ridoapp.Activities.MobileRegisterActivity;
import com.cydedex.ridoapp.Activities.OTPVerification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import server.Customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends RidoTestBase {
    static long seq = System.nanoTime() % 100000000L;

    /** The device's media store as the camera and the gallery use it: file scans, picked images. */
    public static class Media extends ContentProvider {
        static File picked;

        @Override public boolean onCreate() { return true; }

        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[] {picked.getPath()});
            return c;
        }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(picked, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        device();
    }

    static void device() {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
    }

    static String mobile() {
        return String.valueOf(6000000000L + (++seq));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the message dialog on top, or null. */
    static String dialogText() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView text = shown.get(i).findViewById(R.id.Rido_text_dialog);
            if (shown.get(i).isShowing() && text != null) return text.getText().toString();
        }
        return null;
    }

    static void awaitDialog(String text) {
        await(() -> text.equals(dialogText()));
        ShadowDialog.getLatestDialog().dismiss();
    }

    static void clickDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Customer customer(String mobile) {
        for (Customer c : SERVER.customers.values()) if (mobile.equals(c.mobile)) return c;
        return null;
    }

    static File jpeg(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Camera button, camera in the dialog; the camera app writes its photo where it was asked to. */
    static void camera(Activity a, int button) throws IOException {
        click(a, button);
        ShadowDialog.getLatestDialog().findViewById(R.id.Mobile_reg_dialog_camera_btn).performClick();
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        jpeg(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
    }

    static void gallery(Activity a, int button) throws IOException {
        click(a, button);
        ShadowDialog.getLatestDialog().findViewById(R.id.Mobile_reg_dialog_gallery_btn).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity();
        Media.picked = jpeg(new File(context().getCacheDir(), "gallery-" + seq + ".jpg"));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
    }

    static void fill(Activity reg, String name, String mobile, String email, String password, String confirm) {
        type(reg, R.id.Mobile_reg_name_edittext, name);
        type(reg, R.id.Mobile_reg_mobileno_edittext, mobile);
        type(reg, R.id.Mobile_reg_email_edittext, email);
        type(reg, R.id.Mobile_reg_password_edittext, password);
        type(reg, R.id.Mobile_reg_confirmpassword_edittext, confirm);
    }

    static Customer member(String name) {
        Customer c = new Customer();
        c.id = "s" + SERVER.nextId();
        c.name = name;
        c.mobile = mobile();
        c.email = "member" + c.mobile + "@mail.in";
        c.password = "secret12";
        c.gender = "1";
        c.mode = "1";
        c.photo = "";
        c.otp = "4321";
        c.referralCode = name.substring(0, 4).toUpperCase() + c.id;
        synchronized (SERVER) {
            SERVER.customers.put(c.id, c);
        }
        return c;
    }

    @Test
    public void mobileRegistrationChecksItsFieldsInOrder() throws IOException {
        MobileRegisterActivity reg = Robolectric.buildActivity(MobileRegisterActivity.class).setup().get();
        String m = mobile();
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
        for (int i = 0; i < steps.length; i += 2) {
            String[] f = steps[i];
            fill(reg, f[0], f[1], f[2], f[3], f[4]);
            click(reg, R.id.Mobile_reg_submitbutton);
            assertEquals(steps[i + 1][0], dialogText());
            ShadowDialog.getLatestDialog().dismiss();
        }
        click(reg, R.id.Mobile_reg_Gender_male);
        click(reg, R.id.Mobile_reg_submitbutton);
        assertEquals("Photo is required.", dialogText());
        ShadowDialog.getLatestDialog().dismiss();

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
        Customer referrer = member("Karan Shah");
        MobileRegisterActivity reg = Robolectric.buildActivity(MobileRegisterActivity.class).setup().get();
        click(reg, R.id.Mobile_reg_Coupen_Apply);
        assertEquals("Referral Coupon Code is required", dialogText());
        type(reg, R.id.Mobile_reg_Refferal_coupen_edittext, "NOSUCH99");
        click(reg, R.id.Mobile_reg_Coupen_Apply);
        awaitDialog("Your referral code is incorrect.");
        assertTrue(reg.findViewById(R.id.Mobile_reg_Coupen_Apply).isEnabled());
        type(reg, R.id.Mobile_reg_Refferal_coupen_edittext, referrer.referralCode.toLowerCase());
        click(reg, R.id.Mobile_reg_Coupen_Apply);
        awaitDialog("Your referral code is applied");
        assertFalse(reg.findViewById(R.id.Mobile_reg_Coupen_Apply).isEnabled());

        String m = mobile();
        fill(reg, "Nila Menon", m, "nila" + m + "@mail.in", "nila123", "nila123");
        click(reg, R.id.Mobile_reg_Gender_female);
        gallery(reg, R.id.Mobile_reg_cameraImgbtn);
        click(reg, R.id.Mobile_reg_submitbutton);
        await(() -> started(reg) != null);
        assertEquals(OTPVerification.class, activityClass(started(reg)));
        Customer c = customer(m);
        assertEquals(referrer.id, c.referrerId);
        assertEquals(1, c.referralCoupons.size());
        assertEquals(1, referrer.referralCoupons.size());
        assertTrue(SERVER.photos.get(c.photo.substring(c.photo.lastIndexOf('/') + 1)).length > 0);
    }

    @Test
    public void facebookRegistrationChecksItsFieldsThenTakesAReferralAndANewPhoto() throws IOException {
        Customer referrer = member("Leela Nair");
        FacebookRegisterActivity fb = Robolectric.buildActivity(FacebookRegisterActivity.class).setup().get();
        String m = mobile();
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
        type(fb, R.id.Facebook_reg_Refferal_coupen_edittext, "LEELA");
        click(fb, R.id.Facebook_reg_Coupen_Apply);
        awaitDialog("Your referral code is incorrect.");
        type(fb, R.id.Facebook_reg_Refferal_coupen_edittext, referrer.referralCode);
        click(fb, R.id.Facebook_reg_Coupen_Apply);
        awaitDialog("Your referral code is applied");

        camera(fb, R.id.Facebook_reg_cameraImgbtn);
        type(fb, R.id.Facebook_reg_mobileno_edittext, m);
        await(() -> !fb.getGCMRegisterID().isEmpty());
        click(fb, R.id.Facebook_reg_submitbutton);
        await(() -> started(fb) != null);
        assertEquals(OTPVerification.class, activityClass(started(fb)));
        Customer c = customer(m);
        assertEquals("2", c.mode);
        assertEquals(referrer.id, c.referrerId);
        assertTrue(c.photo.startsWith(SERVER.baseUrl() + "photos/"));
        assertEquals(fb.getGCMRegisterID(), c.registrationId);
    }
}

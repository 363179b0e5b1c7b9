/*
 * Runs the mobile sign-up screen and acts as the view for a registration presenter. It collects
 * name, email, mobile number, passwords, gender, an optional referral code and a profile photo.
 * Button clicks go to the presenter, which reads the values back through the getters. The
 * presenter reports back through setErrortext, Sending_refferal_details, the navigation methods
 * and the progress dialog. The photo comes from either the camera or the gallery, and both paths
 * compress it and keep an encoded string plus a file name. On creation the screen also reuses a
 * cached push-messaging registration id, or requests one on a background thread.
 */
package com.cydedex.ridoapp.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.Utils.ImageUtils;
import com.cydedex.ridoapp.View.MobileRegisterview;
import com.cydedex.ridoapp.Widgets.CustomToast;
import com.cydedex.ridoapp.Widgets.Dismisskeypadlistner;
import com.cydedex.ridoapp.Widgets.MyEditText;
import com.cydedex.ridoapp.Widgets.ViewDialog;
import com.cydedex.ridoapp.presenter.MobileRegisterPresenter;
import com.cydedex.ridoapp.presenter.PresenterImpl.Mobileregisterimpl;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MobileRegisterActivity extends BaseActivity implements MobileRegisterview {
    MobileRegisterPresenter mMobileRegisterpresenter;
    MyEditText Mobile_reg_name_edittext, Mobile_reg_email_edittext, Mobile_reg_mobileno_edittext, Mobile_reg_password_edittext, Mobile_reg_confirmpassword_edittext, Mobile_reg_Refferal_coupen_edittext;
    TextView Mobile_Register_Errortextview, Mobile_Login_textview;
    Button Mobile_reg_submitbutton, UploadImageCamera, Mobile_reg_Coupen_Apply;
    /**
     * "0" means no gender picked yet; the radio listener sets "1" for male and "2" for female.
     */
    String Gender = "0";
    RadioGroup Mobile_reg_Gender_radiogroup;
    RadioButton Mobile_reg_Gender_female, Mobile_reg_Gender_male;
    ImageView Mobile_reg_User_photo;
    /**
     * Path of the last camera photo; set only by previewCapturedImage.
     */
    String imgPath = "";
    /**
     * Stays empty until a photo is processed; the presenter reads it through getFilename.
     */
    String fileName = "";
    /**
     * Encoded form of the compressed profile photo, read by the presenter through getImage; it
     * stays empty if no photo was chosen.
     */
    String EncodedImage = "";
    ScrollView Mobile_register_scrollview;
    ImageUtils im = null;
    // "2" until a referral code has been applied, then "1"
    String Refferal_Status = "2";
    /**
     * Stays "0" until Sending_refferal_details stores the id the presenter accepted.
     */
    String Refferal_ID = "0";
    /**
     * Request code for the gallery pick, so onActivityResult can tell it apart from the camera's
     * code 100.
     */
    private static int RESULT_LOAD_IMG = 1;
    boolean flag = false;
    GoogleCloudMessaging gcm;
    Context context;
    /**
     * Filled from stored preferences or by the background registration task; it can still be empty
     * when the presenter reads it.
     */
    String regId = "";
    CustomToast ct;

    private Uri fileUri;
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Folder created under the public Pictures directory for camera shots; it is also used as a
     * log tag.
     */
    private static final String IMAGE_DIRECTORY_NAME = "Rido Photos";
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    ProgressDialog progressDialog;
    /**
     * Preference keys read by getRegistrationId to decide whether a stored registration id is
     * still valid.
     */
    public static final String REG_ID = "regId";
    private static final String APP_VERSION = "appVersion";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_register);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Tapping the empty parent layout hides the soft keyboard.
        findViewById(R.id.Mobile_reg_parent).setOnClickListener(new Dismisskeypadlistner(this));
        im = new ImageUtils(this);
        progressDialog = new ProgressDialog(getContext());
        Mobile_reg_name_edittext = (MyEditText) findViewById(R.id.Mobile_reg_name_edittext);
        Mobile_reg_email_edittext = (MyEditText) findViewById(R.id.Mobile_reg_email_edittext);
        Mobile_reg_mobileno_edittext = (MyEditText) findViewById(R.id.Mobile_reg_mobileno_edittext);
        Mobile_reg_password_edittext = (MyEditText) findViewById(R.id.Mobile_reg_password_edittext);
        Mobile_reg_confirmpassword_edittext = (MyEditText) findViewById(R.id.Mobile_reg_confirmpassword_edittext);
        Mobile_reg_Refferal_coupen_edittext = (MyEditText) findViewById(R.id.Mobile_reg_Refferal_coupen_edittext);
        Mobile_reg_submitbutton = (Button) findViewById(R.id.Mobile_reg_submitbutton);
        Mobile_reg_Coupen_Apply = (Button) findViewById(R.id.Mobile_reg_Coupen_Apply);
        Mobile_Register_Errortextview = (TextView) findViewById(R.id.Mobile_Register_Errortextview);
        Mobile_reg_Gender_radiogroup = (RadioGroup) findViewById(R.id.Mobile_reg_Gender_radiogroup);
        Mobile_reg_Gender_female = (RadioButton) findViewById(R.id.Mobile_reg_Gender_female);
        Mobile_reg_Gender_male = (RadioButton) findViewById(R.id.Mobile_reg_Gender_male);
        UploadImageCamera = (Button) findViewById(R.id.Mobile_reg_cameraImgbtn);
        Mobile_reg_User_photo = (ImageView) findViewById(R.id.Mobile_reg_User_photo);
        Mobile_register_scrollview = (ScrollView) findViewById(R.id.Mobile_register_scrollview);
        Mobile_Login_textview = (TextView) findViewById(R.id.Mobile_Login_textview);
        // The presenter is built with this activity as its view and must exist before any click
        // listener below can fire.
        mMobileRegisterpresenter = Mobileregisterimpl.newInstance(this);
        Mobile_reg_submitbutton.setOnClickListener(new MobileRegister());
        Mobile_reg_Coupen_Apply.setOnClickListener(new MobileRegisterCoupen());
        Mobile_Login_textview.setOnClickListener(new MobileLogin());
        Mobile_reg_name_edittext.setOnTouchListener(new Edittextlistener());
        Mobile_reg_email_edittext.setOnTouchListener(new Edittextlistener());
        Mobile_reg_mobileno_edittext.setOnTouchListener(new Edittextlistener());
        Mobile_reg_password_edittext.setOnTouchListener(new Edittextlistener());
        Mobile_reg_confirmpassword_edittext.setOnTouchListener(new Edittextlistener());
        Mobile_reg_Refferal_coupen_edittext.setOnTouchListener(new Edittextlistener());
        Mobile_reg_Gender_radiogroup.setOnCheckedChangeListener(new Radiocheckedchangeing());
        UploadImageCamera.setOnClickListener(new Cameraimageclicking());
        ct = new CustomToast(this);
        // Starts push registration as soon as the screen opens, so an id is more likely to be
        // ready by the time the form is submitted.
        Getting_RegistrationID();

    }

    @Override
    public String getMobileNo() {
        return Mobile_reg_mobileno_edittext.getText().toString();
    }

    @Override
    public String getName() {
        String name = Mobile_reg_name_edittext.getText().toString();
        // Only one leading space is dropped, so "  Ann" becomes " Ann"; trailing spaces are kept.
        if (name.startsWith(" ")) {
            name = name.substring(1);

        }
        // Input made only of whitespace comes back as "" and also clears the field, so the user
        // sees it empty when the error is reported.
        if (StringUtils.isBlank(name)) {
            name = "";
            Mobile_reg_name_edittext.setText("");
        }
        return name;
    }

    @Override
    public String getEmail() {
        String Email = Mobile_reg_email_edittext.getText().toString();
        // Same trimming and blank-clearing rule as getName.
        if (Email.startsWith(" ")) {
            Email = Email.substring(1);

        }
        if (StringUtils.isBlank(Email)) {
            Email = "";
            Mobile_reg_email_edittext.setText("");
        }
        return Email;
    }

    @Override
    public String getpassword() {
        String Password = Mobile_reg_password_edittext.getText().toString();
        // Same rule as getName, so a password with one leading space is sent without it.
        if (Password.startsWith(" ")) {
            Password = Password.substring(1);

        }
        if (StringUtils.isBlank(Password)) {
            Password = "";
            Mobile_reg_password_edittext.setText("");
        }

        return Password;
    }

    @Override
    public String getconpassword() {
        // Same rule again, so a password and its confirmation that both start with one space still
        // compare equal after trimming.
        String Confirmpassword = Mobile_reg_confirmpassword_edittext.getText().toString();
        if (Confirmpassword.startsWith(" ")) {
            Confirmpassword = Confirmpassword.substring(1);

        }
        if (StringUtils.isBlank(Confirmpassword)) {
            Confirmpassword = "";
            Mobile_reg_confirmpassword_edittext.setText("");
        }
        return Confirmpassword;
    }

    @Override
    public String getGender() {
        return Gender;
    }

    @Override
    public String getImage() {

        return EncodedImage;
    }

    @Override
    public String getFilename() {
        return fileName;
    }

    @Override
    public String getIMEINO() {
        // Asks TelephonyManager for the device id on every call instead of caching it.
        return getting_IMEI_NO();
    }

    public void setName(String name) {
        Mobile_reg_name_edittext.setText(name);
    }

    public void setEmail(String email) {
        Mobile_reg_email_edittext.setText(email);
    }

    public void setMobileno(String Mobileno) {
        Mobile_reg_mobileno_edittext.setText(Mobileno);
    }

    public void setPassword(String password) {
        Mobile_reg_password_edittext.setText(password);
    }

    public void setConfrimpassword(String confirmpassword) {
        Mobile_reg_confirmpassword_edittext.setText(confirmpassword);
    }

    public void setGender(String gender) {

        // Changes only the stored code; the radio buttons are not updated to match.
        Gender = gender;
    }

    @Override
    public String getRefferealCoupon() {
        String RefferalCoupon = Mobile_reg_Refferal_coupen_edittext.getText().toString();
        // Same trimming rule as getName; MobileRegisterCoupen relies on a blank code coming back
        // as "".
        if (RefferalCoupon.startsWith(" ")) {
            RefferalCoupon = RefferalCoupon.substring(1);

        }
        if (StringUtils.isBlank(RefferalCoupon)) {
            RefferalCoupon = "";
            Mobile_reg_Refferal_coupen_edittext.setText("");
        }
        return RefferalCoupon;
    }

    @Override
    public String getRefferal_status() {

        return Refferal_Status;
    }

    @Override
    public String getRefferal_ID() {

        return Refferal_ID;
    }

    @Override
    public void setErrortext(String msg, int type, int errortext) {
        // Only type 1 does anything. The errortext code picks the field that gets the icon: 1
        // name, 2 email, 3 mobile, 5 password, 6 confirm password, 8 referral. Any other code,
        // such as the 0 sent after a referral succeeds, marks no field but still shows the dialog.
        if (type == 1) {
            Drawable warning = getResources().getDrawable(R.drawable.erroricon);
            // setError with a drawable draws it at its current bounds, so they are set to the
            // icon's natural size first.
            warning.setBounds(new Rect(0, 0, warning.getIntrinsicWidth(), warning.getIntrinsicHeight()));
            if (errortext == 1) {
                // A null message shows only the icon on the field, because the text itself appears
                // in the dialog below.
                Mobile_reg_name_edittext.setError(null, warning);


            } else if (errortext == 2) {
                Mobile_reg_email_edittext.setError(null, warning);

            } else if (errortext == 3) {
                Mobile_reg_mobileno_edittext.setError(null, warning);

            } else if (errortext == 5) {
                Mobile_reg_password_edittext.setError(null, warning);

            } else if (errortext == 6) {
                Mobile_reg_confirmpassword_edittext.setError(null, warning);

            } else if (errortext == 8) {
                Mobile_reg_Refferal_coupen_edittext.setError(null, warning);

            }
            ViewDialog alert = new ViewDialog(this);

            // The same dialog shows every message, including the success message for a referral.
            alert.showDialog(getActivity(), msg, 0, "Ok");
        }
    }

    class Edittextlistener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touching any field hides the shared error label and clears that field's icon, so old
            // errors vanish once the user starts editing.
            if (Mobile_Register_Errortextview.getVisibility() == TextView.VISIBLE) {
                Mobile_Register_Errortextview.setVisibility(TextView.GONE);
            }
            switch (v.getId()) {
                case R.id.Mobile_reg_name_edittext:
                    Mobile_reg_name_edittext.setError(null);
                    break;
                case R.id.Mobile_reg_mobileno_edittext:
                    Mobile_reg_mobileno_edittext.setError(null);
                    break;
                case R.id.Mobile_reg_email_edittext:
                    Mobile_reg_email_edittext.setError(null);
                    break;
                case R.id.Mobile_reg_password_edittext:
                    Mobile_reg_password_edittext.setError(null);
                    break;
                case R.id.Mobile_reg_confirmpassword_edittext:
                    Mobile_reg_confirmpassword_edittext.setError(null);
                    break;
                case R.id.Mobile_reg_Refferal_coupen_edittext:
                    Mobile_reg_Refferal_coupen_edittext.setError(null);
                    break;

            }
            // Returning false lets the EditText still handle the touch normally for focus and
            // cursor placement.
            return false;
        }
    }

    class Radiocheckedchangeing implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any other checked id leaves the previous gender code in place.
            if (checkedId == R.id.Mobile_reg_Gender_male) {
                Gender = "1";
            } else if (checkedId == R.id.Mobile_reg_Gender_female) {
                Gender = "2";
            }
        }
    }


    class AddOnTextChangelistner implements TextWatcher {
        public AddOnTextChangelistner() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    class Cameraimageclicking implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A title-less dialog with a transparent background offers camera or gallery, and each
            // button closes it after launching its intent.
            final Dialog dialog = new Dialog(MobileRegisterActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.photo_upload_dialogbox);
            ImageButton Camera_button = (ImageButton) dialog.findViewById(R.id.Mobile_reg_dialog_camera_btn);
            ImageButton Gallery_button = (ImageButton) dialog.findViewById(R.id.Mobile_reg_dialog_gallery_btn);
            Camera_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // captureImage may stop early with a toast, and the dialog is dismissed either
                    // way.
                    captureImage();
                    dialog.dismiss();
                }
            });
            Gallery_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The chosen image comes back to onActivityResult under request code 1.
                    startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        try {
            // For the camera, the photo was already written to fileUri, so the intent data is not
            // read.
            if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {

                if (resultCode == RESULT_OK) {

                    previewCapturedImage();

                }

            } else if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK && null != data) {
                // The gallery image is decoded once for the preview, then resolved to a file path
                // through the MediaStore DATA column. That file is compressed and decoded again,
                // and the second bitmap is the one that gets encoded.
                Uri imageUri = data.getData();
                final InputStream imageStream = getContentResolver().openInputStream(imageUri);
                BitmapFactory.Options options;
                options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // A sample size of 2 halves each side, so 4000x3000 decodes as 2000x1500, a
                // quarter of the pixels. RGB_565 then uses 2 bytes per pixel, about 6 MB instead
                // of 12 MB.
                options.inSampleSize = 2;
                final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream, null, options);
                Uri gettingimage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(gettingimage, filePathColumn, null, null, null);
                // Only the first row is read, because a single picked image gives one row.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String image_path = cursor.getString(columnIndex);
                cursor.close();
                String decreasememorysize = im.compressImage(image_path);
                BitmapFactory.Options options1;
                options1 = new BitmapFactory.Options();
                options1.inPreferredConfig = Bitmap.Config.RGB_565;
                options1.inSampleSize = 2;
                Bitmap Image = BitmapFactory.decodeFile(decreasememorysize, options1);
                EncodedImage = im.getStringImage(Image);
                Log.e("encodedimage", EncodedImage);
                // The name is derived from the encoded length, so 48000 characters give
                // "MobileProfileImage48000".
                fileName = "MobileProfileImage" + EncodedImage.length() + "";
                Mobile_reg_User_photo.setVisibility(View.VISIBLE);
                Mobile_reg_User_photo.setImageBitmap(selectedImage);

            }
        } catch (Exception ex) {
            // Any failure in either path, including a missing column or an unreadable stream,
            // reaches the user only as this toast.
            ct.showMessage("Something went wrong");
        }

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The target file is created before launching the camera, because EXTRA_OUTPUT makes the
        // camera app write the full image there. That is why previewCapturedImage reads fileUri
        // and not the result intent.
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        // The value is null when the picture folder could not be created.
        if (fileUri == null) {
            ct.showMessage("Sorry! Failed to capture image");
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }


    public Uri getOutputMediaFileUri(int type) {
        File mediaFile = getOutputMediaFile(type);
        return mediaFile == null ? null : Uri.fromFile(mediaFile);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app can cause this activity to be destroyed and recreated. Saving fileUri and
        // restoring it below keeps previewCapturedImage pointed at the photo.
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    /**
     * Static, so it touches no instance state; it returns null if the folder cannot be made or the
     * type is not MEDIA_TYPE_IMAGE.
     */
    private static File getOutputMediaFile(int type) {
        File mediaFile = null;
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {

                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Names resolve to the second, so two captures within the same second produce the same
        // file path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        }

        return mediaFile;
    }

    /**
     * Shows a half-size preview of the captured file, then compresses it and encodes the
     * re-decoded bitmap. The file name becomes the last path segment, so ".../Rido
     * Photos/IMG_x.jpg" gives "IMG_x.jpg".
     */
    private void previewCapturedImage() {
        try {
            Mobile_reg_User_photo.setVisibility(View.VISIBLE);
            BitmapFactory.Options options;
            options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);
            imgPath = fileUri.getPath();
            Mobile_reg_User_photo.setImageBitmap(bitmap);
            if (imgPath != "") {
                // Both values are cleared first, so a NullPointerException partway through leaves
                // them empty rather than holding the previous photo's data.
                EncodedImage = "";
                fileName = "";
                String decreasememorysize = im.compressImage(imgPath);
                BitmapFactory.Options options1;
                options1 = new BitmapFactory.Options();
                options1.inSampleSize = 2;
                Bitmap bitmap1 = BitmapFactory.decodeFile(decreasememorysize, options1);
                EncodedImage = im.getStringImage(bitmap1);
                String[] fileNameSegments = imgPath.split("/");
                fileName = fileNameSegments[fileNameSegments.length - 1];
            }

        } catch (NullPointerException e) {
            // Only a NullPointerException, such as a null fileUri, is caught and logged here;
            // other exceptions propagate to the catch in onActivityResult.
            e.printStackTrace();
        }


    }

    class MobileRegister implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The presenter validates and submits by reading the form back through this class's
            // getters.
            mMobileRegisterpresenter.OnClickMobileRegistersubmit();
        }
    }

    public String getting_IMEI_NO() {
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(this.TELEPHONY_SERVICE);
        // getDeviceId needs the phone-state permission and can return null on devices without
        // telephony.
        return telephonyManager.getDeviceId();
    }

    @Override
    public void NavigatetoRiderselection(String OTPNumber) {
        Intent GotoOTPVerification = new Intent(MobileRegisterActivity.this, OTPVerification.class);
        // finish removes the registration screen, so Back from OTP verification does not return
        // here.
        startActivity(GotoOTPVerification);
        finish();

    }

    @Override
    public void NavigatetoMobileLogin() {
        // Unlike the OTP path, this screen stays on the back stack under the login screen.
        startActivity(new Intent(this, MobileLoginActivity.class));

    }

    @Override
    public void Already_Registered() {
        ViewDialog alert = new ViewDialog(this);
        getString(R.string.Ride_giver_agree_the_terms_and_conditions);
        alert.showDialog(getActivity(), "Profile information is already registered. Please login.", 0, "Ok");

    }

    class MobileRegisterCoupen implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A blank or one-space code comes back as "", which marks the referral field with
            // error code 8. Otherwise the presenter checks the trimmed code.
            if (getRefferealCoupon().length() == 0) {
                setErrortext("Referral Coupon Code is required", 1, 8);
            } else {
                mMobileRegisterpresenter.OnCheckRefferalCode(getRefferealCoupon());
            }


        }
    }

    class MobileLogin implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            mMobileRegisterpresenter.OnClickMobileLogin();

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing on stop keeps a showing progress dialog from outliving the visible screen.
        dismissProgressdialog();
    }

    @Override
    public void showProgressdialog() {
        progressDialog.setMessage("Loading Please wait....");
        progressDialog.setIndeterminate(false);
        // The dialog cannot be cancelled, so it stays until the presenter or onStop dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void dismissProgressdialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void Sending_refferal_details(String Refferal_id) {
        // After a successful check the apply button is dimmed and disabled, so the code cannot be
        // applied twice. Status "1" and the returned id are then read by getRefferal_status and
        // getRefferal_ID, and errortext 0 marks no field but shows the confirmation.
        Mobile_reg_Coupen_Apply.setAlpha(0.5f);
        Mobile_reg_Coupen_Apply.setEnabled(false);
        Refferal_Status = "1";
        Refferal_ID = Refferal_id;
        setErrortext("Your referral code is applied", 1, 0);
    }


    @Override
    public String getGCMRegisterID() {
        // This can still be empty if background registration has not finished or failed.
        return regId;
    }

    public void Getting_RegistrationID() {
        context = getApplicationContext();
        // A new activity instance starts with an empty regId, so this branch runs on each
        // onCreate.
        if (TextUtils.isEmpty(regId)) {
            regId = registerGCM();
            Log.d("RegisterActivity",
                    "GCM RegId: " + regId);
        } else {
            Log.e("Already", "Registerd with Gcm Server");
        }


    }

    public String registerGCM() {

        gcm = GoogleCloudMessaging.getInstance(this);
        // Tries the id saved in preferences first; getRegistrationId returns "" when none is
        // stored or the app version changed.
        regId = getRegistrationId(context);

        if (TextUtils.isEmpty(regId)) {

            // Registration runs asynchronously, so regId is usually still empty when it is
            // returned below. The task writes the field later, and getGCMRegisterID reads it from
            // there.
            registerInBackground();

            Log.d("RegisterActivity",
                    "registerGCM - successfully registered with GCM server - regId: "
                            + regId);
        }
        return regId;
    }

    // A stored id is only reused if it was saved by the current app version
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getSharedPreferences(
                MobileRegisterActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
        String registrationId = prefs.getString(REG_ID, "");
        if (registrationId.isEmpty()) {
            return "";
        }
        // Integer.MIN_VALUE as the default means an id stored without a version never matches a
        // real versionCode.
        int registeredVersion = prefs.getInt(APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            return "";
        }
        return registrationId;
    }

    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("RegisterActivity",
                    "I never expected this! Going down, going down!" + e);
            // The app's own package should always be found, so the checked exception is rethrown
            // as unchecked.
            throw new RuntimeException(e);
        }
    }

    private void registerInBackground() {
        // The register call is network I/O, so it runs off the main thread and writes regId from
        // the background thread. onPostExecute is empty, so the outcome shows up only in the log.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg;
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }
                    regId = gcm.register("YOUR_GCM_SENDER_ID");
                    Log.d("RegisterActivity", "registerInBackground - regId: "
                            + regId);
                    msg = "Device registered, registration ID=" + regId;

                } catch (IOException ex) {
                    // On an IOException regId keeps its earlier value, normally "".
                    msg = "Error :" + ex.getMessage();
                    Log.d("RegisterActivity", "Error: " + msg);
                }
                Log.d("RegisterActivity", "AsyncTask completed: " + msg);
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {

            }
        }.execute(null, null, null);

    }


}

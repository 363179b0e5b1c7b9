/*
 * Collects the profile details needed to finish a sign-up that starts with a Facebook login, and
 * serves as the view for a presenter built by FacebookRegisterImpl. onCreate binds the widgets. It
 * then prefills name, email, gender and photo from a stored registration record whose email
 * matches the one saved under "RIDO_FB_EMAIL", and starts getting a GCM registration id. The
 * presenter reads the form through the getter methods, each of which drops one leading space and
 * turns whitespace-only input into "". Camera or gallery photos come back through
 * onActivityResult, which fills EncodedImage and fileName and sets Imagestatus. Referral state
 * changes only through Sending_refferal_details.
 */
package com.cydedex.ridoapp.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.StringUtils;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.cydedex.ridoapp.DataHandler.RidoDataHandler;
import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.Utils.BitmapLruCache;
import com.cydedex.ridoapp.Utils.ImageUtils;
import com.cydedex.ridoapp.Utils.Registerdata;
import com.cydedex.ridoapp.View.FbRegisterview;
import com.cydedex.ridoapp.Widgets.CustomToast;
import com.cydedex.ridoapp.Widgets.Dismisskeypadlistner;
import com.cydedex.ridoapp.Widgets.ViewDialog;
import com.cydedex.ridoapp.presenter.FacebookRegisterpresenter;
import com.cydedex.ridoapp.presenter.PresenterImpl.FacebookRegisterImpl;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FacebookRegisterActivity extends BaseActivity implements FbRegisterview {
    EditText Facebook_reg_name_edittext, Facebook_reg_email_edittext, Facebook_reg_mobileno_edittext,Facebook_reg_Refferal_coupen_edittext;
    RadioButton Facebook_reg_Gender_female, Facebook_reg_Gender_male;
    RadioGroup Facebook_reg_Gender_radiogroup;
    /**
     * "1" for male and "2" for female, set by the radio listener and by the prefill. It stays "1"
     * until another choice is made.
     */
    String Gender = "1";
    FacebookRegisterpresenter mfacebookRegisterpresenter;
    private ImageLoader imageLoader;
    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;
    RidoDataHandler rdb;
    Button Facebook_reg_submitbutton, Facebook_reg_cameraImgbtn,Facebook_reg_Coupen_Apply;
    TextView Facebook_Register_Errortextview;
    private RequestQueue mRequestQueue;
    ImageView Facebook_reg_User_photo;
    //Constants
    private static final String IMAGE_DIRECTORY_NAME = "Rido Photos";
    public static final int MEDIA_TYPE_IMAGE = 1;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Target file the camera app writes into. It is saved in onSaveInstanceState so it survives
     * the activity being recreated while the camera is in front.
     */
    private Uri fileUri; // file url to store image
    /**
     * Request code for the gallery pick. It differs from the camera code 100, which lets
     * onActivityResult tell the two results apart.
     */
    private static int RESULT_LOAD_IMG = 1;
    // Image variables
    String imgPath = "", fileName = "", EncodedImage = "";
    ImageUtils im = null;
    /**
     * Set to 2 once a new photo has been captured or picked and encoded. It is set back to 1 on
     * cancel, on failure or when the prefilled image loads.
     */
    int Imagestatus = 1;
    CustomToast ct;
    /**
     * Referral state stays at status "2" with ID "0" until Sending_refferal_details sets status
     * "1" and the returned ID.
     */
    String Refferal_Status="2";
    String Refferal_ID="0";
    GoogleCloudMessaging gcm;
    /**
     * Empty until getRegistrationId returns a stored id or the background registration assigns
     * one.
     */
    String regId = "";
    /**
     * Preferences file that GetRegistered_data reads the saved Facebook email from.
     */
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";
    public static final String REG_ID = "regId";
    /**
     * Key for the version code stored alongside the GCM id. A mismatch with the current version
     * makes the stored id unusable.
     */
    private static final String APP_VERSION = "appVersion";
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_register);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.facebookparentid).setOnClickListener(new Dismisskeypadlistner(this));
        im = new ImageUtils(this);
        progressDialog = new ProgressDialog(getContext());
        Facebook_reg_name_edittext = (EditText) findViewById(R.id.Facebook_reg_name_edittext);
        Facebook_reg_email_edittext = (EditText) findViewById(R.id.Facebook_reg_email_edittext);
        Facebook_reg_mobileno_edittext = (EditText) findViewById(R.id.Facebook_reg_mobileno_edittext);
        Facebook_reg_Refferal_coupen_edittext=(EditText)findViewById(R.id.Facebook_reg_Refferal_coupen_edittext);
        Facebook_reg_submitbutton = (Button) findViewById(R.id.Facebook_reg_submitbutton);
        Facebook_Register_Errortextview = (TextView) findViewById(R.id.Facebook_Register_Errortextview);
        Facebook_reg_Gender_radiogroup = (RadioGroup) findViewById(R.id.Facebook_reg_Gender_radiogroup);
        Facebook_reg_Gender_female = (RadioButton) findViewById(R.id.Facebook_reg_Gender_female);
        Facebook_reg_Gender_male = (RadioButton) findViewById(R.id.Facebook_reg_Gender_male);
        Facebook_reg_User_photo = (ImageView) findViewById(R.id.Facebook_reg_User_photo);
        Facebook_reg_cameraImgbtn = (Button) findViewById(R.id.Facebook_reg_cameraImgbtn);
        Facebook_reg_Coupen_Apply=(Button)findViewById(R.id.Facebook_reg_Coupen_Apply);
        rdb = new RidoDataHandler(this);
        // The presenter is handed this activity as its view, so it can pull form values through
        // the getters and call back into setErrortext and navigation.
        mfacebookRegisterpresenter = FacebookRegisterImpl.newInstance(this);
        Facebook_reg_submitbutton.setOnClickListener(new FacebookRegister());
        Facebook_reg_name_edittext.setOnClickListener(new Edittextlistener());
        Facebook_reg_email_edittext.setOnClickListener(new Edittextlistener());
        Facebook_reg_mobileno_edittext.setOnClickListener(new Edittextlistener());
        Facebook_reg_Gender_radiogroup.setOnCheckedChangeListener(new Radiocheckedchangeing());
        // This queue backs the ImageLoader created below, which fetches the prefilled profile
        // photo.
        mRequestQueue= Volley.newRequestQueue(this);
        Facebook_reg_cameraImgbtn.setOnClickListener(new Cameraimageclicking());
        Facebook_reg_Coupen_Apply.setOnClickListener(new FacebookRegisterCoupen());
        imageLoader = new ImageLoader(mRequestQueue, new BitmapLruCache(BitmapLruCache.getDefaultLruCacheSize()));
        // Must run after the widgets are bound and after imageLoader exists, because it writes
        // into the fields and starts an image load. The radio listener is already registered, so
        // checking a button here also updates Gender.
        GetRegistered_data();
        ct = new CustomToast(this);
        // Sets the context field that registerGCM and getRegistrationId depend on, so it has to be
        // the entry point for GCM setup.
        Getting_RegistrationID();
    }

    //Get details from UI
    @Override
    public String getMobileNo() {
        return Facebook_reg_mobileno_edittext.getText().toString();
    }

    @Override
    public String getName() {
        // Only a single leading space is removed. For example, "  Ann" becomes " Ann", while "   "
        // becomes "  ", which is blank, so "" is returned and the field is cleared.
        String Name= Facebook_reg_name_edittext.getText().toString();
        if(Name.startsWith(" ")){
            Name=Name.substring(1);
        }
        if (StringUtils.isBlank(Name)){
            Name="";
            Facebook_reg_name_edittext.setText("");
        }
        return Name;
    }

    @Override
    public String getEmail() {
        String Email=Facebook_reg_email_edittext.getText().toString();
        if(Email.startsWith(" ")){
            Email=Email.substring(1);
        }
        if (StringUtils.isBlank(Email)){
            Email="";
            Facebook_reg_email_edittext.setText("");
        }
        return Email;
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
        // The device id is read fresh on each call rather than cached.
        return getting_IMEI_NO();
    }

    @Override
    public int getImagestatus() {
        return Imagestatus;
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
    public String getRefferealCoupon() {
        String refferlcoupon=Facebook_reg_Refferal_coupen_edittext.getText().toString();
        if(refferlcoupon.startsWith(" ")){
            refferlcoupon=refferlcoupon.substring(1);
        }
        if(StringUtils.isBlank(refferlcoupon)){
            refferlcoupon="";
            Facebook_reg_Refferal_coupen_edittext.setText("");
        }
        return refferlcoupon;
    }
    //IMEI number
    public String getting_IMEI_NO() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(this.TELEPHONY_SERVICE);
        // TelephonyManager.getDeviceId needs the phone-state permission and can return null on
        // devices without telephony.
        return telephonyManager.getDeviceId();
    }
    //Navigate to OTPVerification
    @Override
    public void navigateToRideselection() {
        // Opens OTPVerification and finishes this screen, so Back from there does not return to
        // the form.
        Intent GotoOTPVerification=new Intent(FacebookRegisterActivity.this,OTPVerification.class);
        startActivity(GotoOTPVerification);
        finish();
    }

    @Override
    public void setErrortext(String msg, int type, int errortext) {
        // Only type 1 has any effect. An errortext of 1, 2 or 3 flags the name, email or mobile
        // field with the icon; other values, such as 0 on referral success or 8 for a missing
        // coupon, only show the dialog.
        if (type == 1) {
            ViewDialog alert;
            Drawable warning =getResources().getDrawable(R.drawable.erroricon);
            // TextView.setError with a Drawable uses the drawable's bounds, so they are set to its
            // intrinsic size for the icon to be drawn.
            warning.setBounds(new Rect(0, 0, warning.getIntrinsicWidth(), warning.getIntrinsicHeight()));
            if (errortext == 1) {
                Facebook_reg_name_edittext.setError(null, warning);
            } else  if (errortext == 2) {
                Facebook_reg_email_edittext.setError(null, warning);
            } else if (errortext == 3) {
                Facebook_reg_mobileno_edittext.setError(null, warning);
            }
            alert = new ViewDialog(FacebookRegisterActivity.this);
            alert.showDialog(getActivity(), msg, 0,"Ok");
        }
}
    public void GetRegistered_data() {
        // Walks every stored registration and compares its email with the one saved in
        // preferences. Each match overwrites the form, so the last matching record wins, and with
        // no match the form stays empty.
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String Share_EMAIL =sharedPreferences.getString("RIDO_FB_EMAIL", "");
        ArrayList<Registerdata> get_regdata = rdb.Get_Register_data();
        for (int i = 0;i<get_regdata.size(); i++) {
            Log.e("shareemail--->",""+get_regdata.size());
            if(get_regdata.get(i).getRegEmail().equals(Share_EMAIL)){
                Log.e("shareemail--->",""+get_regdata.get(i).getRegName());
                Facebook_reg_name_edittext.setText(get_regdata.get(i).getRegName());
                Facebook_reg_email_edittext.setText(get_regdata.get(i).getRegEmail());
                // The mobile number is never prefilled and must be typed in.
                Facebook_reg_mobileno_edittext.setText("");
                //for checking gender
                if(get_regdata.get(i).getRegGender().equals("male")){
                    Facebook_reg_Gender_male.setChecked(true);
                    Gender ="1";
                }else {
                    Facebook_reg_Gender_female.setChecked(true);
                    Gender ="2";
                }

                // The photo loads asynchronously. Volley's ImageLoader may first call onResponse
                // immediately with a null bitmap on a cache miss, then call it again once the
                // download finishes. Errors are ignored, leaving the view unchanged.
                imageLoader.get(get_regdata.get(i).getRegProfileimage(),new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        Facebook_reg_User_photo.setImageBitmap(response.getBitmap());
                        Imagestatus=1;
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                Log.e("sharebitmap--->",""+EncodedImage);
                // For a prefilled photo, fileName holds the remote image URL, EncodedImage stays
                // empty and Imagestatus stays 1.
                fileName=get_regdata.get(i).getRegProfileimage();
            }
        }
    }

    /**
     * Receiving activity result method will be called after closing the camera
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // if the result is capturing Image
            if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    // successfully captured the image
                    // display it in image view
                    previewCapturedImage();
                    // Status 2 tells the presenter that a newly captured photo has been encoded
                    // into EncodedImage.
                    Imagestatus = 2;
                } else if (resultCode == RESULT_CANCELED) {
                    // user cancelled Image capture
                    ct.showMessage("User cancelled image capture");
                    Imagestatus = 1;
                } else {
                    // failed to capture image
                    ct.showMessage("Sorry! Failed to capture image");
                    Imagestatus = 1;
                }
            } else if (requestCode == RESULT_LOAD_IMG  && resultCode == RESULT_OK  && data != null) {
                Imagestatus = 2;
                Uri imageUri = data.getData();
                InputStream imageStream = getContentResolver().openInputStream(imageUri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // Decoding at half width and height in RGB_565 uses 2 bytes per pixel. A 4000x3000
                // photo becomes 2000x1500, about 6,000,000 bytes.
                options.inSampleSize = 2;
                Bitmap selectedImage = BitmapFactory.decodeStream(imageStream, null, options);
                //Getting path of image
                Uri gettingimage = data.getData();
                // The file path is looked up through the MediaStore DATA column, because
                // im.compressImage works on a path rather than a URI.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(gettingimage, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String image_path = cursor.getString(columnIndex);
                cursor.close();
                // compressing memory size
                String decreasememorysize=im.compressImage(image_path);
                BitmapFactory.Options options1 = new BitmapFactory.Options();
                options1.inPreferredConfig = Bitmap.Config.RGB_565;
                options1.inSampleSize = 2;
                // compressImage returns a path that is decoded again at half size. This smaller
                // bitmap is what gets encoded, while the preview shows selectedImage from the
                // original stream.
                Bitmap Image = BitmapFactory.decodeFile(decreasememorysize, options1);
                //End
                EncodedImage=im.getStringImage(Image);
                // The name is built from the encoded length. For example, a length of 54321 gives
                // "FacebookRegisterprofileimage54321".
                fileName = "FacebookRegisterprofileimage"+EncodedImage.length();
                Facebook_reg_User_photo.setVisibility(View.VISIBLE);
                Facebook_reg_User_photo.setImageBitmap(selectedImage);
                Log.e("image=",""+EncodedImage);
                Log.e("fileName=",""+fileName);
            } else {
                ct.showMessage("You haven't picked Image");
                Imagestatus = 1;
            }
        } catch (Exception e) {
            // Any exception in either branch, such as a URI that cannot be opened, ends here with
            // a generic message and status 1.
            ct.showMessage("Something went wrong");
            Imagestatus = 1;
        }
    }

    /**
     * Capturing Camera Image will launch camera app request image capture
     */
    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output file is created before launching the camera. It is null when the picture
        // directory cannot be created, in which case capture is aborted.
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        if (fileUri == null) {
            ct.showMessage("Sorry! Failed to capture image");
            return;
        }
        // With EXTRA_OUTPUT set, the camera writes the full image to fileUri, which
        // previewCapturedImage later reads by path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // start the image capture Intent
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    /**
     * Creating file uri to store image
     */
    public Uri getOutputMediaFileUri(int type) {
        File mediaFile = getOutputMediaFile(type);
        return mediaFile == null ? null : Uri.fromFile(mediaFile);
    }

    /**
     * Here we store the file url
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // save file url in bundle
        outState.putParcelable("file_uri", fileUri);
    }

    /*
     * Here we restore the fileUri again
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // get the file url
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    /**
     * returning image file
     */
    private static File getOutputMediaFile(int type) {
        // External sdcard location
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),IMAGE_DIRECTORY_NAME);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                // Returning null here makes captureImage show a failure message instead of
                // starting the camera.
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create " + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.getDefault()).format(new Date());
        File mediaFile;
        // Only MEDIA_TYPE_IMAGE produces a file; any other type returns null.
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }
        return mediaFile;
    }

    /**
     * Display image from a path to ImageView
     */
    private void previewCapturedImage() {
        try {
            // show image preview
            Facebook_reg_User_photo.setVisibility(View.VISIBLE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // An inSampleSize of 8 keeps 1/64 of the pixels for the preview. For example,
            // 4000x3000 becomes 500x375.
            options.inSampleSize = 8;
            Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);
            imgPath = fileUri.getPath();
            Facebook_reg_User_photo.setImageBitmap(bitmap);
            if(imgPath == "")
            {
                Toast.makeText(this, "Image cannot be identified please try again..", Toast.LENGTH_LONG).show();
            }
            else
            {
                // Both values are cleared before re-encoding, so a failure part-way does not leave
                // a previous photo's values paired with this one.
                EncodedImage="";
                fileName="";
                String decreasememorysize=im.compressImage(imgPath);
                BitmapFactory.Options options1 = new BitmapFactory.Options();
                options1.inSampleSize = 2;
                Bitmap bitmap1 = BitmapFactory.decodeFile(decreasememorysize, options1);
                EncodedImage = im.getStringImage(bitmap1);
                String[] fileNameSegments = imgPath.split("/");
                // The last path segment becomes the file name. For example, ".../Rido
                // Photos/IMG_x.jpg" gives "IMG_x.jpg".
                fileName = fileNameSegments[fileNameSegments.length - 1];
                Imagestatus= 2;
            }
        }
        catch (NullPointerException e) {
            // If fileUri is null, the exception from getPath is caught here before the image
            // fields are touched.
            e.printStackTrace();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // The dialog is dismissed when the screen stops, so it is not left showing over a hidden
        // activity.
        dismissProgressdialog();
    }
    public void showProgressdialog(){
        progressDialog.setMessage("Loading Please wait....");
        progressDialog.setIndeterminate(false);
        // Back cannot dismiss the dialog; only dismissProgressdialog or onStop closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    public void dismissProgressdialog(){
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void Sending_refferal_details(String Refferal_id) {
        // Disabling Apply keeps a code from being applied twice. The status and ID set below are
        // what getRefferal_status and getRefferal_ID report.
        Facebook_reg_Coupen_Apply.setEnabled(false);
        Refferal_Status="1";
        Refferal_ID=Refferal_id;
        // An errortext of 0 flags no field, so only the confirmation dialog appears.
        setErrortext("Your referral code is applied",1,0);
    }

    @Override
    public String getGCMRegisterID() {
        return regId;
    }

    public void Getting_RegistrationID() {
        //Get GCM RegisterID
        context=getApplicationContext();
        // regId is empty on a fresh activity, so this normally calls registerGCM.
        if (TextUtils.isEmpty(regId)){
            regId=registerGCM();
            Log.d("RegisterActivity", "GCM RegId: " + regId);
        }else {
            Log.e("Already","Registerd with Gcm Server");
        }
    }
    public  String registerGCM() {
        gcm = GoogleCloudMessaging.getInstance(this);
        regId =getRegistrationId(context);
        if (TextUtils.isEmpty(regId)) {
            // registerInBackground is asynchronous, so regId is still empty when this method
            // returns. The background task assigns regId later, and getGCMRegisterID returns
            // whatever value it holds at call time.
            registerInBackground();
            Log.d("RegisterActivity","registerGCM - successfully registered with GCM server - regId: "+ regId);
        }
        return regId;
    }
    private String getRegistrationId(Context context) {
        // Reads the preferences file named after MobileRegisterActivity, not MyPREFERENCES.
        final SharedPreferences prefs = getSharedPreferences(MobileRegisterActivity.class.getSimpleName(),Context.MODE_PRIVATE);
        String registrationId = prefs.getString(REG_ID, "");
        if (registrationId.isEmpty()) {
            registrationId="";
            return registrationId;
        }

        // A missing version defaults to Integer.MIN_VALUE, which will not equal a real version
        // code, so a stored id without a version is discarded.
        int registeredVersion = prefs.getInt(APP_VERSION,Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            registrationId="";
            return registrationId;
        }
        return registrationId;
    }
    private static int getAppVersion(Context context) {
        try {
            // Looks up this app's own package to get its versionCode.
            PackageInfo packageInfo =context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            Log.d("RegisterActivity","I never expected this! Going down, going down!" + e);
            // The checked exception is rethrown unchecked, which crashes the caller instead of
            // returning a version.
            throw new RuntimeException(e);
        }
    }
    private void registerInBackground() {
        // The network registration runs off the main thread. regId is assigned directly from the
        // background thread, and onPostExecute does nothing with the message.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg;
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }
                    regId = gcm.register("YOUR_GCM_SENDER_ID");
                    Log.d("RegisterActivity","registerInBackground - regId: " + regId);
                    msg = "Device registered, registration ID=" + regId;

                } catch (IOException ex) {
                    // On IOException, regId keeps its prior value and nothing retries.
                    msg = "Error :" + ex.getMessage();
                    // If there is an error, don't just keep trying to register.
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

    class FacebookRegisterCoupen implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // getRefferealCoupon has already stripped one leading space and blanked
            // whitespace-only input. An empty code shows the error dialog with errortext 8,
            // flagging no field; otherwise the presenter checks the code.
            if (getRefferealCoupon().length() == 0) {
                setErrortext("Referral Coupon Code is required", 1,8);
            }else{
                mfacebookRegisterpresenter.OnCheckRefferalCode(getRefferealCoupon());
             }
        }
    }

    class Cameraimageclicking implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A small chooser dialog whose camera and gallery buttons each start their flow and
            // then dismiss the dialog.
            final Dialog dialog = new Dialog(FacebookRegisterActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.photo_upload_dialogbox);
            ImageButton Camera_button = (ImageButton) dialog.findViewById(R.id.Mobile_reg_dialog_camera_btn);
            ImageButton Gallery_button = (ImageButton) dialog.findViewById(R.id.Mobile_reg_dialog_gallery_btn);
            Camera_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FacebookRegisterActivity.this.captureImage();
                    dialog.dismiss();
                }
            });
            Gallery_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pick result comes back under RESULT_LOAD_IMG, handled by the gallery
                    // branch of onActivityResult.
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    class Radiocheckedchangeing implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Checked ids other than the two gender buttons leave Gender unchanged.
            if (checkedId == R.id.Facebook_reg_Gender_male) {
                Gender = "1";
            } else if (checkedId == R.id.Facebook_reg_Gender_female) {
                Gender = "2";
            }
        }
    }

    class Edittextlistener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Tapping any of the three input fields hides the error text view if it is visible.
            if (Facebook_Register_Errortextview.getVisibility() == View.VISIBLE) {
                Facebook_Register_Errortextview.setVisibility(View.GONE);
            }
        }
    }

    class FacebookRegister implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Validation and submission are handled by the presenter, which reads the form through
            // this activity's getters.
            mfacebookRegisterpresenter.OnClickFacebooksignUP();
        }
    }
}

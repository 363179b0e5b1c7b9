/*
 * Shows the signed-in customer's profile and lets them change the photo, open edit screens and log
 * out. onCreateView finds every view and then creates the presenter, which calls back into the
 * profileview methods here to fill the views, open edit screens, show dialogs or log out. A new
 * photo comes from the camera or the gallery through onActivityResult, is compressed and encoded
 * to a string, and is posted with Volley by Requesting_profile_datas. The methods share state
 * through the MyPREFERENCES preferences file. SetprofileInformation stores the registration mode
 * there, and navigate_to_LoginActivity later reads it to choose its logout branch.
 */
package com.cydedex.ridoapp.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cydedex.ridoapp.Activities.ChangepasswordActivity;
import com.cydedex.ridoapp.Activities.EditMakeAndModelActivity;
import com.cydedex.ridoapp.Activities.EditRideGiverUploadActivity;
import com.cydedex.ridoapp.Activities.EditRideTakerUploadDocuments;
import com.cydedex.ridoapp.Activities.HomeScreen;
import com.cydedex.ridoapp.Activities.LoginActivity;
import com.cydedex.ridoapp.Model.Rido;
import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.Utils.BitmapLruCache;
import com.cydedex.ridoapp.Utils.ImageUtils;
import com.cydedex.ridoapp.Utils.Urlid;
import com.cydedex.ridoapp.Utils.Urls;
import com.cydedex.ridoapp.View.Menuview;
import com.cydedex.ridoapp.View.profileview;
import com.cydedex.ridoapp.Widgets.CircleImageView;
import com.cydedex.ridoapp.Widgets.ViewDialog;
import com.cydedex.ridoapp.presenter.MyAccountpresenter;
import com.cydedex.ridoapp.presenter.PresenterImpl.MyAccountImpl;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountFragment extends BaseFragment implements profileview {
    /**
     * Every preference read and write in this class goes to this one file, so the registration
     * mode, customer id and OTP status keys are shared by all methods here.
     */
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";
    TextView Rido_Profile_name_textView, Rido_Profile_Email_textView, Rido_Profile_Mobileno_textView,
            Rido_Profile_Gender_textView, Rido_Profile_DateofBirth_textView, Rido_Profile_Address_textView, Rido_Profile_vechicle_MakeandModel_textview, Rido_Profile_password_textview;
    ImageView Rido_Profile_Address_EditImagebutton, Rido_Profile_vechicle_MakeandModel_EditButton, Rido_Profile_password_Editimagebutton, Rido_Profile_Edit_icon;
    CircleImageView Rido_Profile_photo_Imageview;
    /**
     * Created in onCreateView; button clicks are forwarded to it, and it reports back through the
     * profileview methods of this fragment.
     */
    MyAccountpresenter rMyAccountpresenter;
    private Menuview rMenuview;
    /**
     * Re-fetched from MyPREFERENCES just before each use rather than once, so it is set by
     * whichever method ran last.
     */
    SharedPreferences sharedPreferences;
    // directory name to store captured images
    private static final String IMAGE_DIRECTORY_NAME = "Rido Photos";
    /**
     * The only type getOutputMediaFile accepts; any other value makes it return null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * imgPath holds the camera file path; fileName and EncodedImage hold the name and encoded data
     * of the latest upload and are overwritten on each new photo.
     */
    String imgPath = "", fileName = "", EncodedImage = "";
    ProgressDialog progressDialog;
    /**
     * Null until onCreateView runs; both photo paths use it to compress the picked file and to
     * encode the bitmap as a string.
     */
    ImageUtils im = null;
    LinearLayout vechile_details_layout, signindetails_layout;
    TextView vechile_details_textview, signindetails_textview;
    /**
     * Both are rebuilt on every SetprofileInformation call, so each profile load gets a fresh
     * queue and memory cache.
     */
    private ImageLoader imageLoader;
    private RequestQueue mRequestQueue;
    /**
     * Holds the bitmap most recently decoded for the preview, from either the camera or the
     * gallery.
     */
    Bitmap Imagedata = null;
    String ImageUri = "";
    /**
     * Written by captureImage before the camera starts and read by previewCapturedImage when the
     * result comes back, so both calls must happen on the same fragment instance.
     */
    private Uri fileUri; // file url to store the captured image
    Button MyAccountLogOut;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Rebuilt on each upload call just to check connectivity.
     */
    Rido rd;

    @Override
    public void onResume() {
        super.onResume();
    }

    String Photourl = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View content = inflater.inflate(R.layout.myaccountframent, container, false);
        // Built once per view and reused by showProgressdialog and disProgressdialog, so at most
        // one loading dialog belongs to this fragment.
        progressDialog = new ProgressDialog(getContext());
        im = new ImageUtils(getActivity());
        // Identifying all Views
        Rido_Profile_name_textView = (TextView) content.findViewById(R.id.Rido_Profile_name_textView);
        Rido_Profile_Email_textView = (TextView) content.findViewById(R.id.Rido_Profile_Email_textView);
        Rido_Profile_Mobileno_textView = (TextView) content.findViewById(R.id.Rido_Profile_Mobileno_textView);
        Rido_Profile_Gender_textView = (TextView) content.findViewById(R.id.Rido_Profile_Gender_textView);
        Rido_Profile_DateofBirth_textView = (TextView) content.findViewById(R.id.Rido_Profile_DateofBirth_textView);
        Rido_Profile_Address_textView = (TextView) content.findViewById(R.id.Rido_Profile_Address_textView);
        Rido_Profile_vechicle_MakeandModel_textview = (TextView) content.findViewById(R.id.Rido_Profile_vechicle_MakeandModel_textview);
        Rido_Profile_password_textview = (TextView) content.findViewById(R.id.Rido_Profile_password_textview);
        Rido_Profile_Address_EditImagebutton = (ImageView) content.findViewById(R.id.Rido_Profile_Address_EditImagebutton);
        Rido_Profile_vechicle_MakeandModel_EditButton = (ImageView) content.findViewById(R.id.Rido_Profile_vechicle_MakeandModel_EditButton);
        Rido_Profile_password_Editimagebutton = (ImageView) content.findViewById(R.id.Rido_Profile_password_Editimagebutton);
        Rido_Profile_photo_Imageview = (CircleImageView) content.findViewById(R.id.Rido_Profile_photo_Imageview);
        Rido_Profile_Edit_icon = (ImageView) content.findViewById(R.id.Rido_Profile_Edit_icon);
        MyAccountLogOut = (Button) content.findViewById(R.id.MyAccountLogOut);
        vechile_details_textview = (TextView) content.findViewById(R.id.vechile_details_textview);
        vechile_details_layout = (LinearLayout) content.findViewById(R.id.vechile_details_layout);
        signindetails_textview = (TextView) content.findViewById(R.id.signindetails_textview);
        signindetails_layout = (LinearLayout) content.findViewById(R.id.signindetails_layout);
        ((HomeScreen) this.getActivity()).Actionbartitle(9);

        // The three edit buttons and logout only forward to the presenter; the photo edit icon is
        // handled here and opens the camera or gallery chooser.
        Rido_Profile_Address_EditImagebutton.setOnClickListener(new EditAddressImagebuttonclick());
        Rido_Profile_vechicle_MakeandModel_EditButton.setOnClickListener(new EditMakeandmodelImagebuttonclick());
        Rido_Profile_password_Editimagebutton.setOnClickListener(new EditpasswordImagebuttonclick());
        MyAccountLogOut.setOnClickListener(new LogOutTheAccount());
        Rido_Profile_Edit_icon.setOnClickListener(new Profile_image_edit_icon_click());
        // The presenter is created only after every view has been found, because its callbacks
        // write straight into these fields.
        rMyAccountpresenter = MyAccountImpl.newInstance(this);
        rMyAccountpresenter.gettingprofiledetails();

        return content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    //Interface method calling for setting datas to views
    @Override
    public void SetprofileInformation(String ProfileImage, String name, String Email, String MobileNo, String gender, String dateofbirth, String address, String makeandmodel, String password, String Customertype, String registration_mode) {
        // The registration mode is saved first, with a synchronous commit, so
        // navigate_to_LoginActivity can read it back at logout.
        sharedPreferences = this.getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sharedPreferences.edit();
        editor1.putString("Rido_registration_Mode", registration_mode);
        editor1.commit();
        // A customer type of "2" hides the vehicle section; any other value leaves it as laid out.
        // The string comparisons here need non-null arguments.
        if (Customertype.equals("2")) {
            vechile_details_textview.setVisibility(View.GONE);
            vechile_details_layout.setVisibility(View.GONE);
        }
        // A registration mode of "2" hides the sign-in details section; for any other mode it
        // stays visible.
        if (registration_mode.equals("2")) {

            signindetails_textview.setVisibility(View.GONE);
            signindetails_layout.setVisibility(View.GONE);
        }
        // "1" maps to Male and "2" to Female; any other code leaves the gender text as the layout
        // had it.
        if (gender.equals("1")) {
            Rido_Profile_Gender_textView.setText("Male");
        } else if (gender.equals("2")) {
            Rido_Profile_Gender_textView.setText("Female");
        }
        mRequestQueue = Volley.newRequestQueue(getActivity());
        // The image cache is sized by BitmapLruCache's default, and repeat loads of the same URL
        // within this loader can be served from memory.
        imageLoader = new ImageLoader(mRequestQueue, new BitmapLruCache(BitmapLruCache.getDefaultLruCacheSize()));
        // load image from a url
        Rido_Profile_photo_Imageview.setImageUrl(ProfileImage, imageLoader);
        Rido_Profile_name_textView.setText(name);
        Rido_Profile_Email_textView.setText(Email);
        Rido_Profile_Mobileno_textView.setText(MobileNo);
        Rido_Profile_DateofBirth_textView.setText(dateofbirth);
        Rido_Profile_Address_textView.setText(address);
        Rido_Profile_vechicle_MakeandModel_textview.setText(makeandmodel);
        Rido_Profile_password_textview.setText(password);

    }

    //Interface method calling for asking to change the address and opening the upload screen for the rider type
    @Override
    public void navigate_to_uploadDocuments() {

        // Confirmation dialog with no title bar and a transparent window background, so only the
        // custom layout's own shape is visible.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.messagealertbox);


        TextView text = (TextView) dialog.findViewById(R.id.Rido_text_alert_dialog);

        Spanned htmlAsSpanned = Html.fromHtml("Do you want to change your Address");
        text.setText(htmlAsSpanned);

        Button backdialogButton = (Button) dialog.findViewById(R.id.Alert_btn_back);
        Button exitdialogButton = (Button) dialog.findViewById(R.id.Alert_Exit_back);
        // The shared alert layout's buttons are relabelled: the exit button means yes and the back
        // button means no.
        exitdialogButton.setText("yes");
        backdialogButton.setText("no");

        backdialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        exitdialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreferences = MyAccountFragment.this.getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                // The rider type defaults to 0 when it was never stored. In that case, or for any
                // value other than 1 or 2, no screen opens, but the status is still written and
                // the dialog closes.
                int ridertype = sharedPreferences.getInt("Rido_Customer_Rider_type", 0);
                SharedPreferences.Editor editor1 = sharedPreferences.edit();
                // The document status is set to "3" before either upload editor starts, so the
                // editor finds it already committed.
                editor1.putString("Rido_customer_document_status_to_online", "3");
                editor1.commit();
                if (ridertype == 1) {
                    startActivity(new Intent(getActivity(), EditRideGiverUploadActivity.class));
                } else if (ridertype == 2) {
                    startActivity(new Intent(getActivity(), EditRideTakerUploadDocuments.class));
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    //Interface method calling for Navigate to Editmakeandmodel
    @Override
    public void navigate_to_Makeandmodel() {
        // Opens the make and model editor on top of the host activity; this fragment stays in
        // place underneath.
        startActivity(new Intent(getActivity(), EditMakeAndModelActivity.class));
    }

    //Interface method calling for Onclick change password Option clicking that Navigates to new Changepassword Screen
    @Override
    public void navigate_to_changepassword() {
        // Opens the change password screen on top of the host activity.
        startActivity(new Intent(getActivity(), ChangepasswordActivity.class));
    }

    //Interface method calling for Navigate to LoginActivity
    @Override
    public void navigate_to_LoginActivity() {
        sharedPreferences = this.getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Reads the mode stored by SetprofileInformation. If the profile never loaded, the default
        // "" fails the "1" test and the choice falls to the Facebook check.
        String registration_type = sharedPreferences.getString("Rido_registration_Mode", "");
        // All three branches remove Online_customerid and then normalise the OTP status. Stored 0
        // or absent gives removal, so later reads return the default 0. Any other value, for
        // example 2, is rewritten as 1.
        if (registration_type.equals("1")) {
            //Here we remove the online CustomerId Preferrance and navigate the user to Loginscreen
            SharedPreferences settings = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            settings.edit().remove("Online_customerid").commit();
            int otpstatus = settings.getInt("rido_otp_Verification_Status", 0);
            // Here we check otp verification status and remove it from User preferrance while click on LogOut Button
            if (otpstatus == 0) {
                settings.edit().remove("rido_otp_Verification_Status").commit();
            } else {
                SharedPreferences.Editor editor1 = sharedPreferences.edit();
                editor1.putInt("rido_otp_Verification_Status", 1);
                editor1.commit();
            }


            startActivity(new Intent(getActivity(), LoginActivity.class));
            // Finishing the host activity after starting login means Back cannot return to the
            // signed-in screens.
            getActivity().finish();
        } else if (isFacebookLoggedIn()) {
            //Here the app gets logged out from facebook and the saved SharedPreferrance is removed
            LoginManager.getInstance().logOut();
            SharedPreferences settings = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            settings.edit().remove("Online_customerid").commit();
            int otpstatus = settings.getInt("rido_otp_Verification_Status", 0);
            // Here we check otp verification status and remove it from User preferrance while click on LogOut Button
            if (otpstatus == 0) {
                settings.edit().remove("rido_otp_Verification_Status").commit();
            } else {
                SharedPreferences.Editor editor1 = sharedPreferences.edit();
                editor1.putInt("rido_otp_Verification_Status", 1);
                editor1.commit();
            }
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        } else {
            //Here we remove the customer Id Preferrance from Shared Prefferance

            SharedPreferences settings = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            // Fallback when the mode is not "1" and there is no Facebook token; it does the same
            // local cleanup without any SDK call.
            settings.edit().remove("Online_customerid").commit();

            int otpstatus = settings.getInt("rido_otp_Verification_Status", 0);
            // Here we check otp verification status and remove it from User preferrance while click on LogOut Button

            if (otpstatus == 0) {
                settings.edit().remove("rido_otp_Verification_Status").commit();
            } else {
                SharedPreferences.Editor editor1 = sharedPreferences.edit();
                editor1.putInt("rido_otp_Verification_Status", 1);
                editor1.commit();
            }

            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        }
    }

    // This Method is Used to Check user is Logged in with facebook or Not
    public boolean isFacebookLoggedIn() {
        // The SDK is initialised before the token is read; a null current token means not logged
        // in, and the method returns false.
        FacebookSdk.sdkInitialize(getContext());
        return AccessToken.getCurrentAccessToken() != null;
    }

    //Method to show a message in an alert dialog
    @Override
    public void setErrortext(String msg, int i) {
        // Every message goes through the same one-button ViewDialog with an "Ok" label.
        ViewDialog alert = new ViewDialog(getActivity());
        alert.showDialog(getActivity(), msg, 0, "Ok");
    }

    @Override
    public void showProgressdialog() {
        progressDialog.setMessage("Loading Please wait....");
        progressDialog.setIndeterminate(false);
        // Not cancelable, so the user cannot dismiss it while a request runs; only
        // disProgressdialog closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing on stop keeps the dialog from staying attached once the fragment leaves the
        // screen, for example if an upload reply arrives later.
        disProgressdialog();
    }

    @Override
    public void disProgressdialog() {
        // The isShowing check makes repeated calls harmless; both Volley listeners and onStop may
        // call this for the same request.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // For the camera, only RESULT_OK leads to a preview and upload; a cancelled or failed
            // capture leaves the current photo and uploads nothing.
            if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
                if (resultCode == getActivity().RESULT_OK) {
                    // successfully captured the image
                    // display it in image view
                    previewCapturedImage();
                } else if (resultCode == getActivity().RESULT_CANCELED) {
                    // user cancelled Image capture

                } else {
                    // failed to capture image

                }

            } else if (requestCode == RESULT_LOAD_IMG) {
                // A gallery pick needs both RESULT_OK and a non-null Intent, because the image URI
                // comes from data.getData().
                if (resultCode == getActivity().RESULT_OK && data != null) {
                    Uri imageUri = data.getData();
                    ImageUri = imageUri.toString();
                    InputStream imageStream = getActivity().getContentResolver().openInputStream(imageUri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 uses 2 bytes per pixel, and inSampleSize 2 halves each side. A
                    // 4000x3000 photo decodes to 2000x1500, which is 3,000,000 pixels or about 6
                    // MB for this preview bitmap.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inSampleSize = 2;
                    Bitmap selectedImage = BitmapFactory.decodeStream(imageStream, null, options);
                    Rido_Profile_photo_Imageview.setLocalImageBitmap(selectedImage);
                    Imagedata = selectedImage;
                    Uri gettingimage = data.getData();
                    // The MediaStore DATA column turns the content URI into a file path, because
                    // compressImage works on paths. A null cursor or a missing row throws, and the
                    // outer catch reports the error.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Get the cursor
                    Cursor cursor = getActivity().getContentResolver().query(gettingimage,
                            filePathColumn, null, null, null);
                    // Move to first row
                    cursor.moveToFirst();
                    //Get the column index of MediaStore.Images.Media.DATA
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    //Gets the String value in the column
                    String image_path = cursor.getString(columnIndex);
                    cursor.close();
                    // compressImage returns the path of a reduced file, which is decoded again at
                    // half size in RGB_565 and then encoded to the string sent as
                    // customer_image_value.
                    String decreasememorysize = im.compressImage(image_path);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inPreferredConfig = Bitmap.Config.RGB_565;
                    options1.inSampleSize = 2;
                    Bitmap Image = BitmapFactory.decodeFile(decreasememorysize, options1);
                    EncodedImage = im.getStringImage(Image);
                    Log.e("ImageEncoded", "" + EncodedImage);
                    // The name comes from the encoded length, with no extension; an encoded string
                    // of 52340 characters gives "RidoProfileImage52340".
                    fileName = "RidoProfileImage" + EncodedImage.length();
                    sharedPreferences = getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                    // If no customer id is stored, an empty string is sent as customerid.
                    String Customerid = sharedPreferences.getString("Online_customerid", "");
                    //requesting to server for uploading profile photo in background
                    Requesting_profile_datas(EncodedImage, fileName, Customerid);
                }
            }
        } catch (Exception e) {
            //An image that cannot be read is not uploaded, and the user is told.
            setErrortext("Something went wrong", 1);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Camera
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

    /**
     * Camera
     */
    private void captureImage() {
        // EXTRA_OUTPUT makes the camera write the full image to fileUri, so the result is read
        // from that file and not from the returned Intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        // Without a target file the camera never starts; the user sees an error instead.
        if (fileUri == null) {
            setErrortext("Sorry! Failed to capture image", 1);
            return;
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        // start the image capture Intent
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    /**
     * Camera
     */
    public Uri getOutputMediaFileUri(int type) {
        File mediaFile = getOutputMediaFile(type);
        // A null file from getOutputMediaFile passes through as a null Uri, and captureImage
        // checks for it.
        return mediaFile == null ? null : Uri.fromFile(mediaFile);
    }

    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // If the folder cannot be created, the method logs the failure and returns null, so no
            // capture is attempted.
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            // Names follow IMG_yyyyMMdd_HHmmss.jpg in the default locale, so two captures within
            // the same second get the same file name.
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Camera
     */
    private void previewCapturedImage() {
        try {
            // The captured file is decoded at half width and height for the preview; the upload
            // uses a separately compressed copy.
            Rido_Profile_photo_Imageview.setVisibility(View.VISIBLE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(),options);
            Imagedata = bitmap;
            Rido_Profile_photo_Imageview.setLocalImageBitmap(bitmap);
            imgPath = fileUri.getPath();
            if (imgPath != "") {
                // The previous upload's name and data are cleared before being recomputed from the
                // new file.
                EncodedImage = "";
                fileName = "";
                String decreasememorysize = im.compressImage(imgPath);
                BitmapFactory.Options options1 = new BitmapFactory.Options();
                options1.inSampleSize = 2;
                Bitmap bitmap1 = BitmapFactory.decodeFile(decreasememorysize,options1);
                EncodedImage = im.getStringImage(bitmap1);
                Log.e("ImageEncoded", "" + EncodedImage);
                String[] fileNameSegments = imgPath.split("/");
                // The file name sent to the server is the last path segment, for example
                // IMG_yyyyMMdd_HHmmss.jpg.
                fileName = fileNameSegments[fileNameSegments.length - 1];
                sharedPreferences = getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                String Customerid = sharedPreferences.getString("Online_customerid", "");
                //Requesting to Server for uploading Edited Photo...
                Requesting_profile_datas(EncodedImage, fileName, Customerid);
            }
        } catch (NullPointerException e) {
            // Only NullPointerException is caught here, for example from a null fileUri or a null
            // decoded bitmap. Any other exception goes up to the catch in onActivityResult.
            e.printStackTrace();
            setErrortext("Something went wrong", 1);
        }
    }

    //Real Implementation for uploading Photos to Server
    public void Requesting_profile_datas(final String ImageData, final String FileName, final String CustomerId) {
        rd = new Rido(getActivity());
        // When offline, no request is built and the progress dialog never shows; the user sees
        // only the no-connection message.
        if (rd.isConnectingToInternet()) {
            showProgressdialog();
            // Posts to the common base URL joined with the profile-image path constant, using the
            // form fields from getParams below.
            StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.RIDO_PROFILE_IMAGE_EDIT, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    disProgressdialog();
                    try {

                        Log.e("Response", "" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        // Status 1 shows the success dialog and any other value shows the failure
                        // dialog. A reply that is not JSON or has no "status" field throws
                        // JSONException, which is only logged, so no message appears.
                        int Statuscode = jsonObject.getInt("status");
                        if (Statuscode == 1) {
                            ViewDialog alert = new ViewDialog(getActivity());
                            alert.showDialog(getActivity(), "Your profile uploaded successfully.", 0, "Ok");
                        } else {
                            ViewDialog alert = new ViewDialog(getActivity());
                            alert.showDialog(getActivity(), "Server not responding. Please try Again later...!", 0, "Ok");

                        }
                    } catch (JSONException e1) {
                        disProgressdialog();
                        e1.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Every Volley error type ends with the same dismissal and the same message,
                    // shown before the type checks below.
                    disProgressdialog();
                    setErrortext("Server not responding. Please try Again later...!", 1);
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                    } else if (error instanceof AuthFailureError) {

                    } else if (error instanceof ServerError) {

                    } else if (error instanceof NetworkError) {

                    } else if (error instanceof ParseError) {

                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // The customer id, the file name and the encoded image are sent as three form
                    // fields, and the request body is built from this map.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("customerid", CustomerId);
                    params.put("customer_image", FileName);
                    params.put("customer_image_value", ImageData);
                    Log.e("Parameters-->", "" + params);
                    return params;
                }
            };
            // The first attempt waits 5000 ms, with one retry. Volley's backoff adds timeout times
            // 1.0, so the retry waits 10000 ms, and the user sees a failure after at most two
            // attempts.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));

            // A new request queue is created for each upload, separate from the one used for the
            // profile picture.
            RequestQueue requestQueue = Volley.newRequestQueue(getContext());
            requestQueue.add(postRequest);
        } else {
            setErrortext("No internet connection is available.", 1);
        }
    }

    /**
     * Each of these listeners only forwards its click to the presenter, which decides which
     * profileview callback to run.
     */
    class EditAddressImagebuttonclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            rMyAccountpresenter.OnClickAddressEdit();
        }
    }

    class EditMakeandmodelImagebuttonclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            rMyAccountpresenter.OnClickMakeandModelEdit();
        }
    }

    class EditpasswordImagebuttonclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            rMyAccountpresenter.OnlinePasswordEdit();
        }
    }

    class Profile_image_edit_icon_click implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The chooser dialog uses the same no-title, transparent-background setup as the
            // address confirmation.
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.photo_upload_dialogbox);

            ImageView Camera_button = (ImageView) dialog.findViewById(R.id.Mobile_reg_dialog_camera_btn);
            ImageView Gallery_button = (ImageView) dialog.findViewById(R.id.Mobile_reg_dialog_gallery_btn);

            // Camera launches captureImage. Gallery starts ACTION_PICK on external images with
            // RESULT_LOAD_IMG, so onActivityResult's second branch handles its result.
            Camera_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // capture picture
                    captureImage();
                    dialog.dismiss();
                }
            });

            Gallery_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Creating an intent for image upload
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    //Starting intent dialog for selecting image
                    startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * The gallery request code is 1 and the camera's is 100; the two must stay different so
     * onActivityResult can tell which picker returned.
     */
    private static int RESULT_LOAD_IMG = 1;

    /**
     * Logout only forwards to the presenter; the preference cleanup and the move to the login
     * screen are in navigate_to_LoginActivity.
     */
    class LogOutTheAccount implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            rMyAccountpresenter.LogoutClick();
        }
    }
}

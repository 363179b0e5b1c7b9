/*
 * Lets the user attach two optional document images, a vehicle insurance image and an RC image,
 * from the camera or the gallery, and hands the results to an upload presenter. Tapping either
 * slot opens a chooser dialog that records the slot in imageselection (1 or 2) before starting the
 * camera or the picker. onActivityResult routes the returned image to that slot by imageselection,
 * because both slots share one request code per source. Each slot's preview is shown, its
 * placeholder hidden, and its encoded image and filename stored in fields that the view getters
 * return to the presenter when Upload is pressed.
 */
package com.cydedex.ridoapp.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.Utils.ImageUtils;
import com.cydedex.ridoapp.View.RideGiverUploadOptionalview;
import com.cydedex.ridoapp.Widgets.CustomToast;
import com.cydedex.ridoapp.Widgets.Messagedialog;
import com.cydedex.ridoapp.Widgets.ViewDialog;
import com.cydedex.ridoapp.presenter.PresenterImpl.RideGiverUploadOptionalImpl;
import com.cydedex.ridoapp.presenter.RideGiverUploadOptionalPresenter;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Implements the view interface, so the presenter built in onCreate can read the chosen images and
 * drive the progress and error dialogs.
 */
public class RideGiverOptionalUploadActivity extends BaseActivity implements RideGiverUploadOptionalview {
    /**
     * Each slot has a preview image view and a selection placeholder. The placeholder is hidden
     * once an image is set, and both open the same chooser.
     */
    ImageView Ride_giver_upload_vechicle_insurance_imageview, Ride_giver_upload_vechicle_insurance_selection_imageview, Ride_giver_upload_RC_imageview, Ride_giver_upload_RC_selection_imageview;
    Button Rido_Giver_upload_documents_optional_button, Rido_Giver_skip_optional_button;
    TextView Rido_error_docu_textview, Rido_error_docu_textview_optional;
    RideGiverUploadOptionalPresenter mRideGiverUploadPresenter;
    ProgressDialog progressDialog;
    CustomToast ct;
    ImageUtils im;
    /**
     * Which slot a pending camera or gallery result belongs to: 0 none, 1 insurance, 2 RC. It must
     * be set before the external activity starts, and onActivityResult ignores results while it is
     * 0.
     */
    int imageselection = 0;

    private static final String IMAGE_DIRECTORY_NAME = "Rido Photos";
    /**
     * Gallery request code, shared by both slots; imageselection tells them apart.
     */
    private static int FRONT_SIDE_RESULT_LOAD_IMG = 1;
    /**
     * Camera request code, also shared by both slots.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FRONT = 100;
    public static final int FRONT_SIDE_MEDIA_TYPE_IMAGE = 1;
    /**
     * Files the camera is told to write into: Frontside for the insurance slot, Backside for the
     * RC slot. They are kept across recreation by onSaveInstanceState.
     */
    private Uri FrontsidefileUri, BacksidefileUri;

    /**
     * Frontside fields hold the insurance slot and Backside fields the RC slot. They stay empty
     * until a pick succeeds, so the getters return "" for a slot the user never filled.
     */
    String FrontsideimgPath = "", FrontsideEncodedImage = "", FrontsideFilename = "";
    String BacksideimgPath = "", BacksideEncodedImage = "", BacksideFilename = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_giver_optional_upload);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Ride_giver_upload_vechicle_insurance_imageview = (ImageView) findViewById(R.id.Ride_giver_upload_vechicle_insurance_imageview);
        Ride_giver_upload_vechicle_insurance_selection_imageview = (ImageView) findViewById(R.id.Ride_giver_upload_vechicle_insurance_selection_imageview);
        Ride_giver_upload_RC_imageview = (ImageView) findViewById(R.id.Ride_giver_upload_RC_imageview);
        Ride_giver_upload_RC_selection_imageview = (ImageView) findViewById(R.id.Ride_giver_upload_RC_selection_imageview);

        Rido_Giver_upload_documents_optional_button = (Button) findViewById(R.id.Rido_Giver_upload_documents_optional_button);
        Rido_Giver_skip_optional_button = (Button) findViewById(R.id.Rido_Giver_skip_optional_button);

        // The presenter receives this activity as its view and calls back into the getters and
        // dialog methods below.
        mRideGiverUploadPresenter = RideGiverUploadOptionalImpl.newInstance(this);

        progressDialog = new ProgressDialog(getContext());
        ct = new CustomToast(this);
        im = new ImageUtils(this);


        // Preview and placeholder share a listener, so tapping a filled preview lets the user
        // replace that image.
        Ride_giver_upload_vechicle_insurance_selection_imageview.setOnClickListener(new vechicleInsuranceImageSelection());
        Ride_giver_upload_vechicle_insurance_imageview.setOnClickListener(new vechicleInsuranceImageSelection());
        Ride_giver_upload_RC_imageview.setOnClickListener(new RCImageSelection());
        Ride_giver_upload_RC_selection_imageview.setOnClickListener(new RCImageSelection());
        Rido_Giver_upload_documents_optional_button.setOnClickListener(new UploadButton());
        Rido_Giver_skip_optional_button.setOnClickListener(new SkiptheDocument());
    }

    @Override
    public String getVechileInsuranceImage() {
        return FrontsideEncodedImage;
    }

    @Override
    public String getRCImage() {
        return BacksideEncodedImage;
    }

    @Override
    public String getVechileInsurancefilename() {
        return FrontsideFilename;
    }

    @Override
    public String getRCfilename() {
        return BacksideFilename;
    }

    @Override
    public void setErrortext(String msg, int errorCode) {
        // errorCode is not used. Every error is shown the same way with 0 and an "Ok" button.
        ViewDialog alert = new ViewDialog(RideGiverOptionalUploadActivity.this);
        alert.showDialog(getActivity(), msg, 0, "Ok");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branch order is slot first, then request code. For example, an insurance gallery pick
        // gives imageselection 1 and requestCode 1, so it takes the first gallery branch. Results
        // with resultCode other than RESULT_OK change nothing.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (imageselection == 1) {
                if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FRONT) {
                    if (resultCode == RESULT_OK) {
                        preview_Captured_Image_Front_side();
                    }
                } else if (requestCode == FRONT_SIDE_RESULT_LOAD_IMG && resultCode == RESULT_OK && null != data) {
                    // The preview bitmap is decoded straight from the content stream at half width
                    // and height, for example 4000x3000 to 2000x1500, in RGB_565 at 2 bytes per
                    // pixel, to keep memory low.
                    Uri imageUri = data.getData();
                    InputStream imageStream = getContentResolver().openInputStream(imageUri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inSampleSize = 2;
                    Bitmap selectedImage = BitmapFactory.decodeStream(imageStream, null, options);
                    Uri gettingimage = data.getData();
                    // The DATA column is read to get a file path, because compressImage is given a
                    // path rather than a Uri.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(gettingimage, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String image_path = cursor.getString(columnIndex);
                    cursor.close();
                    String decreasememorysize = im.compressImage(image_path);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inPreferredConfig = Bitmap.Config.RGB_565;
                    options1.inSampleSize = 2;
                    // The encoded string comes from decoding the path compressImage returns, not
                    // from the preview bitmap.
                    Bitmap Image = BitmapFactory.decodeFile(decreasememorysize, options1);
                    FrontsideEncodedImage = im.getStringImage(Image);
                    // Gallery picks carry no camera filename, so one is built from the encoded
                    // length. An encoded length of 52340 gives "Profileimage52340".
                    FrontsideFilename = "Profileimage" + FrontsideEncodedImage.length();


                    Log.e("image=", "" + FrontsideEncodedImage);
                    Log.e("fileName=", "" + FrontsideFilename);
                    // The picked image replaces the placeholder in the insurance slot.
                    Ride_giver_upload_vechicle_insurance_imageview.setVisibility(View.VISIBLE);
                    Ride_giver_upload_vechicle_insurance_imageview.setImageBitmap(selectedImage);
                    if (Ride_giver_upload_vechicle_insurance_selection_imageview.getVisibility() == View.VISIBLE) {
                        Ride_giver_upload_vechicle_insurance_selection_imageview.setVisibility(View.GONE);
                    }
                }

            } else if (imageselection == 2) {
                // Same flow as slot 1, writing the RC fields and views instead.
                if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FRONT) {
                    if (resultCode == RESULT_OK) {
                        preview_Captured_Image_Front_side();
                    }
                } else if (requestCode == FRONT_SIDE_RESULT_LOAD_IMG && resultCode == RESULT_OK && null != data) {
                    Uri imageUri = data.getData();
                    InputStream imageStream = getContentResolver().openInputStream(imageUri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inSampleSize = 2;
                    Bitmap selectedImage = BitmapFactory.decodeStream(imageStream, null, options);
                    Uri gettingimage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(gettingimage, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String image_path = cursor.getString(columnIndex);
                    cursor.close();
                    String decreasememorysize = im.compressImage(image_path);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inPreferredConfig = Bitmap.Config.RGB_565;
                    options1.inSampleSize = 2;
                    Bitmap Image = BitmapFactory.decodeFile(decreasememorysize, options1);
                    // Only the Backside fields change here, so a filled insurance slot is kept.
                    BacksideEncodedImage = im.getStringImage(Image);
                    BacksideFilename = "Profileimage" + BacksideEncodedImage.length();


                    Log.e("image=", "" + BacksideEncodedImage);
                    Log.e("fileName=", "" + BacksideFilename);
                    // The picked image replaces the placeholder in the RC slot.
                    Ride_giver_upload_RC_imageview.setVisibility(View.VISIBLE);
                    Ride_giver_upload_RC_imageview.setImageBitmap(selectedImage);
                    if (Ride_giver_upload_RC_selection_imageview.getVisibility() == View.VISIBLE) {
                        Ride_giver_upload_RC_selection_imageview.setVisibility(View.GONE);
                    }
                }

            }

        } catch (Exception e) {
            // A picked image that cannot be loaded leaves the slot as it was
            ct.showMessage("Something went wrong");
        }
    }

    /**
     * Handles camera results for both slots, chosen by imageselection. It reads the file the
     * camera wrote at the Uri saved by FrontcaptureImage, and a null Uri ends in the caught
     * NullPointerException.
     */
    private void preview_Captured_Image_Front_side() {
        try {
            if (imageselection == 1) {
                Ride_giver_upload_vechicle_insurance_imageview.setVisibility(View.VISIBLE);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                // The preview is decoded at half size from the captured file itself.
                final Bitmap bitmap = BitmapFactory.decodeFile(FrontsidefileUri.getPath(), options);
                FrontsideimgPath = FrontsidefileUri.getPath();
                Ride_giver_upload_vechicle_insurance_imageview.setImageBitmap(bitmap);
                // The stored image and filename are cleared before being rebuilt from the captured
                // path.
                if (FrontsideimgPath != "") {
                    FrontsideEncodedImage = "";
                    FrontsideFilename = "";
                    Bitmap Image;
                    String decreasememorysize = im.compressImage(FrontsideimgPath);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    Image = BitmapFactory.decodeFile(decreasememorysize, options1);
                    FrontsideEncodedImage = im.getStringImage(Image);
                    // The filename is the last path segment, for example "IMG_<timestamp>.jpg"
                    // from ".../Rido Photos/IMG_<timestamp>.jpg".
                    String str[] = FrontsideimgPath.split("/");
                    FrontsideFilename = str[str.length - 1];

                    Log.e("FrontsideFilename","" + FrontsideFilename);
                    Log.e("FrontsideEncodedImage","" + FrontsideEncodedImage);
                }


                // Once a capture is shown, the insurance placeholder is hidden.
                if (Ride_giver_upload_vechicle_insurance_selection_imageview.getVisibility() == View.VISIBLE) {
                    Ride_giver_upload_vechicle_insurance_selection_imageview.setVisibility(View.GONE);
                }

            } else if (imageselection == 2) {
                // Same flow for the RC slot, using BacksidefileUri and the Backside fields.
                Ride_giver_upload_RC_imageview.setVisibility(View.VISIBLE);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                final Bitmap bitmap = BitmapFactory.decodeFile(BacksidefileUri.getPath(), options);
                BacksideimgPath = BacksidefileUri.getPath();
                Ride_giver_upload_RC_imageview.setImageBitmap(bitmap);
                if (BacksideimgPath != "") {
                    BacksideEncodedImage = "";
                    BacksideFilename = "";
                    Bitmap Image;
                    String decreasememorysize = im.compressImage(BacksideimgPath);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    Image = BitmapFactory.decodeFile(decreasememorysize, options1);
                    BacksideEncodedImage = im.getStringImage(Image);
                    String str[] = BacksideimgPath.split("/");
                    BacksideFilename = str[str.length - 1];

                    Log.e("FrontsideFilename","" + BacksideFilename);
                    Log.e("FrontsideEncodedImage","" + BacksideEncodedImage);
                }

                // Once a capture is shown, the RC placeholder is hidden.
                if (Ride_giver_upload_RC_selection_imageview.getVisibility() == View.VISIBLE) {
                    Ride_giver_upload_RC_selection_imageview.setVisibility(View.GONE);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Any imageselection other than 1 is treated as the RC slot. Both slots start the camera with
     * the same request code, so the slot stored beforehand decides where the result goes.
     */
    private void FrontcaptureImage() {
        if (imageselection == 1) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            FrontsidefileUri = FrontgetOutputMediaFileUri(FRONT_SIDE_MEDIA_TYPE_IMAGE);
            // A null Uri means the output file could not be prepared, so the camera is not
            // started.
            if (FrontsidefileUri == null) {
                ct.showMessage("Sorry! Failed to capture image");
                return;
            }
            // With EXTRA_OUTPUT the camera writes the full image to this file, and the returned
            // Intent may carry no data. That is why the camera branches never read data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FrontsidefileUri);
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FRONT);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            BacksidefileUri = FrontgetOutputMediaFileUri(FRONT_SIDE_MEDIA_TYPE_IMAGE);
            if (BacksidefileUri == null) {
                ct.showMessage("Sorry! Failed to capture image");
                return;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, BacksidefileUri);
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FRONT);
        }

    }

    /**
     * Wraps the prepared file as a file: Uri, passing null through when no file could be made.
     */
    public Uri FrontgetOutputMediaFileUri(int type) {
        File mediaFile = FrontgetOutputMediaFile(type);
        return mediaFile == null ? null : Uri.fromFile(mediaFile);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("imageselection", imageselection);
        // Only the Uri for the current slot is saved, under the single key "file_uri". When
        // imageselection is 0, no Uri is saved.
        if (imageselection == 1) {
            outState.putParcelable("file_uri", FrontsidefileUri);

        } else if (imageselection == 2) {
            outState.putParcelable("file_uri", BacksidefileUri);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key reads as 0, which makes onActivityResult ignore any result.
        imageselection = savedInstanceState.getInt("imageselection");
        if (imageselection == 1) {
            FrontsidefileUri = savedInstanceState.getParcelable("file_uri");
            Log.e("FrontsidefileUri---->", "" + FrontsidefileUri);

        } else if (imageselection == 2) {
            BacksidefileUri = savedInstanceState.getParcelable("file_uri");
        }
    }

    /**
     * Builds a timestamped .jpg path in a folder under the public Pictures directory without
     * creating the file. It returns null when the folder cannot be created or the type is not
     * FRONT_SIDE_MEDIA_TYPE_IMAGE.
     */
    private static File FrontgetOutputMediaFile(int type) {
        File mediaFile = null;
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // mkdirs runs only when the folder is missing. If it fails, the failure is logged and
        // mediaFile stays null.
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                    + IMAGE_DIRECTORY_NAME + " directory");
        } else {
            // The pattern yyyyMMdd_HHmmss gives names like IMG_<date>_<time>.jpg, precise to the
            // second.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.getDefault());
            String timeStamp = sdf.format(new Date());
            if (type == FRONT_SIDE_MEDIA_TYPE_IMAGE) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator
                        + "IMG_" + timeStamp + ".jpg");
            }
        }
        return mediaFile;
    }

    @Override
    public void navigatetotermsandconditions() {
        Intent mIntent = new Intent(this, TermsandConditionsActivity.class);
        startActivity(mIntent);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissProgressdialog();
    }

    @Override
    public void showProgressdialog() {
        // The dialog cannot be cancelled by the user, so it stays up until dismissProgressdialog
        // runs or the activity stops.
        progressDialog.setMessage("Loading Please wait....");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void dismissProgressdialog() {
        // Dismiss runs only when the dialog is showing, so it can be called from onStop at any
        // time.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();

        }
    }

    /**
     * Shows the skip message from resources in a Messagedialog with mode 1 and an "Ok" button.
     */
    class SkiptheDocument implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            Messagedialog alert = new Messagedialog(RideGiverOptionalUploadActivity.this);
            String message = getString(R.string.Ride_giver_skip_the_document);
            Html.fromHtml(message);
            alert.showDialog(getActivity(), message, 1, "Ok");
        }
    }
    /**
     * Upload does no checks itself. The presenter reads the current images and filenames through
     * the getters, so empty slots reach it as "".
     */
    class UploadButton implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            mRideGiverUploadPresenter.Uploaddocuments();
        }
    }

    /**
     * Opens the camera or gallery chooser for the RC slot. Each button sets imageselection to 2
     * before launching, so the result is routed to the RC fields.
     */
    class RCImageSelection implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            final Dialog dialog = new Dialog(RideGiverOptionalUploadActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The window is titleless with a transparent background, so only the chooser layout's
            // own content shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            dialog.setContentView(R.layout.photo_upload_dialogbox);
            ImageButton Camera_button = (ImageButton) dialog
                    .findViewById(R.id.Mobile_reg_dialog_camera_btn);
            ImageButton Gallery_button = (ImageButton) dialog
                    .findViewById(R.id.Mobile_reg_dialog_gallery_btn);

            Camera_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The slot is set before FrontcaptureImage, which reads it to pick
                    // BacksidefileUri.
                    imageselection = 2;
                    FrontcaptureImage();
                    dialog.dismiss();
                }
            });
            Gallery_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The gallery result comes back under FRONT_SIDE_RESULT_LOAD_IMG, and only
                    // this value of 2 sends it to the RC slot.
                    imageselection = 2;
                    Intent galleryIntent = new Intent(
                            Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(
                            galleryIntent,
                            FRONT_SIDE_RESULT_LOAD_IMG);
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
    }

    /**
     * Same chooser for the insurance slot, setting imageselection to 1 so results go to the
     * Frontside fields.
     */
    class vechicleInsuranceImageSelection implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            final Dialog dialog = new Dialog(RideGiverOptionalUploadActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            dialog.setContentView(R.layout.photo_upload_dialogbox);
            ImageButton Camera_button = (ImageButton) dialog
                    .findViewById(R.id.Mobile_reg_dialog_camera_btn);
            ImageButton Gallery_button = (ImageButton) dialog
                    .findViewById(R.id.Mobile_reg_dialog_gallery_btn);

            Camera_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The slot must be 1 before FrontcaptureImage runs, or the capture goes to
                    // BacksidefileUri.
                    imageselection = 1;
                    FrontcaptureImage();
                    dialog.dismiss();
                }
            });
            Gallery_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With imageselection 1, the gallery result fills the insurance slot.
                    imageselection = 1;
                    Intent galleryIntent = new Intent(
                            Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(
                            galleryIntent,
                            FRONT_SIDE_RESULT_LOAD_IMG);
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
    }
}

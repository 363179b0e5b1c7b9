/*
 * Lets the user choose a front and a back picture, each from the camera or the gallery, shows each
 * as a preview, and keeps an encoded string and a file name per side for the upload presenter. A
 * tap on either side opens a camera-or-gallery dialog. That dialog sets imageselection to 1 for
 * the front or 2 for the back before starting the outside activity. onActivityResult routes on
 * imageselection first and request code second, so that field is the shared state tying each
 * result to its side. Save hands control to the presenter, which reads the four getters and calls
 * back here for progress, errors and the final message.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.Utils.ImageUtils;
import com.cydedex.ridoapp.View.RideGiverUploadview;
import com.cydedex.ridoapp.Widgets.CustomToast;
import com.cydedex.ridoapp.Widgets.Messagedialog;
import com.cydedex.ridoapp.Widgets.ViewDialog;
import com.cydedex.ridoapp.presenter.PresenterImpl.RideGiverUploadImpl;
import com.cydedex.ridoapp.presenter.RideGiverUploadPresenter;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EditRideGiverUploadActivity extends BaseActivity implements RideGiverUploadview {
    /**
     * Created in onCreate and used only by the Save click, which asks it to upload; it reads this
     * screen's data back through the getters below.
     */
    RideGiverUploadPresenter mRideGiverUploadPresenter;
    ImageView Ride_giver_upload_front_side_imageview,Ride_giver_upload_front_side_selection_imageview,
            Ride_giver_upload_back_side_imageview,Ride_giver_upload_back_side_selection_imageview;
    Button Rido_Giver_upload_documents_continue_button;
    TextView Rido_error_docu_textview;
    /**
     * Target files for camera shots. They are set in FrontcaptureImage before the camera starts
     * and read back in preview_Captured_Image_Front_side after it returns. They are saved and
     * restored with the instance state because the activity may be recreated while the camera is
     * in front.
     */
    private Uri FrontsidefileUri,BacksidefileUri;
    // directory name to store captured images
    private static final String IMAGE_DIRECTORY_NAME = "Rido Photos";
    /**
     * Only media type FrontgetOutputMediaFile accepts; any other value makes it return null.
     */
    public static final int FRONT_SIDE_MEDIA_TYPE_IMAGE = 1;
    /**
     * Both sides share this camera code and the gallery code below. Only imageselection tells a
     * front result from a back one.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FRONT = 100;
    private static int FRONT_SIDE_RESULT_LOAD_IMG = 1;
    CustomToast ct;
    ProgressDialog progressDialog;

    ImageUtils im;
    /**
     * 0 means nothing chosen yet, 1 front, 2 back. The dialog buttons set it before launching, and
     * results arriving while it is 0 are ignored.
     */
    int imageselection = 0;

    /**
     * The encoded strings and names start empty, so a getter for a side never picked returns "".
     * The imgPath fields are filled only on the camera path.
     */
    String FrontsideimgPath = "",FrontsideEncodedImage="",FrontsideFilename ="";
    String BacksideimgPath = "",BacksideEncodedImage="",BacksideFilename ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_ride_giver_upload);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Ride_giver_upload_front_side_imageview = (ImageView)findViewById(R.id.Ride_giver_upload_front_side_imageview);
        Ride_giver_upload_front_side_selection_imageview = (ImageView)findViewById(R.id.Ride_giver_upload_front_side_selection_imageview);
        Ride_giver_upload_back_side_imageview = (ImageView)findViewById(R.id.Ride_giver_upload_back_side_imageview);
        Ride_giver_upload_back_side_selection_imageview = (ImageView)findViewById(R.id.Ride_giver_upload_back_side_selection_imageview);
        Rido_Giver_upload_documents_continue_button = (Button)findViewById(R.id.Rido_Giver_upload_documents_continue_button);
        Rido_error_docu_textview = (TextView)findViewById(R.id.Rido_error_docu_textview);

        ct = new CustomToast(this);
        im = new ImageUtils(this);
        progressDialog = new ProgressDialog(getContext());

        mRideGiverUploadPresenter = RideGiverUploadImpl.newInstance(this);

        // The preview and the placeholder view both open the same chooser, so a side can be picked
        // again after its preview is showing and the placeholder is hidden.
        Ride_giver_upload_front_side_imageview.setOnClickListener(new FrontsideImageSelection());
        Ride_giver_upload_back_side_imageview.setOnClickListener(new BacksideImageSelection());
        Ride_giver_upload_front_side_selection_imageview.setOnClickListener(new FrontsideImageSelection());
        Ride_giver_upload_back_side_selection_imageview.setOnClickListener(new BacksideImageSelection());

        // The label is set in code, so this screen shows "Save" whatever text the layout gives the
        // button.
        Rido_Giver_upload_documents_continue_button.setText("Save");
        Rido_Giver_upload_documents_continue_button.setOnClickListener(new ContinueUpload());
    }

    @Override
    public String getLicence_frontImage() {
        // Holds the value from the last successful front pick, or "" if none has completed.
        return FrontsideEncodedImage;
    }

    @Override
    public String getLicence_backImage() {
        return BacksideEncodedImage;
    }

    @Override
    public String getLicence_frontfilename() {
        // A camera pick uses the captured file's last path segment; a gallery pick uses a prefix
        // plus the encoded string's length.
        return FrontsideFilename;
    }

    @Override
    public String getLicence_backfilename() {
        return BacksideFilename;
    }

    @Override
    public void setErrortext(String msg, int errorCode) {
        // errorCode is not used; only msg reaches the dialog.
        ViewDialog alert = new ViewDialog(this);
        alert.showDialog(getActivity(), msg, 0,"Ok");
    }

    @Override
    public void navigateTootherdocumentupload() {
        Messagedialog alert = new Messagedialog(this);
        // Shown through Messagedialog once the presenter reports the upload done.
        String message = getString(R.string.Ride_giver_upload_Edit_documents);
        alert.showDialog(getActivity(), message, 2,"Ok");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception while handling a result is reported. A gallery pick shows its preview only
        // once its fields are set, so a failed pick keeps the side's previous picture and fields.
        try {
            // if the result is capturing Image
            if (imageselection == 1) {
                // Code 100 is a camera result for either side. The preview method branches on
                // imageselection again to pick the side's fields.
                if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FRONT) {
                    // A cancelled capture falls through, leaving the side's picture and fields as
                    // they were.
                    if (resultCode == RESULT_OK) {
                        // successfully captured the image
                        // display it in image view

                        preview_Captured_Image_Front_side();

                    }

                } else if (requestCode == FRONT_SIDE_RESULT_LOAD_IMG && resultCode == RESULT_OK && data != null) {

                    Uri imageUri = data.getData();
                    InputStream imageStream = getContentResolver().openInputStream(imageUri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 2 halves width and height, so a 4000x3000 photo decodes to
                    // 2000x1500. RGB_565 stores 2 bytes per pixel, about 6,000,000 bytes here.
                    // This bitmap is used only for the preview.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inSampleSize = 2;
                    Bitmap selectedImage = BitmapFactory.decodeStream(imageStream, null, options);

                    Uri gettingimage = data.getData();
                    // The DATA column gives a filesystem path, which compressImage needs; only the
                    // cursor's first row is read.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(gettingimage,filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String image_path = cursor.getString(columnIndex);
                    cursor.close();

                    // compressImage returns the path of a smaller file. It is decoded again at
                    // half size and turned into the string the presenter uploads.
                    String decreasememorysize = im.compressImage(image_path);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inPreferredConfig = Bitmap.Config.RGB_565;
                    options1.inSampleSize = 2;
                    Bitmap Image = BitmapFactory.decodeFile(decreasememorysize, options1);
                    FrontsideEncodedImage = im.getStringImage(Image);
                    // An encoded string 48000 characters long gives the name
                    // "RideGiverFrontSide48000".
                    FrontsideFilename = "RideGiverFrontSide"+ FrontsideEncodedImage.length();
                    Ride_giver_upload_front_side_imageview.setVisibility(View.VISIBLE);
                    Ride_giver_upload_front_side_imageview.setImageBitmap(selectedImage);

                    // Hides the placeholder so only the chosen picture shows.
                    if (Ride_giver_upload_front_side_selection_imageview.getVisibility() == View.VISIBLE){
                        Ride_giver_upload_front_side_selection_imageview.setVisibility(View.GONE);
                    }
                }
            } else if (imageselection == 2) {
                if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FRONT) {
                    if (resultCode == RESULT_OK) {
                        // successfully captured the image
                        // display it in image view

                        preview_Captured_Image_Front_side();

                    }
                } else if (requestCode == FRONT_SIDE_RESULT_LOAD_IMG && resultCode == RESULT_OK && data != null) {
                    // Same steps as the front branch, writing the back-side fields and views
                    // instead.
                    Uri imageUri = data.getData();
                    InputStream imageStream = getContentResolver().openInputStream(imageUri);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inSampleSize = 2;
                    Bitmap selectedImage = BitmapFactory.decodeStream(imageStream,null,options);

                    Uri gettingimage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(gettingimage,filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String  image_path = cursor.getString(columnIndex);
                    cursor.close();
                    String decreasememorysize = im.compressImage(image_path);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inPreferredConfig = Bitmap.Config.RGB_565;
                    options1.inSampleSize = 2;
                    Bitmap Image = BitmapFactory.decodeFile(decreasememorysize, options1);
                    BacksideEncodedImage = im.getStringImage(Image);
                    // Named from the back-side prefix plus the encoded length, e.g.
                    // "RideGiverBackSide48000".
                    BacksideFilename = "RideGiverBackSide"+ BacksideEncodedImage.length();
                    Ride_giver_upload_back_side_imageview.setVisibility(View.VISIBLE);
                    Ride_giver_upload_back_side_imageview.setImageBitmap(selectedImage);

                    if (Ride_giver_upload_back_side_selection_imageview.getVisibility() == View.VISIBLE){
                        Ride_giver_upload_back_side_selection_imageview.setVisibility(View.GONE);
                    }
                }
            }

        } catch (Exception e) {
            // Any exception while opening, querying, compressing or encoding ends here as a single
            // toast.
            ct.showMessage("Something went wrong");
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Closes a progress dialog still up when the screen leaves view, so it is not left
        // attached to a stopped activity.
        dismissProgressdialog();
    }

    /**
     * Turns the file the camera wrote into a preview plus encoded string and name for the side in
     * imageselection. It is called only from onActivityResult, so exceptions other than
     * NullPointerException reach that method's toast.
     */
    private void preview_Captured_Image_Front_side() {
        try {
            if(imageselection == 1){
                Ride_giver_upload_front_side_imageview.setVisibility(View.VISIBLE);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                // Decodes at half width and height from the path of the URI handed to the camera.
                Bitmap bitmap = BitmapFactory.decodeFile(FrontsidefileUri.getPath(), options);
                FrontsideimgPath = FrontsidefileUri.getPath();
                Ride_giver_upload_front_side_imageview.setImageBitmap(bitmap);
                if (FrontsideimgPath != ""){
                    // Clears the previous pick's values before re-encoding, so a failure during
                    // encoding does not leave the old string.
                    FrontsideEncodedImage ="";
                    FrontsideFilename ="";
                    String decreasememorysize = im.compressImage(FrontsideimgPath);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inSampleSize = 2;
                    Bitmap bitmap1 = BitmapFactory.decodeFile(decreasememorysize, options1);
                    FrontsideEncodedImage = im.getStringImage(bitmap1);
                    // For a path "a/Rido Photos/IMG_x.jpg" the split's last element, "IMG_x.jpg",
                    // becomes the file name.
                    String [] filemname = FrontsideimgPath.split("/");
                    FrontsideFilename = filemname[filemname.length-1];
                }
                if (Ride_giver_upload_front_side_selection_imageview.getVisibility() == View.VISIBLE){
                    Ride_giver_upload_front_side_selection_imageview.setVisibility(View.GONE);
                }

            } else if(imageselection == 2){
                Ride_giver_upload_back_side_imageview.setVisibility(View.VISIBLE);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                // If BacksidefileUri is null, for example when its state was not restored, getPath
                // throws and the catch below handles it.
                Bitmap bitmap = BitmapFactory.decodeFile(BacksidefileUri.getPath(), options);
                BacksideimgPath = BacksidefileUri.getPath();
                Ride_giver_upload_back_side_imageview.setImageBitmap(bitmap);
                if (BacksideimgPath != ""){
                    BacksideEncodedImage ="";
                    BacksideFilename ="";
                    String decreasememorysize = im.compressImage(BacksideimgPath);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inSampleSize = 2;
                    Bitmap bitmap1 = BitmapFactory.decodeFile(decreasememorysize, options1);
                    BacksideEncodedImage = im.getStringImage(bitmap1);
                    String [] filemname = BacksideimgPath.split("/");
                    BacksideFilename = filemname[filemname.length-1];
                    Log.e("FrontsideFilename",""+BacksideFilename);
                    Log.e("FrontsideEncodedImage",""+BacksideEncodedImage);
                }
                if (Ride_giver_upload_back_side_selection_imageview.getVisibility() == View.VISIBLE){
                    Ride_giver_upload_back_side_selection_imageview.setVisibility(View.GONE);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves both sides despite its name: imageselection 1 fills the front URI, any other value
     * the back URI. Both launches use request code 100.
     */
    private void FrontcaptureImage() {
        if(imageselection == 1){
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            FrontsidefileUri = FrontgetOutputMediaFileUri(FRONT_SIDE_MEDIA_TYPE_IMAGE);
            // Null means the storage directory could not be created, so the camera is not started.
            if (FrontsidefileUri == null) {
                ct.showMessage("Sorry! Failed to capture image");
                return;
            }
            // EXTRA_OUTPUT makes the camera write the full picture to this file. The result
            // intent's data is not read for captures.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FrontsidefileUri);
            // start the image capture Intent
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FRONT);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            BacksidefileUri = FrontgetOutputMediaFileUri(FRONT_SIDE_MEDIA_TYPE_IMAGE);
            if (BacksidefileUri == null) {
                ct.showMessage("Sorry! Failed to capture image");
                return;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, BacksidefileUri);
            // start the image capture Intent
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FRONT);
        }


    }
    /**
     * Creating file uri to store image
     */
    public Uri FrontgetOutputMediaFileUri(int type) {
        // Returns null when no file location could be made, which callers check before launching
        // the camera.
        File mediaFile = FrontgetOutputMediaFile(type);
        return mediaFile == null ? null : Uri.fromFile(mediaFile);
    }

    /**
     * Saving user's values before change the screen orientation
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // One key, "file_uri", holds whichever side is pending. The saved imageselection tells
        // onRestoreInstanceState which field to refill. With imageselection 0, no URI is saved.
        outState.putInt("imageselection", imageselection);
        if(imageselection == 1){
            outState.putParcelable("file_uri", FrontsidefileUri);
        } else if(imageselection == 2){
            outState.putParcelable("file_uri", BacksidefileUri);
        }


    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is absent, so neither branch runs and both URIs stay
        // unset.
        imageselection = savedInstanceState.getInt("imageselection");

        if(imageselection == 1){
            // get the file url
            FrontsidefileUri = savedInstanceState.getParcelable("file_uri");
            Log.e("FrontsidefileUri---->",""+FrontsidefileUri);

        } else if(imageselection == 2){
            BacksidefileUri = savedInstanceState.getParcelable("file_uri");

        }
    }
    /**
     * Builds Pictures/Rido Photos/IMG_<yyyyMMdd_HHmmss>.jpg in public external storage and creates
     * the directory if needed. It does not create the file itself. It returns null if mkdirs fails
     * or type is not 1. Two calls within the same second give the same path.
     */
    private static File FrontgetOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        // Callers in this class always pass FRONT_SIDE_MEDIA_TYPE_IMAGE, so the else branch
        // returns null only for other callers.
        if (type == FRONT_SIDE_MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }

    @Override
    public void showProgressdialog() {
        // Not cancelable, so the user cannot dismiss it; it closes only through
        // dismissProgressdialog or onStop.
        progressDialog.setMessage("Loading Please wait....");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void dismissProgressdialog() {
        // The isShowing check lets onStop and the presenter call this even when nothing is
        // displayed.
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    class ContinueUpload implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The presenter pulls the encoded strings and names through the four getters; sides
            // never picked arrive as "".
            mRideGiverUploadPresenter.Uploaddocuments();
        }
    }
    class BacksideImageSelection implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A title-less dialog on a transparent background offering camera or gallery for the
            // back side.
            final Dialog dialog = new Dialog(EditRideGiverUploadActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.photo_upload_dialogbox);

            ImageButton Camera_button = (ImageButton) dialog.findViewById(R.id.Mobile_reg_dialog_camera_btn);
            ImageButton Gallery_button = (ImageButton) dialog.findViewById(R.id.Mobile_reg_dialog_gallery_btn);
            Camera_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Must be set before FrontcaptureImage, which reads it to choose
                    // BacksidefileUri, and before the result returns.
                    imageselection = 2;
                    FrontcaptureImage();
                    dialog.dismiss();

                }
            });
            Gallery_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageselection = 2;
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The gallery code is shared with the front side; imageselection 2 routes the
                    // result to the back fields.
                    startActivityForResult(galleryIntent, FRONT_SIDE_RESULT_LOAD_IMG);
                    dialog.dismiss();

                }
            });

            dialog.show();


        }
    }
    class FrontsideImageSelection implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Same chooser as the back side, but both buttons set imageselection to 1 so results
            // fill the front fields.
            final Dialog dialog = new Dialog(EditRideGiverUploadActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.photo_upload_dialogbox);

            ImageButton Camera_button = (ImageButton) dialog.findViewById(R.id.Mobile_reg_dialog_camera_btn);
            ImageButton Gallery_button = (ImageButton) dialog.findViewById(R.id.Mobile_reg_dialog_gallery_btn);
            Camera_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageselection = 1;
                    // With imageselection 1, FrontcaptureImage stores the target in
                    // FrontsidefileUri.
                    FrontcaptureImage();
                    dialog.dismiss();

                }
            });
            Gallery_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageselection = 1;
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, FRONT_SIDE_RESULT_LOAD_IMG);
                    dialog.dismiss();

                }
            });

            dialog.show();


        }
    }
}

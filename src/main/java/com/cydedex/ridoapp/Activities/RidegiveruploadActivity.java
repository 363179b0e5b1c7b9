/*
 * Collects a front and a back image for a ride giver, each taken with the camera or picked from
 * the gallery, and turns each into an encoded string plus a filename. Tapping either side's image
 * view or selection view opens a dialog whose buttons set imageselection to 1 (front) or 2 (back)
 * and then start the camera or the picker. onActivityResult and preview_Captured_Image_Front_side
 * look at imageselection, not only the request code, to decide which side's preview, string and
 * filename to fill. The continue button hands off to the presenter built from this activity, and
 * the getters, error, navigation and progress methods are this activity's side of that view
 * interface. imageselection and the pending camera file URI are kept across recreation.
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
import com.cydedex.ridoapp.Widgets.ViewDialog;
import com.cydedex.ridoapp.presenter.PresenterImpl.RideGiverUploadImpl;
import com.cydedex.ridoapp.presenter.RideGiverUploadPresenter;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Implements RideGiverUploadview, so RideGiverUploadImpl.newInstance(this) in onCreate gets this
 * activity as the view it works through.
 */
public class RidegiveruploadActivity extends BaseActivity implements RideGiverUploadview{
    CustomToast ct;
    Button Rido_Giver_upload_documents_continue_button;
    ProgressDialog progressDialog;
    ImageView Ride_giver_upload_back_side_imageview,
            Ride_giver_upload_front_side_imageview,
            Ride_giver_upload_front_side_selection_imageview,
            Ride_giver_upload_back_side_selection_imageview;
    /**
     * Subfolder of the public Pictures directory where camera shots are written;
     * FrontgetOutputMediaFile also uses it as its log tag.
     */
    private static final String IMAGE_DIRECTORY_NAME = "Rido Photos";
    /**
     * Camera request code, 100, used for both sides; imageselection tells the two apart when the
     * result comes back.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FRONT=100;
    /**
     * The only type FrontgetOutputMediaFile accepts; any other value makes it return null.
     */
    public  static final int FRONT_SIDE_MEDIA_TYPE_IMAGE = 1;
    /**
     * Gallery request code, 1, shared by both sides just as the camera code is.
     */
    private static int FRONT_SIDE_RESULT_LOAD_IMG = 1;

    /**
     * Files the camera writes the full-size photo into, set before each capture and read back on
     * the result; they are also saved in the instance-state bundle.
     */
    private Uri FrontsidefileUri,BacksidefileUri;
    TextView  Rido_error_docu_textview;
    ImageUtils im;
    /**
     * Which side the next result belongs to: 0 before any dialog button is pressed, 1 for front, 2
     * for back. While it is 0, onActivityResult changes nothing.
     */
    int imageselection=0;
    /**
     * Until a side is processed these keep their initial values, and the getters return them as
     * they are.
     */
    String FrontsideimgPath="",FrontsideEncodedImage="",FrontsideFilename="",
            BacksideimgPath="",BacksideEncodedImage="",BacksideFilename="";

    RideGiverUploadPresenter mRideGiverUploadPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ridegiverupload);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //init variables
        Ride_giver_upload_front_side_imageview =(ImageView) findViewById(R.id.Ride_giver_upload_front_side_imageview);
        Ride_giver_upload_front_side_selection_imageview =(ImageView) findViewById(R.id.Ride_giver_upload_front_side_selection_imageview);
        Ride_giver_upload_back_side_imageview=(ImageView) findViewById(R.id.Ride_giver_upload_back_side_imageview);
        Ride_giver_upload_back_side_selection_imageview =(ImageView) findViewById(R.id.Ride_giver_upload_back_side_selection_imageview);
        Rido_Giver_upload_documents_continue_button=(Button) findViewById(R.id.Rido_Giver_upload_documents_continue_button);
        Rido_error_docu_textview=(TextView) findViewById(R.id.Rido_error_docu_textview);

        ct=new CustomToast(RidegiveruploadActivity.this);
        im=new ImageUtils(RidegiveruploadActivity.this);

        progressDialog = new ProgressDialog(getContext());
        mRideGiverUploadPresenter= RideGiverUploadImpl.newInstance(this);

        // A side's preview view and its selection view open the same dialog, so a side can be
        // picked again after its preview has replaced the selection view.
        Ride_giver_upload_front_side_imageview.setOnClickListener(new FrontsideImageSelection());
        Ride_giver_upload_back_side_imageview.setOnClickListener(new BacksideImageSelection());
        Ride_giver_upload_front_side_selection_imageview.setOnClickListener(new FrontsideImageSelection());
        Ride_giver_upload_back_side_selection_imageview.setOnClickListener(new BacksideImageSelection());
        Rido_Giver_upload_documents_continue_button.setOnClickListener(new ContinueUpload());

    }
    class ContinueUpload implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // No data is passed here; what the activity holds is reachable only through the view
            // getters below.
            mRideGiverUploadPresenter.Uploaddocuments();
        }
    }

    class FrontsideImageSelection implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A new dialog is built on each tap; because it is cancelable, closing it without a
            // button leaves imageselection at its previous value.
            final Dialog dialog = new Dialog(RidegiveruploadActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.photo_upload_dialogbox);

            ImageButton Camera_button=(ImageButton)dialog.findViewById(R.id.Mobile_reg_dialog_camera_btn);
            ImageButton Gallery_button=(ImageButton)dialog.findViewById(R.id.Mobile_reg_dialog_gallery_btn);

            Camera_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Must be set before FrontcaptureImage, which chooses the URI field to fill
                    // from this value.
                    imageselection=1;
                    FrontcaptureImage();
                    dialog.dismiss();
                }
            });
            Gallery_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before the picker starts, so the result that comes back is applied to
                    // the front side.
                    imageselection=1;
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    // Start the Intent
                    startActivityForResult(galleryIntent, FRONT_SIDE_RESULT_LOAD_IMG);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    class BacksideImageSelection implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Same dialog layout as the front side; the only difference is that both buttons set
            // imageselection to 2.
            final Dialog dialog = new Dialog(RidegiveruploadActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.photo_upload_dialogbox);

            ImageButton Camera_button=(ImageButton)dialog.findViewById(R.id.Mobile_reg_dialog_camera_btn);
            ImageButton Gallery_button=(ImageButton)dialog.findViewById(R.id.Mobile_reg_dialog_gallery_btn);

            Camera_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageselection=2;
                    // FrontcaptureImage serves the back side too: with imageselection at 2 it
                    // fills BacksidefileUri instead.
                    FrontcaptureImage();
                    dialog.dismiss();
                }
            });
            Gallery_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageselection=2;
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    // Start the Intent
                    startActivityForResult(galleryIntent, FRONT_SIDE_RESULT_LOAD_IMG);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Returns the string from the last successful front-side processing, whether it came from the
     * camera or the gallery.
     */
    @Override
    public String getLicence_frontImage() {
        return FrontsideEncodedImage;
    }

    @Override
    public String getLicence_backImage() {
        return BacksideEncodedImage;
    }

    @Override
    public String getLicence_frontfilename() {
        return FrontsideFilename;
    }

    @Override
    public String getLicence_backfilename() {
        return BacksideFilename;
    }

    /**
     * Shows msg in a ViewDialog with an Ok button.
     */
    @Override
    public void setErrortext(String msg, int errorCode) {
        ViewDialog alert = new ViewDialog(RidegiveruploadActivity.this);
        alert.showDialog(getActivity(), msg, 0, "Ok");
    }

    @Override
    public void navigateTootherdocumentupload() {
        Intent upldmentintent1=new Intent(this,RideGiverOptionalUploadActivity.class);
        startActivity(upldmentintent1);
        // finish removes this activity, so pressing back on the next screen does not return here.
        finish();
    }

    //callback Image loading to imgview with image preview--> onactivityResult method
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception in here, such as an unreadable stream or a null cursor, is reported. The
        // side then keeps its previous preview, encoded string and filename.
        try {
            //For front side image encode
            if(imageselection==1){
                // if the result is capturing Image
                if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FRONT) {
                    if (resultCode == RESULT_OK) {
                        // successfully captured the image
                        // display it in front side image view
                        preview_Captured_Image_Front_side();
                    }
                } else if (requestCode == FRONT_SIDE_RESULT_LOAD_IMG && resultCode == RESULT_OK && data != null) {//For galllery image selection
                    // Gallery results carry a content URI in the intent, unlike camera results,
                    // whose file was fixed before capture.
                    Uri selectedImage = data.getData();

                    //Image preview into front side image view
                    InputStream imageStream = getContentResolver().openInputStream(selectedImage);
                    // inSampleSize 2 halves each dimension and RGB_565 uses 2 bytes per pixel: a
                    // 4000x3000 photo decodes to 2000x1500, about 6,000,000 bytes instead of
                    // 48,000,000 for the full image at 4 bytes per pixel.
                    BitmapFactory.Options options=new BitmapFactory.Options();
                    options.inPreferredConfig=Bitmap.Config.RGB_565;
                    options.inSampleSize=2;
                    Bitmap image = BitmapFactory.decodeStream(imageStream,null,options);

                    //selected photo getting path and filename
                    Uri gettingimage=data.getData();
                    // The DATA column gives a file path, which compressImage needs. If the
                    // provider has no such column, getColumnIndex returns -1 and getString throws,
                    // ending in the catch below.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(gettingimage,filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String image_path = cursor.getString(columnIndex);
                    cursor.close();
                    // compressImage takes a path and returns a path string that is decoded next;
                    // the preview shows the stream decode, while the encoded string comes from
                    // this compressed file.
                    String decreasememorysize = im.compressImage(image_path);
                    BitmapFactory.Options options1=new BitmapFactory.Options();
                    options1.inPreferredConfig=Bitmap.Config.RGB_565;
                    options1.inSampleSize=2;
                    //encode image to string
                    Bitmap Image = BitmapFactory.decodeFile(decreasememorysize,options1);
                    FrontsideEncodedImage = im.getStringImage(Image);
                    // Gallery names come from the encoded length, not the source file: an encoded
                    // string of length 5000 gives "RideGiverFrontSide5000".
                    FrontsideFilename="RideGiverFrontSide" + FrontsideEncodedImage.length();
                    Ride_giver_upload_front_side_imageview.setVisibility(View.VISIBLE);
                    Ride_giver_upload_front_side_imageview.setImageBitmap(image);//setting bitmap into imageview preview
                    // The selection prompt is hidden once a preview is showing.
                    if (Ride_giver_upload_front_side_selection_imageview.getVisibility() == View.VISIBLE) {
                        Ride_giver_upload_front_side_selection_imageview.setVisibility(View.GONE);
                    }
                }
            } else if (imageselection==2) {
                //For backside image encode
                if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FRONT) {
                    // Any result other than RESULT_OK, such as a cancelled capture, leaves the
                    // back side's preview, string and filename unchanged.
                    if (resultCode == RESULT_OK) {
                        // successfully captured the image
                        // display it in back side image view
                        preview_Captured_Image_Front_side();
                    }
                } else if (requestCode == FRONT_SIDE_RESULT_LOAD_IMG && resultCode == RESULT_OK && data != null) {//For galllery image selection
                    // Mirrors the front-side gallery branch; only the target fields and the
                    // "RideGiverBackSide" name prefix differ.
                    Uri selectedImage = data.getData();

                    //Image preview into back side image view
                    InputStream imageStream = getContentResolver().openInputStream(selectedImage);
                    BitmapFactory.Options options=new BitmapFactory.Options();
                    options.inPreferredConfig=Bitmap.Config.RGB_565;
                    options.inSampleSize=2;
                    Bitmap image = BitmapFactory.decodeStream(imageStream,null,options);

                    //selected photo getting path and filename
                    Uri gettingimage=data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(gettingimage, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String image_path = cursor.getString(columnIndex);
                    cursor.close();
                    String decreasememorysize = im.compressImage(image_path);
                    BitmapFactory.Options options1=new BitmapFactory.Options();
                    options1.inPreferredConfig=Bitmap.Config.RGB_565;
                    options1.inSampleSize=2;
                    //encode image to string
                    Bitmap Image = BitmapFactory.decodeFile(decreasememorysize,options1);
                    BacksideEncodedImage = im.getStringImage(Image);
                    BacksideFilename="RideGiverBackSide" + BacksideEncodedImage.length();
                    Ride_giver_upload_back_side_imageview.setVisibility(View.VISIBLE);
                    Ride_giver_upload_back_side_imageview.setImageBitmap(image);//setting bitmap into imageview preview
                    if (Ride_giver_upload_back_side_selection_imageview.getVisibility() == View.VISIBLE) {
                        Ride_giver_upload_back_side_selection_imageview.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // Covers failures in both branches and in preview_Captured_Image_Front_side, since
            // that method is called only from inside this try.
            ct.showMessage("Something went wrong");
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Closes the progress dialog if it is showing when the activity leaves the screen.
        dismissProgressdialog();
    }


    //preview image in imageview and converting to encoded image
    private void preview_Captured_Image_Front_side() {
        // Only NullPointerException is caught here; any other exception goes up to the catch in
        // onActivityResult.
        try {
            if(imageselection==1){
                Ride_giver_upload_front_side_imageview.setVisibility(View.VISIBLE);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                // Camera results are read from the URI created before capture, not from the result
                // intent. A missing URI ends in the NullPointerException caught below.
                Bitmap bitmap = BitmapFactory.decodeFile(FrontsidefileUri.getPath(),options);
                // The camera's file path becomes the source for compression and for the filename.
                FrontsideimgPath=FrontsidefileUri.getPath();
                Ride_giver_upload_front_side_imageview.setImageBitmap(bitmap);
                if (FrontsideimgPath != "") {
                    // Cleared before compressing, so a NullPointerException during compression or
                    // encoding leaves both at "", while the preview already shows the new photo.
                    FrontsideEncodedImage="";
                    FrontsideFilename="";
                    String decreasememorysize = im.compressImage(FrontsideimgPath);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    //Your Image In Bitmap
                    Bitmap scaledBitmap = BitmapFactory.decodeFile(decreasememorysize, options1);
                    FrontsideEncodedImage = im.getStringImage(scaledBitmap);
                    String[] arrays = FrontsideimgPath.split("/");
                    // The filename is the last path segment: "/x/Rido Photos/IMG_a.jpg" gives
                    // "IMG_a.jpg", so camera shots keep the IMG_ timestamp name.
                    FrontsideFilename = arrays[arrays.length - 1];
                }
                if (Ride_giver_upload_front_side_selection_imageview.getVisibility() == View.VISIBLE) {
                    Ride_giver_upload_front_side_selection_imageview.setVisibility(View.GONE);
                }
            }else if(imageselection==2){
                // Mirrors the front-side branch, reading BacksidefileUri and filling the back-side
                // fields.
                Ride_giver_upload_back_side_imageview.setVisibility(View.VISIBLE);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeFile(BacksidefileUri.getPath(),options);
                BacksideimgPath=BacksidefileUri.getPath();
                Ride_giver_upload_back_side_imageview.setImageBitmap(bitmap);
                if (BacksideimgPath != "") {
                    BacksideEncodedImage="";
                    BacksideFilename="";
                    String decreasememorysize = im.compressImage(BacksideimgPath);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    //Your Image In Bitmap
                    Bitmap scaledBitmap = BitmapFactory.decodeFile(decreasememorysize, options1);
                    BacksideEncodedImage = im.getStringImage(scaledBitmap);
                    String[] arrays1 = BacksideimgPath.split("/");
                    BacksideFilename = arrays1[arrays1.length - 1];
                    Log.e("FrontsideFilename","" + BacksideFilename);
                }
                if (Ride_giver_upload_back_side_selection_imageview.getVisibility() == View.VISIBLE) {
                    Ride_giver_upload_back_side_selection_imageview.setVisibility(View.GONE);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    //Starting camera intents and image file objects
    private void FrontcaptureImage() {
        // Only 1 goes to the front side; the else branch handles 2 and any other value.
        if(imageselection==1) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // start the image capture Intent
            FrontsidefileUri = FrontgetOutputMediaFileUri(FRONT_SIDE_MEDIA_TYPE_IMAGE);
            // Null means the directory could not be made; no camera starts, and imageselection
            // keeps the value just set.
            if (FrontsidefileUri == null) {
                ct.showMessage("Sorry! Failed to capture image");
                return;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FrontsidefileUri);
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FRONT);
        }else{
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Both sides use the same type and directory; their files differ only by the capture
            // time in the name.
            BacksidefileUri = FrontgetOutputMediaFileUri(FRONT_SIDE_MEDIA_TYPE_IMAGE);
            if (BacksidefileUri == null) {
                ct.showMessage("Sorry! Failed to capture image");
                return;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, BacksidefileUri);
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FRONT);
        }

    }

    //Creating file uri to store the captured image
    public Uri FrontgetOutputMediaFileUri(int type) {
        // The file, and so the uri, is null when the directory cannot be made or the type is not
        // FRONT_SIDE_MEDIA_TYPE_IMAGE.
        File mediaFile = FrontgetOutputMediaFile(type);
        return mediaFile == null ? null : Uri.fromFile(mediaFile);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the result that arrives after recreation is still applied to the right side.
        outState.putInt("imageselection", imageselection);
        // save file url in bundle as it will be null on screen orientation
        // changes
        if(imageselection==1) {
            // Only the selected side's URI is saved, under the single key file_uri; with
            // imageselection at 0, no URI is saved.
            outState.putParcelable("file_uri", FrontsidefileUri);
        }else if(imageselection==2){
            outState.putParcelable("file_uri", BacksidefileUri);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is absent, which makes onActivityResult ignore results.
        imageselection = savedInstanceState.getInt("imageselection");
        // get the file url
        if(imageselection==1) {
            // Restores the camera target, so preview_Captured_Image_Front_side can find the file
            // after rotation.
            FrontsidefileUri = savedInstanceState.getParcelable("file_uri");
            Log.e("FrontsidefileUri---->", "" + FrontsidefileUri);
        }else if(imageselection==2){
            BacksidefileUri = savedInstanceState.getParcelable("file_uri");
        }
    }

    /**
     * Creating file to store image
     */

    private static File FrontgetOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // mkdirs returns false on failure, and the null then propagates through
            // FrontgetOutputMediaFileUri to FrontcaptureImage's toast.
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        // The name has the form IMG_ followed by the yyyyMMdd_HHmmss time and .jpg, so it changes
        // once per second.
        File mediaFile;
        // Only a File object is built here; the file itself is written by the camera app.
        if (type == FRONT_SIDE_MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        // Reached only for FRONT_SIDE_MEDIA_TYPE_IMAGE when the directory exists or was just
        // created.
        return mediaFile;
    }
    @Override
    public void showProgressdialog() {
        // Not cancelable, so back cannot close it; it stays until dismissProgressdialog runs,
        // which onStop also calls.
        progressDialog.setMessage("Loading Please wait....");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    @Override
    public void dismissProgressdialog() {
        // The guard makes repeated calls harmless, such as one from onStop after the dialog was
        // already dismissed.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}

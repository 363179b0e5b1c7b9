/*
 * Collects a ride taker's identity document. The user picks a document type from a spinner, then
 * supplies a front and a back image from the camera or the gallery. Each chosen image is
 * previewed, compressed through ImageUtils, and kept as an encoded string with a file name, with
 * one set of fields per side. The imageselection field records which side a pending camera or
 * gallery request is for, because both sides use the same request codes; onActivityResult and the
 * preview method branch on it. The continue button hands off to the Ridetakeruploadpresenter,
 * which reads the type and images through the view getters and answers through setErrortext, the
 * progress dialog methods and navigateToTermsandconditons.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.Utils.ImageUtils;
import com.cydedex.ridoapp.View.RidetakerUploadView;
import com.cydedex.ridoapp.Widgets.CustomToast;
import com.cydedex.ridoapp.Widgets.ViewDialog;
import com.cydedex.ridoapp.presenter.PresenterImpl.RidetakerUploadImpl;
import com.cydedex.ridoapp.presenter.Ridetakeruploadpresenter;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the RidetakerUploadView for the presenter created in onCreate, so the presenter reads
 * input and drives feedback only through the overridden methods below.
 */
public class RidetakerselectedActivity extends BaseActivity implements RidetakerUploadView {

    Spinner Ride_taker_id_proof_selection_spinner;
    ImageView Ride_taker_id_proof_front_side_image,Ride_taker_id_proof_front_side_selection_image;
    ImageView Ride_taker_id_proof_back_side_image,Ride_taker_id_proof_back_side_selection_image;
    Button Rido_taker_Uploaddocuments_continue_button;
    TextView Ridetaker_upload_Errortextview,Ride_taker_selected_front_Side_text,Ride_taker_selected_back_Side_text, Rido_error_docu_textview;
    CustomToast ct;
    /**
     * Says which side the next activity result belongs to: 0 before any pick, 1 for the front, 2
     * for the back. The camera and gallery buttons set it just before their request starts.
     */
    int imageselection = 0;
    /**
     * Per side: the camera file path, the encoded image and the upload file name. The encoded
     * string and the name stay empty until an image has been processed, and the getters return
     * them as they are.
     */
    String FrontsideimgPath = "", FrontsideEncodedImage = "", FrontsideFilename = "";
    String BacksideimgPath = "", BacksideEncodedImage = "", BacksideFilename="";

    /**
     * Spinner labels. ID_PROOF_selection matches these exact strings, so a label renamed here must
     * be renamed there too.
     */
    List<String> Idproofselection  = new ArrayList<>();
    /**
     * Document type code handed to the presenter. "0" means nothing is chosen, and it blocks both
     * image pickers.
     */
    String Idproofselected = "0";

    public static final int FRONT_SIDE_MEDIA_TYPE_IMAGE = 1;
    /**
     * Request code for a gallery pick, shared by both sides. The camera likewise uses
     * CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FRONT for both sides.
     */
    private static int FRONT_SIDE_RESULT_LOAD_IMG = 1;
    private static final String IMAGE_DIRECTORY_NAME = "Rido Photos";
    /**
     * The files the camera app writes into for each side. The preview step reads them back, and
     * the pending one is kept across recreation through the saved state.
     */
    private Uri FrontsidefileUri;
    private Uri BacksidefileUri;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FRONT = 100;
    ImageUtils im;
    Ridetakeruploadpresenter mRideGiverUploadPresenter;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ridetakerselected);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Ride_taker_id_proof_selection_spinner = (Spinner) findViewById(R.id.Ride_taker_id_proof_selection_spinner);
        Ride_taker_id_proof_front_side_image = (ImageView) findViewById(R.id.Ride_taker_id_proof_front_side_image);
        Ride_taker_id_proof_front_side_selection_image = (ImageView) findViewById(R.id.Ride_taker_id_proof_front_side_selection_image);
        Ride_taker_id_proof_back_side_image = (ImageView) findViewById(R.id.Ride_taker_id_proof_back_side_image);
        Ride_taker_id_proof_back_side_selection_image = (ImageView) findViewById(R.id.Ride_taker_id_proof_back_side_selection_image);
        Rido_taker_Uploaddocuments_continue_button = (Button) findViewById(R.id.Rido_taker_Uploaddocuments_continue_button);
        Ridetaker_upload_Errortextview = (TextView) findViewById(R.id.Ridetaker_upload_Errortextview);
        Ride_taker_selected_front_Side_text = (TextView) findViewById(R.id.Ride_taker_selected_front_Side_text);
        Ride_taker_selected_back_Side_text = (TextView) findViewById(R.id.Ride_taker_selected_back_Side_text);
        ct  =  new CustomToast(this);
        im = new ImageUtils(this);
        // Fills the spinner. Each call appends the labels again, so it is called once here.
        Getting_make_and_model_selection();

        progressDialog = new ProgressDialog(getContext());

        mRideGiverUploadPresenter = RidetakerUploadImpl.newInstance(this);

        // A side's placeholder icon and its preview image open the same source dialog, so tapping
        // a preview again replaces that side's image.
        Ride_taker_id_proof_front_side_image.setOnClickListener(new FrontsideImageSelection());
        Ride_taker_id_proof_back_side_image.setOnClickListener(new BacksideImageSelection());
        Ride_taker_id_proof_front_side_selection_image.setOnClickListener(new FrontsideImageSelection());
        Ride_taker_id_proof_back_side_selection_image.setOnClickListener(new BacksideImageSelection());
        Ride_taker_id_proof_selection_spinner.setOnItemSelectedListener(new ID_PROOF_selection());
        Rido_taker_Uploaddocuments_continue_button.setOnClickListener(new ContinueUpload());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the progress dialog whenever the screen stops, so it doesn't stay attached once
        // the screen has left the foreground, for example after navigateToTermsandconditons has
        // finished it.
        dismissProgressdialog();
    }

    @Override
    public String getLicence_frontImage() {
        // Returns the latest front value unchanged; an empty string means no front image has been
        // processed yet.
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

    @Override
    public String getDocumenttype() {
        // Returns "0" while the placeholder is selected; ID_PROOF_selection sets the code for each
        // type.
        return Idproofselected;
    }


    @Override
    public void setErrortext(String msg, int i) {
        // Mode 1 shows a modal dialog, mode 2 shows the inline banner in yellow with white text,
        // and any other value hides the banner.
        if (i == 1) {
            ViewDialog alert = new ViewDialog(this);
            alert.showDialog(getActivity(), msg, 0, "Ok");
        } else if(i==2){
            Ridetaker_upload_Errortextview.setVisibility(View.VISIBLE);
            Ridetaker_upload_Errortextview.setBackgroundColor(getResources().getColor(R.color.yellow));
            Ridetaker_upload_Errortextview.setTextColor(getResources().getColor(R.color.white));
            Ridetaker_upload_Errortextview.setText(msg);
        } else {
            Ridetaker_upload_Errortextview.setVisibility(View.GONE);
        }
    }



    @Override
    public void navigateToTermsandconditons() {
        startActivity(new Intent(this, TermsandConditionsActivity.class));
        // Finishes this screen after starting the next one, so going back from the terms screen
        // doesn't return here.
        finish();
    }

    /**
     * Index 0 is a placeholder that keeps Idproofselected at "0". The remaining four labels map to
     * type codes in ID_PROOF_selection.
     */
    public void Getting_make_and_model_selection() {

        Idproofselection.add("Choose one of the document");
        Idproofselection.add("Aadhar Card");
        Idproofselection.add("Voter ID");
        Idproofselection.add("Driving license");
        Idproofselection.add("Passport");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, Idproofselection) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Dropdown rows are built through super.getView with the same row layout as the
                // closed spinner and are recoloured white like it.
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(getResources().getColor(R.color.white));
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(getResources().getColor(R.color.white));
                return view;
            }
        };

        Ride_taker_id_proof_selection_spinner.setAdapter(dataAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every exception here is reported. A gallery pick shows its preview only once its fields
        // are set, so a failed pick leaves the side's previous image in place.
        try {
            // imageselection, not the request code, tells front from back, since both sides start
            // their requests with identical codes.
            if (imageselection == 1) {
                // if the result is capturing Image
                if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FRONT) {
                    if (resultCode == RESULT_OK) {
                        // successfully captured the image
                        // display it in image view
                        preview_Captured_Image_Front_side();

                    }
                } else if (requestCode == FRONT_SIDE_RESULT_LOAD_IMG && resultCode == RESULT_OK && data != null) {
                    // This first decode feeds only the preview. RGB_565 uses 2 bytes a pixel and
                    // inSampleSize 2 halves each dimension, so a 4000 x 3000 photo becomes 2000 x
                    // 1500, about 6 MB instead of 48 MB at four bytes a pixel.
                    Uri imageUri = data.getData();
                    InputStream imageStream = getContentResolver().openInputStream(imageUri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inSampleSize = 2;
                    Bitmap selectedImage = BitmapFactory.decodeStream(imageStream, null, options);

                    // Get the Image from data
                    Uri gettingimage = data.getData();
                    // The MediaStore DATA column yields a file path, which compressImage needs. A
                    // null cursor or a missing column throws here and lands in the catch below.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    // Get the cursor
                    Cursor cursor = getContentResolver().query(gettingimage, filePathColumn, null, null, null);
                    // Move to first row
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String image_path = cursor.getString(columnIndex);
                    cursor.close();
                    // compressImage returns a path. That file is decoded again at half size in
                    // RGB_565 and turned into the string the presenter uploads.
                    String decreasememorysize = im.compressImage(image_path);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inPreferredConfig = Bitmap.Config.RGB_565;
                    options1.inSampleSize = 2;
                    Bitmap Image = BitmapFactory.decodeFile(decreasememorysize, options1);
                    FrontsideEncodedImage = im.getStringImage(Image);

                    // The name is a fixed prefix plus the encoded length; an encoded string of
                    // 52000 characters gives "RideTakerImageFront52000".
                    FrontsideFilename = ("RideTakerImageFront") + FrontsideEncodedImage.length();
                    Ride_taker_id_proof_front_side_image.setVisibility(View.VISIBLE);
                    Ride_taker_id_proof_front_side_image.setImageBitmap(selectedImage);

                    if (Ride_taker_id_proof_front_side_selection_image.getVisibility() == View.VISIBLE) {
                        Ride_taker_id_proof_front_side_selection_image.setVisibility(View.GONE);
                    }
                }
            } else if (imageselection == 2) {
                // Same flow as the front branch, but it writes the back side fields. A camera
                // result still goes through preview_Captured_Image_Front_side, which picks the
                // back side from imageselection.
                if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FRONT) {
                    if (resultCode == RESULT_OK) {
                        // successfully captured the image
                        // display it in image view
                        preview_Captured_Image_Front_side();

                    }
                } else if (requestCode == FRONT_SIDE_RESULT_LOAD_IMG && resultCode == RESULT_OK && data != null) {
                    Uri imageUri = data.getData();
                    InputStream imageStream = getContentResolver().openInputStream(imageUri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inSampleSize = 2;
                    Bitmap selectedImage = BitmapFactory.decodeStream(imageStream, null, options);

                    // Get the Image from data
                    Uri gettingimage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    // Get the cursor
                    Cursor cursor = getContentResolver().query(gettingimage, filePathColumn, null, null, null);
                    // Move to first row
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String image_path = cursor.getString(columnIndex);
                    cursor.close();
                    String decreasememorysize = im.compressImage(image_path);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inPreferredConfig = Bitmap.Config.RGB_565;
                    options1.inSampleSize = 2;
                    Bitmap Image = BitmapFactory.decodeFile(decreasememorysize, options1);
                    BacksideEncodedImage = im.getStringImage(Image);

                    // Back side names use their own prefix, for example "Ridetakerbackside52000",
                    // so the two sides get different names even when their encoded lengths match.
                    BacksideFilename = ("Ridetakerbackside") + BacksideEncodedImage.length();
                    Ride_taker_id_proof_back_side_image.setVisibility(View.VISIBLE);
                    Ride_taker_id_proof_back_side_image.setImageBitmap(selectedImage);

                    if (Ride_taker_id_proof_back_side_selection_image.getVisibility() == View.VISIBLE) {
                        Ride_taker_id_proof_back_side_selection_image.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            ct.showMessage("Something went wrong");
        }
    }

    /**
     * Loads the file the camera wrote for the side named by imageselection, shows it, then
     * compresses and encodes it as a gallery pick does. A null Uri raises a NullPointerException
     * that is only logged here, leaving that side's stored values unchanged.
     */
    private void preview_Captured_Image_Front_side() {
        try {
            if (imageselection == 1) {
                Ride_taker_id_proof_front_side_image.setVisibility(View.VISIBLE);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                final Bitmap bitmap = BitmapFactory.decodeFile(FrontsidefileUri.getPath(), options);

                FrontsideimgPath = FrontsidefileUri.getPath();

                Ride_taker_id_proof_front_side_image.setImageBitmap(bitmap);

                if (FrontsideimgPath != "") {
                    // Clears the old encoded image and name first, so a failure in compressImage
                    // or encoding leaves both empty rather than pairing the new preview with the
                    // earlier upload data.
                    FrontsideEncodedImage = "";
                    FrontsideFilename = "";
                    String decreasememorysize = im.compressImage(FrontsideimgPath);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    Bitmap bitmap1 = BitmapFactory.decodeFile(decreasememorysize, options1);
                    FrontsideEncodedImage = im.getStringImage(bitmap1);
                    // Camera images are named by the last path segment; ".../Rido
                    // Photos/IMG_<timestamp>.jpg" gives "IMG_<timestamp>.jpg".
                    String[] fileNameSegments = FrontsideimgPath.split("/");
                    FrontsideFilename = fileNameSegments[fileNameSegments.length - 1];


                }
                if (Ride_taker_id_proof_front_side_selection_image.getVisibility() == View.VISIBLE) {
                    Ride_taker_id_proof_front_side_selection_image.setVisibility(View.GONE);
                }
            } else if (imageselection == 2) {
                Ride_taker_id_proof_back_side_image.setVisibility(View.VISIBLE);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                final Bitmap bitmap = BitmapFactory.decodeFile(BacksidefileUri.getPath(), options);

                BacksideimgPath = BacksidefileUri.getPath();

                Ride_taker_id_proof_back_side_image.setImageBitmap(bitmap);

                if (BacksideimgPath != "") {
                    BacksideEncodedImage = "";
                    BacksideFilename = "";
                    String decreasememorysize = im.compressImage(BacksideimgPath);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    Bitmap bitmap1 = BitmapFactory.decodeFile(decreasememorysize, options1);
                    BacksideEncodedImage = im.getStringImage(bitmap1);
                    String[] fileNameSegments = BacksideimgPath.split("/");
                    BacksideFilename = fileNameSegments[fileNameSegments.length - 1];

                }
                if (Ride_taker_id_proof_back_side_selection_image.getVisibility() == View.VISIBLE) {
                    Ride_taker_id_proof_back_side_selection_image.setVisibility(View.GONE);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves both sides despite its name: imageselection 1 fills FrontsidefileUri, and any other
     * value fills BacksidefileUri. When no output file can be prepared, it shows a message and
     * returns without launching the camera.
     */
    private void FrontcaptureImage() {
        if (imageselection == 1) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera app write the full image to this file, which the
            // preview step later decodes.
            FrontsidefileUri = FrontgetOutputMediaFileUri(FRONT_SIDE_MEDIA_TYPE_IMAGE); // create a file to save the image
            if (FrontsidefileUri == null) {
                ct.showMessage("Sorry! Failed to capture image");
                return;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FrontsidefileUri); // set the image file name
            // start the image capture Intent
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FRONT);
        }else{
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Both sides share one request code, so only imageselection routes the result to the
            // back side.
            BacksidefileUri = FrontgetOutputMediaFileUri(FRONT_SIDE_MEDIA_TYPE_IMAGE); // create a file to save the image
            if (BacksidefileUri == null) {
                ct.showMessage("Sorry! Failed to capture image");
                return;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, BacksidefileUri); // set the image file name
            // start the image capture Intent
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FRONT);
        }
    }

    public Uri FrontgetOutputMediaFileUri(int type) {
        File mediaFile = FrontgetOutputMediaFile(type);
        // Returns null when no file could be prepared, and the capture method checks for that
        // before starting the camera.
        return mediaFile == null ? null : Uri.fromFile(mediaFile);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Recreation while the camera app runs would lose the fields. Saving the side and its
        // pending Uri under "file_uri" lets onRestoreInstanceState put them back before the result
        // is delivered. Only the side in progress is saved.
        outState.putInt("imageselection", imageselection);
        if (imageselection == 1) {
            outState.putParcelable("file_uri", FrontsidefileUri);
        } else if (imageselection == 2) {
            outState.putParcelable("file_uri", BacksidefileUri);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt gives 0 when the key is absent, which matches neither side, so no Uri is
        // restored.
        imageselection = savedInstanceState.getInt("imageselection");
        if (imageselection == 1) {
            FrontsidefileUri = savedInstanceState.getParcelable("file_uri");
            Log.e("FrontsidefileUri---->",""+FrontsidefileUri);

        } else if (imageselection == 2) {
            BacksidefileUri = savedInstanceState.getParcelable("file_uri");
        }
    }


    /**
     * Builds a File path without creating the file: the public Pictures directory, the "Rido
     * Photos" folder, and a name from the current time in the pattern yyyyMMdd_HHmmss. It returns
     * null when the folder can't be made or the type isn't FRONT_SIDE_MEDIA_TYPE_IMAGE.
     */
    private static File FrontgetOutputMediaFile(int type) {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }

        }
        File mediaFile = null;
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        // Only type 1 is handled; any other value yields null, which the capture method reports as
        // a failed capture.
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
        // The dialog isn't cancelable, so the user can't dismiss it while the presenter works; it
        // goes away through dismissProgressdialog, which onStop also calls.
        progressDialog.setMessage("Loading Please wait....");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void dismissProgressdialog() {
        // The isShowing check makes repeated calls harmless, since onStop calls this even when no
        // upload ran.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    class ID_PROOF_selection implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Codes come from the label text, not the list position: Driving license 1, Voter ID
            // 2, Aadhar Card 3, Passport 4, placeholder 0. For example, position 1, "Aadhar Card",
            // yields "3".
            String Idproof = parent.getItemAtPosition(position).toString();
            if (Idproof.equals("Choose one of the document")) {
                Idproofselected = "0";
                Ride_taker_selected_front_Side_text.setText("Front side");
                Ride_taker_selected_back_Side_text.setText("Back side");

            } else if (Idproof.equals("Aadhar Card")) {
                Idproofselected = "3";
                Ride_taker_selected_front_Side_text.setText("Front side");
                Ride_taker_selected_back_Side_text.setText("Back side");

            }else if (Idproof.equals("Voter ID")) {
                Idproofselected = "2";
                Ride_taker_selected_front_Side_text.setText("Front side");
                Ride_taker_selected_back_Side_text.setText("Back side");

            }else if (Idproof.equals("Driving license")) {
                Idproofselected = "1";
                Ride_taker_selected_front_Side_text.setText("Front side");
                Ride_taker_selected_back_Side_text.setText("Back side");

            } else if (Idproof.equals("Passport")) {
                // Passport relabels the two slots as photo and address pages. Changing the type
                // only relabels the slots, and images already chosen for either side stay.
                Idproofselected = "4";
                Ride_taker_selected_front_Side_text.setText("Photo Page");
                Ride_taker_selected_back_Side_text.setText("Address page");

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }


    class BacksideImageSelection implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Both pickers need a type first; while the placeholder is selected, only an alert
            // appears.
            if (Idproofselected.equals("0")) {
                ViewDialog alert = new ViewDialog(RidetakerselectedActivity.this);
                alert.showDialog(getActivity(), "Please choose one of the documents.", 0, "Ok");
            } else {

                // A title-less dialog with a transparent background shows the layout's camera and
                // gallery buttons. Cancelling it leaves imageselection as it was.
                final Dialog dialog = new Dialog(RidetakerselectedActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.photo_upload_dialogbox);

                ImageButton Camera_button = (ImageButton) dialog.findViewById(R.id.Mobile_reg_dialog_camera_btn);
                ImageButton Gallery_button = (ImageButton) dialog.findViewById(R.id.Mobile_reg_dialog_gallery_btn);
                Camera_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before the request starts, because onActivityResult and the preview
                        // read it to route the image to the back side.
                        imageselection = 2;
                        FrontcaptureImage();
                        dialog.dismiss();
                    }
                });


                Gallery_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageselection = 2;
                        // ACTION_PICK on the external images collection returns a content Uri in
                        // the result data. onActivityResult decodes that Uri and queries it for
                        // the file path.
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Start the Intent
                        startActivityForResult(galleryIntent, FRONT_SIDE_RESULT_LOAD_IMG);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    class FrontsideImageSelection implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Mirrors BacksideImageSelection but sets imageselection to 1, so results fill the
            // front side fields.
            if (Idproofselected.equals("0")) {
                ViewDialog alert = new ViewDialog(RidetakerselectedActivity.this);
                alert.showDialog(getActivity(), "Please choose one of the documents.", 0, "Ok");
            } else {

                final Dialog dialog = new Dialog(RidetakerselectedActivity.this);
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
                        FrontcaptureImage();
                        dialog.dismiss();
                    }
                });


                Gallery_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageselection = 1;
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Start the Intent
                        startActivityForResult(galleryIntent, FRONT_SIDE_RESULT_LOAD_IMG);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    class ContinueUpload implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Hides any earlier banner before the presenter runs, so only a message raised by this
            // attempt stays visible.
            if (Ridetaker_upload_Errortextview.getVisibility() == View.VISIBLE) {
                Ridetaker_upload_Errortextview.setVisibility(View.GONE);
            }


            // The presenter reads the type code and both encoded images through the getters; a
            // side with no chosen image still holds empty strings.
            mRideGiverUploadPresenter.Uploaddocuments();

        }
    }
}

/*
 * Lets a user pick an identity-document type and attach a front and a back image for it, each
 * taken with the camera or chosen from the gallery. The spinner listener sets Idproofselected, and
 * the two side listeners refuse to open the camera/gallery dialog until it is set. The dialogs set
 * imageselection (1 front, 2 back) before launching, and onActivityResult and
 * preview_Captured_Image_Front_side read that field to decide which side's fields to fill. The
 * filled fields are the encoded image, the file name and the document code. The Save button hands
 * off to the presenter, which reports back through setErrortext and the progress-dialog methods.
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
import com.cydedex.ridoapp.Widgets.Messagedialog;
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
 * Activity that serves as the RidetakerUploadView; the encoded images, file names and document
 * code it holds are what its getters return to that interface.
 */
public class EditRideTakerUploadDocuments extends BaseActivity implements RidetakerUploadView {
    /**
     * Only this type value makes FrontgetOutputMediaFile return a file; both sides' camera
     * captures pass it.
     */
    public static final int FRONT_SIDE_MEDIA_TYPE_IMAGE = 1;
    private static final String IMAGE_DIRECTORY_NAME = "Rido Photos";
    /**
     * Request code for camera captures of either side; the side is told apart by imageselection,
     * not by this code.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FRONT = 100;
    /**
     * Request code for gallery picks of either side; its value 1 differs from the camera's 100,
     * which is what lets onActivityResult tell the two sources apart.
     */
    private static int FRONT_SIDE_RESULT_LOAD_IMG = 1;
    ImageUtils im;
    CustomToast ct;
    /**
     * 0 until a side's dialog button is pressed, then 1 for front or 2 for back; it is saved and
     * restored with the instance state so a result arriving after recreation still reaches the
     * right side.
     */
    int imageselection = 0;
    ImageView Ride_taker_id_proof_front_side_image;
    ImageView Ride_taker_id_proof_front_side_selection_image;
    ImageView Ride_taker_id_proof_back_side_image;
    ImageView Ride_taker_id_proof_back_side_selection_image;
    /**
     * The encoded-image and file-name strings start empty and stay empty for a side until an image
     * for it is processed successfully.
     */
    String FrontsideimgPath = "";
    String FrontsideEncodedImage = "";
    String FrontsideFilename = "";
    String BacksideimgPath = "";
    String BacksideEncodedImage = "";
    String BacksideFilename = "";
    List<String> Idproofselection = new ArrayList<String>();
    Spinner Ride_taker_id_proof_selection_spinner;
    TextView Ride_taker_selected_front_Side_text;
    TextView Ride_taker_selected_back_Side_text;
    Button Rido_taker_Uploaddocuments_continue_button;
    TextView Ridetaker_upload_Errortextview;
    TextView Rido_error_docu_textview;
    /**
     * Document code for the spinner choice; "0" means no document chosen and blocks both image
     * dialogs.
     */
    String Idproofselected = "0";
    ProgressDialog progressDialog;
    /* camera output files for front and back side */
    private Uri FrontsidefileUri;
    private Uri BacksidefileUri;
    /**
     * Presenter created in onCreate with this activity as its view; the Save button calls it.
     */
    Ridetakeruploadpresenter mRideGiverUploadPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_ride_taker_upload_documents);
        Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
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
        ct = new CustomToast(EditRideTakerUploadDocuments.this);
        im = new ImageUtils(EditRideTakerUploadDocuments.this);
        // Fills the spinner before the item-selected listener is attached further down.
        Getting_make_and_model_selection();
        progressDialog = new ProgressDialog(getContext());
        // Created after the views and progressDialog so that its callbacks into this view find
        // them ready.
        mRideGiverUploadPresenter = RidetakerUploadImpl.newInstance(this);
        // The preview image and the placeholder image of each side share one listener, so tapping
        // either opens the same choice dialog.
        Ride_taker_id_proof_front_side_image.setOnClickListener(new FrontsideImageSelection());
        Ride_taker_id_proof_back_side_image.setOnClickListener(new BacksideImageSelection());
        Ride_taker_id_proof_front_side_selection_image.setOnClickListener(new FrontsideImageSelection());
        Ride_taker_id_proof_back_side_selection_image.setOnClickListener(new BacksideImageSelection());
        Ride_taker_id_proof_selection_spinner.setOnItemSelectedListener(new ID_PROOF_selection());
        // The shared layout's continue button is relabelled "Save" for this edit screen.
        Rido_taker_Uploaddocuments_continue_button.setText("Save");
        Rido_taker_Uploaddocuments_continue_button.setOnClickListener(new ContinueUpload());


    }


    @Override
    protected void onStop() {
        super.onStop();
        // Closes a progress dialog still open from an upload so it does not outlive the activity
        // once it is no longer visible.
        dismissProgressdialog();
    }


    /**
     * These getters only return the current field values; each is empty until an image for that
     * side has been processed.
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
     * Returns "0" while the spinner rests on its prompt item.
     */
    @Override
    public String getDocumenttype() {
        return Idproofselected;
    }


    @Override
    public void setErrortext(String msg, int result_code) {
        // Code 1 shows the message in a modal dialog, code 2 shows it in the inline banner with
        // yellow background and white text, and any other code hides the banner; for example
        // setErrortext("x", 2) makes the banner visible with text "x".
        if (result_code == 1) {
            ViewDialog alert = new ViewDialog(this);
            alert.showDialog(getActivity(), msg, 0, "Ok");
        } else if (result_code == 2) {
            Ridetaker_upload_Errortextview.setVisibility(View.VISIBLE);
            Ridetaker_upload_Errortextview.setBackgroundColor(getResources().getColor(R.color.yellow));
            Ridetaker_upload_Errortextview.setTextColor(getResources().getColor(R.color.white));
            Ridetaker_upload_Errortextview.setText(msg);
        } else {
            Ridetaker_upload_Errortextview.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the edit-documents message from resources in a Messagedialog with mode 2 and an "Ok"
     * button.
     */
    @Override
    public void navigateToTermsandconditons() {
        Messagedialog alert = new Messagedialog(EditRideTakerUploadDocuments.this);
        String message = getString(R.string.Ride_giver_upload_Edit_documents);
        alert.showDialog(getActivity(), message, 2, "Ok");
    }

    /**
     * Builds the fixed list of document labels, with the prompt at position 0; the listener
     * compares against these exact strings, so a label change here must be repeated there.
     */
    public void Getting_make_and_model_selection() {
        Idproofselection.add("Choose one of the document");
        Idproofselection.add("Aadhar Card");
        Idproofselection.add("Voter ID");
        Idproofselection.add("Driving license");
        Idproofselection.add("Passport");
        // spinner items are drawn with white text
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, Idproofselection) {
            // Both the closed spinner and its drop-down rows are built from getView, so each row
            // gets the same layout and white text.
            @Override
            public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
                View view = super.getView(position, cnvtView, prnt);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(getResources().getColor(R.color.white));
                return view;
            }

            @Override
            public View getView(int pos, View cnvtView, ViewGroup prnt) {
                View view = super.getView(pos, cnvtView, prnt);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(getResources().getColor(R.color.white));
                return view;
            }
        };
        Ride_taker_id_proof_selection_spinner.setAdapter(dataAdapter);
    }

    /**
     * Maps the chosen label to a document code and updates the two side captions to match.
     */
    class ID_PROOF_selection implements AdapterView.OnItemSelectedListener {

        /**
         * The label text, not the position, decides the code; a label matching none of the
         * branches leaves the previous code and captions untouched.
         */
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String Idproof = parent.getItemAtPosition(position).toString();
            // Picking the prompt again resets the code to "0", which makes the side listeners show
            // the "choose a document" dialog again.
            if (Idproof.equals("Choose one of the document")) {
                Idproofselected = "0";
                Ride_taker_selected_front_Side_text.setText("Front side");
                Ride_taker_selected_back_Side_text.setText("Back side");
            } else if (Idproof.equals("Aadhar Card")) {
                Idproofselected = "3";
                Ride_taker_selected_front_Side_text.setText("Front side");
                Ride_taker_selected_back_Side_text.setText("Back side");
            } else if (Idproof.equals("Voter ID")) {
                Idproofselected = "2";
                Ride_taker_selected_front_Side_text.setText("Front side");
                Ride_taker_selected_back_Side_text.setText("Back side");
            } else if (Idproof.equals("Driving license")) {
                Idproofselected = "1";
                Ride_taker_selected_front_Side_text.setText("Front side");
                Ride_taker_selected_back_Side_text.setText("Back side");
            } else if (Idproof.equals("Passport")) {
                // Passport is the only choice that renames the sides, to photo page and address
                // page; it maps to code "4".
                Idproofselected = "4";
                Ride_taker_selected_front_Side_text.setText("Photo Page");
                Ride_taker_selected_back_Side_text.setText("Address page");
            }
        }

        /**
         * No action: the previous code stays in effect when the selection is cleared.
         */
        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

    //Back side photo selection
    class BacksideImageSelection implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Without a chosen document only an alert is shown, and no camera or gallery is
            // opened.
            if (Idproofselected.equals("0")) {
                ViewDialog alert = new ViewDialog(EditRideTakerUploadDocuments.this);
                alert.showDialog(getActivity(), "Please choose one of the documents.", 0, "Ok");
            } else {
                // Title-less, cancelable dialog with a transparent window background that holds
                // the camera and gallery buttons.
                final Dialog dialog = new Dialog(EditRideTakerUploadDocuments.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.photo_upload_dialogbox);
                ImageButton Camera_button = (ImageButton) dialog.findViewById(R.id.Mobile_reg_dialog_camera_btn);
                ImageButton Gallery_button = (ImageButton) dialog.findViewById(R.id.Mobile_reg_dialog_gallery_btn);
                Camera_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the back side as the target before FrontcaptureImage runs, because
                        // that method picks the output file from imageselection.
                        imageselection = 2;
                        FrontcaptureImage();
                        dialog.dismiss();
                    }

                });

                Gallery_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageselection = 2;
                        // Gallery picks for both sides share this request code; onActivityResult
                        // routes the result by imageselection.
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent, FRONT_SIDE_RESULT_LOAD_IMG);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }

    }

    //Front side photo selection
    class FrontsideImageSelection implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Same guard as the back side: with code "0" an alert appears instead of the picker
            // dialog.
            if (Idproofselected.equals("0")) {
                ViewDialog alert = new ViewDialog(EditRideTakerUploadDocuments.this);
                alert.showDialog(getActivity(), "Please choose one of the documents.", 0, "Ok");
            } else {
                final Dialog dialog = new Dialog(EditRideTakerUploadDocuments.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.photo_upload_dialogbox);
                ImageButton Camera_button = (ImageButton) dialog.findViewById(R.id.Mobile_reg_dialog_camera_btn);
                ImageButton Gallery_button = (ImageButton) dialog.findViewById(R.id.Mobile_reg_dialog_gallery_btn);
                Camera_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting 1 makes FrontcaptureImage write to FrontsidefileUri and makes
                        // the result fill the front-side fields.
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
                        startActivityForResult(galleryIntent, FRONT_SIDE_RESULT_LOAD_IMG);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

        }
    }

    /**
     * Routes a camera or gallery result to the front or back fields by imageselection, then by
     * request code. Any exception thrown while processing, such as a failed stream open or a
     * missing path column, ends in one generic toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The front (1) and back (2) branches are identical apart from the fields, the views
            // and the file-name prefix they write.
            if (imageselection == 1) {
                if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FRONT) {
                    // if the result is capturing Image
                    if (resultCode == RESULT_OK) {
                        // successfully captured the image
                        // display it in image view
                        preview_Captured_Image_Front_side();
                    } else if (resultCode == RESULT_CANCELED) {
                        // user cancelled Image capture
                        ct.showMessage("cancelled image capture");
                    } else {
                        // failed to capture image
                        ct.showMessage("Sorry! Failed to capture image");
                    }
                } else if (requestCode == FRONT_SIDE_RESULT_LOAD_IMG && resultCode == RESULT_OK && null != data) {
                    // The chosen image is read twice: once through the content stream for the
                    // preview, and once through its file path for the compressed copy that gets
                    // encoded.
                    Uri imageUri = data.getData();
                    InputStream imageStream = getContentResolver().openInputStream(imageUri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inSampleSize = 2;
                    Bitmap selectedImage = BitmapFactory.decodeStream(imageStream, null, options);
                    // Looks up the file path in the MediaStore DATA column, because
                    // im.compressImage takes a path rather than a URI.
                    Uri gettingimage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(gettingimage, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String image_path = cursor.getString(columnIndex);
                    cursor.close();
                    // Decodes the compressed file at inSampleSize 2, which halves width and
                    // height; a 2000x1500 file becomes 1000x750, and at RGB_565's 2 bytes per
                    // pixel that is 1,500,000 bytes.
                    String decreasememorysize = im.compressImage(image_path);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inPreferredConfig = Bitmap.Config.RGB_565;
                    options1.inSampleSize = 2;
                    Bitmap Image = BitmapFactory.decodeFile(decreasememorysize, options1);
                    FrontsideEncodedImage = im.getStringImage(Image);
                    // The gallery file name is the prefix plus the encoded string's length; for
                    // example an encoded length of 52340 gives "RideTakerImageFront52340".
                    FrontsideFilename = "RideTakerImageFront" + FrontsideEncodedImage.length();
                    Ride_taker_id_proof_front_side_image.setVisibility(View.VISIBLE);
                    Ride_taker_id_proof_front_side_image.setImageBitmap(selectedImage);
                    // After the first successful image, the placeholder view is hidden and only
                    // the preview stays visible.
                    if (Ride_taker_id_proof_front_side_selection_image.getVisibility() == View.VISIBLE) {
                        Ride_taker_id_proof_front_side_selection_image.setVisibility(View.GONE);
                    }
                } else {
                    // Reached for a gallery cancel, for a missing data intent, and for any other
                    // request code.
                    ct.showMessage("You haven't picked Image");
                }
            } else if (imageselection == 2) {
                // Back-side results follow the same camera/gallery split; the camera case also
                // goes to preview_Captured_Image_Front_side, which checks imageselection again and
                // fills the back fields.
                if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FRONT) {
                    // if the result is capturing Image
                    if (resultCode == RESULT_OK) {
                        // successfully captured the image
                        // display it in image view
                        preview_Captured_Image_Front_side();
                    } else if (resultCode == RESULT_CANCELED) {
                        // user cancelled Image capture
                        ct.showMessage("cancelled image capture");
                    } else {
                        // failed to capture image
                        ct.showMessage("Sorry! Failed to capture image");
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
                    // Back-side gallery names use the "Ridetakerbackside" prefix followed by the
                    // encoded length.
                    BacksideEncodedImage = im.getStringImage(Image);
                    BacksideFilename = "Ridetakerbackside" + BacksideEncodedImage.length();
                    Ride_taker_id_proof_back_side_image.setVisibility(View.VISIBLE);
                    Ride_taker_id_proof_back_side_image.setImageBitmap(selectedImage);
                    if (Ride_taker_id_proof_back_side_selection_image.getVisibility() == View.VISIBLE) {
                        Ride_taker_id_proof_back_side_selection_image.setVisibility(View.GONE);
                    }
                } else {
                    ct.showMessage("You haven't picked Image");
                }
            }
        } catch (Exception e) {
            // This catch also covers exceptions thrown by preview_Captured_Image_Front_side that
            // are not NullPointerExceptions.
            ct.showMessage("Something went wrong");
        }

    }

    /*
     * Display image from a path to ImageView
     */
    //Preview_Captured_Image
    private void preview_Captured_Image_Front_side() {
        // Handles a finished camera capture for the side in imageselection, reading the file the
        // camera wrote to the stored URI.
        try {
            if (imageselection == 1) {
                Ride_taker_id_proof_front_side_image.setVisibility(View.VISIBLE);
                // bitmap factory
                BitmapFactory.Options options = new BitmapFactory.Options();
                // downsizing image
                options.inSampleSize = 2;
                // inSampleSize 2 decodes at half size, so a 4000x3000 photo is previewed as
                // 2000x1500.
                final Bitmap bitmap = BitmapFactory.decodeFile(FrontsidefileUri.getPath(), options);
                FrontsideimgPath = FrontsidefileUri.getPath();
                Ride_taker_id_proof_front_side_image.setImageBitmap(bitmap);
                if (FrontsideimgPath == "") {
                    ct.showMessage("Image cannot be identified please try again..");
                } else {
                    // The old encoded image and name are cleared first, so a failure during
                    // compression leaves the side empty rather than showing the previous image's
                    // data.
                    FrontsideEncodedImage = "";
                    FrontsideFilename = "";
                    String decreasememorysize = im.compressImage(FrontsideimgPath);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inSampleSize = 2;
                    Bitmap bitmap1 = BitmapFactory.decodeFile(decreasememorysize, options1);
                    FrontsideEncodedImage = im.getStringImage(bitmap1);
                    // The camera file name is the last path segment, for example
                    // "IMG_<timestamp>.jpg" taken from the path built by FrontgetOutputMediaFile.
                    String[] filemname = FrontsideimgPath.split("/");
                    FrontsideFilename = filemname[filemname.length - 1];
                }
                if (Ride_taker_id_proof_front_side_selection_image.getVisibility() == View.VISIBLE) {
                    Ride_taker_id_proof_front_side_selection_image.setVisibility(View.GONE);
                }
            } else if (imageselection == 2) {
                // Back-side capture: the same steps, applied to BacksidefileUri and the back-side
                // fields.
                Ride_taker_id_proof_back_side_image.setVisibility(View.VISIBLE);
                // bitmap factory
                BitmapFactory.Options options = new BitmapFactory.Options();
                // downsizing image
                options.inSampleSize = 2;
                final Bitmap bitmap = BitmapFactory.decodeFile(BacksidefileUri.getPath(), options);
                BacksideimgPath = BacksidefileUri.getPath();
                Ride_taker_id_proof_back_side_image.setImageBitmap(bitmap);
                if (BacksideimgPath == "") {
                    ct.showMessage("Image cannot be identified please try again..");
                } else {
                    BacksideEncodedImage = "";
                    BacksideFilename = "";
                    String decreasememorysize = im.compressImage(BacksideimgPath);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inSampleSize = 2;
                    Bitmap bitmap1 = BitmapFactory.decodeFile(decreasememorysize, options1);
                    BacksideEncodedImage = im.getStringImage(bitmap1);
                    String[] filemname = BacksideimgPath.split("/");
                    BacksideFilename = filemname[filemname.length - 1];
                }
                if (Ride_taker_id_proof_back_side_selection_image.getVisibility() == View.VISIBLE) {
                    Ride_taker_id_proof_back_side_selection_image.setVisibility(View.GONE);
                }
            }
        } catch (NullPointerException e) {
            // A null URI, for example when the capture started without a file, is only logged
            // here; the side's views and fields are left as the steps before the failure set them.
            e.printStackTrace();
        }
    }

    //Launches the camera for the selected side
    private void FrontcaptureImage() {
        // Each launch creates a new output file and stores its URI in the field for the chosen
        // side, so the result handler knows which file to decode.
        if (imageselection == 1) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // start the Image capture Intent
            FrontsidefileUri = FrontgetOutputMediaFileUri(FRONT_SIDE_MEDIA_TYPE_IMAGE);
            // A null URI means the picture directory could not be created; the camera is not
            // started and a toast is shown.
            if (FrontsidefileUri == null) {
                ct.showMessage("Sorry! Failed to capture image");
                return;
            }

            // With EXTRA_OUTPUT set, the camera writes the full image to this file, so the result
            // handler reads the file rather than the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FrontsidefileUri);
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FRONT);
        } else {
            // Any imageselection other than 1 is treated as the back side here.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // start the Image capture Intent
            BacksidefileUri = FrontgetOutputMediaFileUri(FRONT_SIDE_MEDIA_TYPE_IMAGE);
            if (BacksidefileUri == null) {
                ct.showMessage("Sorry! Failed to capture image");
                return;
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, BacksidefileUri);
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FRONT);
        }
    }

    /*
     * Creating Image file uri to store Image
     */
    public Uri FrontgetOutputMediaFileUri(int type) {
        // Wraps the file in a file-scheme URI, or passes null through when no file could be made.
        File mediaFile = FrontgetOutputMediaFile(type);
        return mediaFile == null ? null : Uri.fromFile(mediaFile);
    }

    /*
     * Here we store the file url
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the target side and only that side's capture URI under one shared key, so a
        // capture still in progress survives activity recreation.
        super.onSaveInstanceState(outState);
        outState.putInt("imageselection", imageselection);
        // save file url to bundle
        if (imageselection == 1) {
            outState.putParcelable("file_uri", FrontsidefileUri);
        } else if (imageselection == 2) {
            outState.putParcelable("file_uri", BacksidefileUri);
        }
    }

    /*
     * Here we restore the fileUri again
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the side first, because the side decides which URI field receives the single saved
        // "file_uri" value.
        super.onRestoreInstanceState(savedInstanceState);
        imageselection = savedInstanceState.getInt("imageselection");
        // get the file url status
        if (imageselection == 1) {
            FrontsidefileUri = savedInstanceState.getParcelable("file_uri");
            Log.e("FrontsidefileUri---->", "" + FrontsidefileUri);
        } else if (imageselection == 2) {
            BacksidefileUri = savedInstanceState.getParcelable("file_uri");
        }

    }

    /*
     * returning image
     */
    private static File FrontgetOutputMediaFile(int type) {
        // External sdcard location
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // Creates the public pictures subfolder named IMAGE_DIRECTORY_NAME when it is missing;
            // returns null if that creation fails.
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create " + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // File names have one-second resolution, so two captures within the same second get the
        // same path and the later one writes over the earlier file.
        File mediaFile;
        // Any type other than FRONT_SIDE_MEDIA_TYPE_IMAGE yields null, which the callers turn into
        // the failure toast.
        if (type == FRONT_SIDE_MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }
        return mediaFile;
    }

    @Override
    public void showProgressdialog() {
        progressDialog.setMessage("Loading Please wait....");
        progressDialog.setIndeterminate(false);
        // Not cancelable, so the dialog stays up until dismissProgressdialog is called, either by
        // the presenter or by onStop.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void dismissProgressdialog() {
        // The isShowing check makes repeated dismiss calls, such as presenter plus onStop,
        // harmless.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //Saving all the uploads

    class ContinueUpload implements View.OnClickListener {
        /**
         * Clears any earlier inline error before the presenter runs, so only a message from this
         * attempt is shown.
         */
        @Override
        public void onClick(View v) {
            if (Ridetaker_upload_Errortextview.getVisibility() == View.VISIBLE) {

                Ridetaker_upload_Errortextview.setVisibility(View.GONE);
            }

            // The presenter takes it from here; it reports back through setErrortext, the
            // progress-dialog methods and navigateToTermsandconditons.
            mRideGiverUploadPresenter.Uploaddocuments();
        }

    }
}

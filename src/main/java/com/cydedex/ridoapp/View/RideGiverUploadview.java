package com.cydedex.ridoapp.View;

/**
 * Required licence upload for a ride giver: front and back images, each with a file name.
 */
public interface RideGiverUploadview extends view{
    String getLicence_frontImage();

    String getLicence_backImage();
    String getLicence_frontfilename();

    String getLicence_backfilename();
     void setErrortext(String Message, int id);

    void showProgressdialog();

    void dismissProgressdialog();


    void navigateTootherdocumentupload();
}

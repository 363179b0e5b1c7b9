package com.cydedex.ridoapp.View;

/**
 * Optional vehicle documents for a ride giver: insurance and RC, each as image data plus a file
 * name.
 */
public interface RideGiverUploadOptionalview extends view {

    String getVechileInsuranceImage();
     String getVechileInsurancefilename();
    String getRCImage();
    String getRCfilename();

    void showProgressdialog();

    void dismissProgressdialog();

    void setErrortext(String Message, int id);

    void navigatetotermsandconditions();
}

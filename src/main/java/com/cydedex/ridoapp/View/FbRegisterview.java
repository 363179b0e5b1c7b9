package com.cydedex.ridoapp.View;

/**
 * Facebook registration screen: adds profile, device, image and referral fields to the base view.
 */
public interface FbRegisterview extends  view{
    void navigateToRideselection();

    void setErrortext(String Message, int id, int status);


    String getName();

    String getMobileNo();


    String getEmail();

    String getIMEINO();

    String getGCMRegisterID();

    void showProgressdialog();

    void dismissProgressdialog();

    String getGender();

    String getRefferal_status();

    String getRefferal_ID();

    String getImage();

    /**
     * Returned as an int flag, unlike the string getters for image data.
     */
    int getImagestatus();

    String getFilename();

    void Sending_refferal_details(String Refferal_id);

    String getRefferealCoupon();
}

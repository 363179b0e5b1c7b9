package com.cydedex.ridoapp.View;

/**
 * Mobile-number registration screen; carries password and confirm fields that the Facebook flow
 * lacks.
 */
public interface MobileRegisterview extends view {


    void setErrortext(String Message, int id, int status);


    String getpassword();

    String getconpassword();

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

    String getFilename();

    void Sending_refferal_details(String Refferal_id);

    void NavigatetoMobileLogin();

    String getRefferealCoupon();

    void NavigatetoRiderselection(String OTPNumber);


    /**
     * Separate callback for the case where the account already exists.
     */
    void Already_Registered();

}

package com.cydedex.ridoapp.View;

/**
 * Mobile login screen contract; covers the same post-login destinations as LoginView.
 */
public interface Mobileloginview extends view {
    void setErrortext(String Message, int id);

    String getpassword();

    String getMobileNo();

    void showProgressdialog();

    void dismissProgressdialog();

    void NavigatetoRidegiveroptionaluploaddoucments();

    void NavigatetoOTPverificationscree();

    void NavigatetoHomescreenforRideGiver();

    void NavigatetoHomescreenforRidetaker();

    void NavigateRidetakerUploadedoucments();

    void NavigateRideGiverUploadedoucments();

    void NavigatetomobileRiderselection();

    void Navigatetomobileloginforgetpassword();


    /**
     * Separate callback for a location failure rather than a text error.
     */
    void errorgps();
}

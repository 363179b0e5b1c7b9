package com.cydedex.ridoapp.View;

/**
 * Login screen contract; the navigate methods are the possible next screens after a login attempt.
 */
public interface LoginView extends  view{

    void navigateToMobileLoginSignUP();
    void navigateToFacebookLoginSignUP();
    void navigateToRideselection();

    void setErrortext(String Message, int id);
    String getEmail();


    void showProgressdialog();

    void dismissProgressdialog();

    void NavigatetoOTPverification();

    void NavigatetoHomescreenforRideGiver();

    void NavigatetoHomescreenforRidetaker();

    void NavigateRidetakerUploadedoucments();

    void NavigateRideGiverUploadedoucments();

    /**
     * Lets the caller tell which registration path the user came through.
     */
    String getModeofRegister();

    void NavigatetomobileRiderselection();

    void NavigatetoRidegiveroptionaluploaddoucments();
}

package com.cydedex.ridoapp.View;

/**
 * Home screen contract; routes the user by the customer type and ride type passed in.
 */
public interface Homeview extends view{

    void navigate_to_Mainscreen_for_Ridetaker();

    void NavigatePaytmSignUp();
    void Riderselection_type_of_Ride_they_perform(String Customertype, String ridetaken_type);
    public void setErrortext(String message, int ids);
    public void showProgressdialog();
    public void disProgressdialog();

}

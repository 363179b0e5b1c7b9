package com.cydedex.ridoapp.View;

/**
 * Refer-and-earn screen; the referral code is shown through SetRefercode.
 */
public interface referandearnview extends view {
    void setErrortext(String Message, int id);

    void showProgressdialog();

    void disProgressdialog();

    void SetRefercode(String Message);

}

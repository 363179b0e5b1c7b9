package com.cydedex.ridoapp.View;

/**
 * Password-change screen: exposes the old, new and confirm fields plus an error display.
 */
public interface Changepasswordview extends view {


    String getOldPassword();

    String getNewPassword();

    String getConfirmpassword();

    void setErrortext(String Message, int id);

    void Emptydata();
}

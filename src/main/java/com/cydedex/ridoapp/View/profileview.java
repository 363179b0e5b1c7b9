/*
 * Callbacks a profile screen implements so a presenter can fill in profile fields, open the
 * document, vehicle, password or login screens, and show errors and progress.
 */
package com.cydedex.ridoapp.View;

public interface profileview extends view {

    void SetprofileInformation(String ProfileImage, String name, String Email, String MobileNo, String gender, String dateofbirth, String address, String makeandmodel, String password, String Customertype, String registration_mode);

    void navigate_to_uploadDocuments();

    void navigate_to_Makeandmodel();

    void navigate_to_changepassword();

    void navigate_to_LoginActivity();

    void setErrortext(String msg, int i);

    void showProgressdialog();

    void disProgressdialog();
}

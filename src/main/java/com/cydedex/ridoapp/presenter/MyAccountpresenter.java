/*
 * Declares account actions: load profile, edit the address, make and model or password, and log
 * out.
 */
package com.cydedex.ridoapp.presenter;

public interface MyAccountpresenter {

    public void gettingprofiledetails();
    public void OnClickAddressEdit();
    public void OnClickMakeandModelEdit();
    public void OnlinePasswordEdit();
    public void LogoutClick();

}

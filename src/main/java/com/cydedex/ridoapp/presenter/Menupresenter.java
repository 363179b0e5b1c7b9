/*
 * Declares menu actions for viewing the profile and opening profile editing.
 */
package com.cydedex.ridoapp.presenter;

public interface Menupresenter {

    public void viewmenuprofile();

    public void OnClickEditProfile();

}

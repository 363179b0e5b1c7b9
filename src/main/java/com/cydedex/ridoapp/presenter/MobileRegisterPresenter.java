/*
 * Declares mobile registration actions: going to login, submitting the form and checking a
 * referral code string.
 */
package com.cydedex.ridoapp.presenter;

public interface MobileRegisterPresenter {

    void OnClickMobileLogin();

    void OnClickMobileRegistersubmit();

    void OnCheckRefferalCode(String RefferalCode);
}

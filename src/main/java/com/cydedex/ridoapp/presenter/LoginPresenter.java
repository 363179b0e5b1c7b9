/*
 * Declares login or sign-up entry points through Facebook or mobile, plus an online check.
 */
package com.cydedex.ridoapp.presenter;

public interface LoginPresenter {

    void OnClickFacebookLoginOrSignup();

    void OnClickMobileLoginOrSignup();

    void Onlinecheckingloginsignup();
}

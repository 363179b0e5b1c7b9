/*
 * Declares mobile login actions: submitting credentials and starting the forgotten-password flow.
 */
package com.cydedex.ridoapp.presenter;

public interface MobileLoginpresenter {

    void OnClickMobileLogintSubmit();
    void OnClickMobileLoginforgottenpassword();
}

/*
 * Declares Facebook sign-up actions: checking a referral code string and submitting the sign-up.
 */
package com.cydedex.ridoapp.presenter;

public interface FacebookRegisterpresenter {

    void OnCheckRefferalCode(String RefferalCode);
    void OnClickFacebooksignUP();
}

/*
 * Declares a single action that fetches the user's referral code.
 */
package com.cydedex.ridoapp.presenter;

public interface Referandearnpresenter {

    public void GettingRefferlcode();
}

/*
 * Declares the single submit action of a change-password presenter; ChangepasswordImpl validates
 * the form and posts the change.
 */
package com.cydedex.ridoapp.presenter;

public interface Changepasswordpresenter {

    public void OnclickSubmitted();
}

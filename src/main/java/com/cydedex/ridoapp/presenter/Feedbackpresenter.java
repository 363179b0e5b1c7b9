/*
 * Declares a single callback for the feedback screen's done action.
 */
package com.cydedex.ridoapp.presenter;

public interface Feedbackpresenter {

    void OnDoneClick();
}

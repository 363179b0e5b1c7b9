/*
 * Declares a single document upload action for ride giver uploads.
 */
package com.cydedex.ridoapp.presenter;

public interface RideGiverUploadPresenter {

    public void Uploaddocuments();

}

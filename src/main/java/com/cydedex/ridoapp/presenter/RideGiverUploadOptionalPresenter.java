/*
 * Declares a single document upload action for the optional ride giver step.
 */
package com.cydedex.ridoapp.presenter;

public interface RideGiverUploadOptionalPresenter {

    public void Uploaddocuments();
}

/*
 * Declares ride giver form actions: continuing to upload and adding make and model data.
 */
package com.cydedex.ridoapp.presenter;

public interface Ridegiverpresenter {
    public void oncontinuetoupload();
    public void onadddataofmodel();
    public void onadddataofmake();

}

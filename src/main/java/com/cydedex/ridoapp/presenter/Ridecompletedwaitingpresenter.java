/*
 * Declares a single action that loads ride taker completion data.
 */
package com.cydedex.ridoapp.presenter;

public interface Ridecompletedwaitingpresenter {

    public void Getting_Ride_taker_completed_Data();

}

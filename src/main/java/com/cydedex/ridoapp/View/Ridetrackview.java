package com.cydedex.ridoapp.View;

/**
 * Live ride screen; the cancel callbacks distinguish a plain cancel from one made by the other
 * party.
 */
public interface Ridetrackview extends  view {

    /**
     * Coordinates are handed over as strings, not numbers.
     */
    String GettingGpslatitude();

    String GettingGpslongitude();

    void RideTakerStartingTheJobtoIntimaterideGiver();

    void RideGiverCompletedJob();

    void RideTakerCompletedJob();

    void Ride_Taker_cancelled_received();

    void Ride_Giver_cancelled_received();

    void Ride_giver_cancelled_by_Ride_taker();

    void Ride_taker_cancelled_by_Ride_giver();

    void Ride_taker_started_time(String StartedTime);

    void setErrortext(String message, int ids);

    void dismissProgressdialog();

    void showProgressdialog();
}

/*
 * Declares ride tracking actions: cancelling by either side, the taker starting the ride, the
 * giver ending it, an SOS alert to admin, and job status checks for both roles.
 */
package com.cydedex.ridoapp.presenter;

public interface RideTrackPresenter {

    public void Ride_Giver_cancelled_the_ride_on_database();
    public void Ride_Taker_cancelled_the_ride_on_database();
    public void Ride_Taker_starting_the_ride_call_IMPL();
    public void Ride_giver_end_ride_in_database();
    public void Sos_Alert_to_Admin();
    public void Ride_taker_checking_the_Job_status_in_Database();
    public void Ride_Giver_checking_the_Job_status_in_Database();

}

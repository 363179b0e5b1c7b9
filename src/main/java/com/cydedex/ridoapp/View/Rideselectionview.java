package com.cydedex.ridoapp.View;

/**
 * Unlike the other screen contracts here, this one does not extend view.
 */
public interface Rideselectionview {

    void Navigate_to_ride_giver_selection();

    void Navigate_to_ride_taker_selection();

}

/*
 * Presenter for the ride selection screen that sends each of its two click events straight to a
 * navigation method on the view, keeping only the view reference.
 */
package com.cydedex.ridoapp.presenter.PresenterImpl;

import com.cydedex.ridoapp.View.Rideselectionview;
import com.cydedex.ridoapp.presenter.Rideselectionpresenter;

public class RideselectionImpl implements Rideselectionpresenter {

    private Rideselectionview mRideselectionview;


    public static RideselectionImpl newInstance(Rideselectionview mRideselection_view) {
        return new RideselectionImpl(mRideselection_view);

    }

    public RideselectionImpl(Rideselectionview mRideselection_view) {
        this.mRideselectionview = mRideselection_view;

    }


    @Override
    public void onClicknavigateridegiver() {
        onGotoRiderselectionGiver();
    }


    /**
     * The giver path passes through this public helper, so calling it directly reaches the same
     * screen as the click.
     */
    public void onGotoRiderselectionGiver()
    {
        mRideselectionview.Navigate_to_ride_giver_selection();
    }

    @Override
    public void onClicknavigateridetaker() {
        mRideselectionview.Navigate_to_ride_taker_selection();
    }
}

/*
 * Declares navigation from ride selection to the ride taker or ride giver flow.
 */
package com.cydedex.ridoapp.presenter;

public interface Rideselectionpresenter {

    public void onClicknavigateridetaker();
    public void onClicknavigateridegiver();
}

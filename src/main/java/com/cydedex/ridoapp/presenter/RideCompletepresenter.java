/*
 * Declares actions loading giver and taker completion data and applying a free-ride coupon.
 */
package com.cydedex.ridoapp.presenter;

public interface RideCompletepresenter {

    public void Getting_Ride_Giver_completed_Data();

    public void Getting_Ride_taker_completed_Data();

    public void Free_ride_coupon_applied();
}

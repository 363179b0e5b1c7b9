package com.cydedex.ridoapp.View;

/**
 * Payment-wait screen; every ride-completion value arrives as a string, including stars and money.
 */
public interface Ridecompletedwaitingpaymentview extends view {

    void Ride_Taker_completed_details(String Message, String other, String payment_status, String Ridequality_id, String ride_points_returns, String Ride_points, String stars, String totalmoney);

    void setErrortext(String message, int ids);
}

package com.cydedex.ridoapp.View;

/**
 * Payment-wait screen; every ride-completion value arrives as a string, including the amount and the partner's name.
 */
public interface Ridecompletedwaitingpaymentview extends view {

    void Ride_Taker_completed_details(String Typeofride, String pickupaddress, String dropoffaddress, String dates, String time, String distance, String amount, String Ride_partner_name);

    void setErrortext(String message, int ids);
}

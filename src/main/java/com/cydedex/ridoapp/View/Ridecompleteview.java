package com.cydedex.ridoapp.View;

/**
 * Ride-complete screen; the taker and giver variants take the same eight values, all as strings.
 */
public interface Ridecompleteview extends  view {

    void Ride_Taker_completed_details(String Typeofride, String pickupaddress, String dropoffaddress, String dates, String time, String distance, String amount, String Ride_partner_name);

    void setErrortext(String message, int ids);

    void Ride_Giver_completed_details(String Typeofride, String pickupaddress, String dropoffaddress, String dates, String time, String distance, String amount, String Ride_partner_name);
}

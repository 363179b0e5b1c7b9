package com.cydedex.ridoapp.View;

/**
 * Ride-complete screen; the taker and giver variants take the same eight values, all as strings.
 */
public interface Ridecompleteview extends  view {

    void Ride_Taker_completed_details(String Message, String other, String payment_status, String Ridequality_id, String ride_points_returns, String Ride_points, String stars, String totalmoney);

    void setErrortext(String message, int ids);

    void Ride_Giver_completed_details(String ridegiver_paytmnumber, String ridetaking_other, String payment_status, String Ridequality_id, String ride_points_returns, String Ride_points, String stars, String totoalamount);
}

/*
 * Declares what the main ride screen offers its presenter on top of the base view contract. It
 * covers queries for the selected route number and current position, start and stop calls for the
 * repeating ride giver and ride taker search and waiting tasks, and callbacks that deliver match
 * details and accept, decline and cancel outcomes. It also covers navigation to the address search
 * and call screens. In the match callbacks, coordinates, ratings, costs and route data all pass as
 * strings.
 */
package com.cydedex.ridoapp.View;

import com.google.android.gms.maps.model.LatLng;

public interface Mainview extends view {

    int Route_Number_selected();

    LatLng Current_lat_lng();

    String gettingchennai(LatLng latlng);

    void setErrortext(String msg, int i);

    void navigate_to_addressSearchActivity();

    void navigate_to_RideTakerAddressSearchActivity();

    void Getting_destination_latlng();

    void Parsing_Json_data(String jsondata);

    void Routesizetovisibleui(int routesize);

    void drawpossible_routes();

    void Ride_taker_Searching_sutable_ride_giver();

    void Ride_giver_Searching_sutable_ride_taker();

    void Suitable_Ride_taker_searching();

    void stopRepeatingTaskridegiversearching();

    void stopRepeatingTaskridetakersearching();

    void Suitable_Ride_Giver_searching_Again();

    void Suitable_Ride_taker_searching_Again();

    /**
     * Coordinates come in the order starting, pickup, ending.
     */
    void Ride_giver_requested_ride_taker_details(String Startinglattitude,String Startinglongitude,String pickpointlatitude,String pickpointlongitude,String  endinglatitude ,String endinglongitude, String Ridetakername, String Ridetakerphoto, String revenueestimate, String rating, String timetoreach,String ridematchid,String pickupaddress,String Dropoffaddress,String Distance,String Routedata);

    void sixty_sec_cancel();

    void Ride_taker_requested_ride_giver_details(String Ride_taker_req_ride_giver_match_id);

    void Ridetaker_waiting_repeated_task();

    void stopRepeatingRideTakerWaiting();

    void Retry_countdown_or_exit(String Message,int Rideertype);

    /**
     * Coordinates come in the order starting, ending, pickup, which differs from the ride giver
     * callback above.
     */
    void Ride_taker_request_ride_giver_datas_to_display(String Starting_latitude,String Starting_longitude, String Ending_latitude, String Ending_logitude,String Pickuppoint_latitude,String Pickuppoint_longitude ,String Ride_Giver_name, String Ride_Giver_photo, String Ride_Giver_rating, String Ride_Giver_Cost_estimate, String Ride_Giver_Make_and_model, String Ride_Giver_time_to_Reach,String Ride_Giver_match_id,String pickupointaddress,String dropoffpointaddress,String Distance,String Route_data);

    void Ride_taker_waiting_Cancelled();

    void Ride_Giver_waiting_for_Ride_taker_accept(String Ride_Giver_Req_Ride_Taker_match_id);

    void Ride_Giver_waiting_Cancelled();

    void stopRepeatingRideGiverWaiting();

    String get_RideGiver_search_ridetaker_Match_id();

    void Ride_Giver_Accepted_Ride_taker_request(String name,String photo,String Starrating,String RevenueEstimate,String Mobiileno, String Starting_Address);

    void Ride_Taker_Req_Accepted_Ride_Giver_Details(String name, String photo, String Starrating, String RevenueEstimate, String Mobiileno, String Starting_Address);

    void Cancelled_finish();

    void Ride_giver_declined_process();

    void RideGiver_declined_by_Ride_taker_Message();

    void Ridetaker_declined_by_Ride_taker_Message();

    /**
     * status is an int; all other values, coordinates included, are strings.
     */
    void Ride_goto_call_screen(int status,String MobileNo, String name, String Photo, String Starratting, String costestimate, String pickupointaddress, String dropoffpointaddress,String makeandmodel,String pickuppointlat, String pickuppointlng,String startingpointlat, String startingpointlng,String dropoffpointlat, String dropoffpointlng,String Distance,String Route_data);

    void showProgressdialog(String Message);

    void dismissProgressdialog();

    boolean available_in_chennai(LatLng mlatlng);
}

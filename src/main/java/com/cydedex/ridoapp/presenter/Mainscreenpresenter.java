/*
 * Declares the main-screen actions a presenter must provide: address search for both roles,
 * destination and route confirmation, waypoint URL and response handling, searching the online
 * database for a matching giver or taker, accepting, declining, cancelling and retrying requests,
 * and waiting for the other side to accept.
 */
package com.cydedex.ridoapp.presenter;

public interface Mainscreenpresenter {

    void OnClickAddresssearchActivity();

    void OnclickRideTakerAddressSearchActivity();

    void OnDestinationAddresslatlng();

    void RideGiverConfirmRoute();

    void ParsingWayPointsdata(String Response);

    void WayPointsDownloadUrldata(String Url);

    void Findingchennailocation();

    void RideTakersearchingRideGiverintheOnlineDatabase();

    void Ride_decline_the_ride();

    void Ride_Taker_Accept_The_Ride_Giver();

    void Ride_Giver_Accept_The_Ride_Taker();

    void Ride_taker_datas_send_to_online_database();

    void Ride_taker_cancelled_request_of_Rider();

    void Ride_Giver_cancel_Ride_sixty_sec_finish();

    void RidegiversearchingRideTakerintheOnlineDatabase();

    void RideGiver_waiting_for_response_of_ride_taker_accept();

    void Ridetaker_waiting_for_response_of_ride_giver_accept();

    void Rider_Retry_request_of_Yes(int yes);
}

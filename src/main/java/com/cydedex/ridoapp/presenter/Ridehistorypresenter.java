/*
 * Declares ride history actions: loading the items and handling a click on one history id.
 */
package com.cydedex.ridoapp.presenter;

public interface Ridehistorypresenter {

    public void OnAddHistoryItems();

    public void OnItemClickRideHistory(String historyid);
}

package com.cydedex.ridoapp.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Ride history screen; rows are passed as string maps along with a separate rating value.
 */
public interface Ridehistoryview extends view {

    void Ridehistorydetails(String historyid);

    void showProgressdialog();

    void disProgressdialog();

    void setErrortext(String Message, int id);

    void RidehistoryList(ArrayList<HashMap<String, String>> ridehistoryarraylist, String Rating);
}

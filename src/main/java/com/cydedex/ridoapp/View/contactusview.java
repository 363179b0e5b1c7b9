package com.cydedex.ridoapp.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Contact-us screen: pick a past ride's job id, a query type and a comment.
 */
public interface contactusview extends view {
    void RidehistoryList(ArrayList<HashMap<String, String>> list_history_details);

    void EmptyTheData();

    String getRideHistoryJobid();

    String getIssuewithquery();

    String getComment();

    void setErrortext(String message, int ids);

    void showProgressdialog();

    void disProgressdialog();
}

/*
 * Backs a contact-us screen that sends a categorised message to the server and can load the
 * customer's ride history so that one ride can be picked for the message. Addhistorydatas fetches
 * the history through Ride_History_items_add, whose response Getting_Data_of_ride_history turns
 * into maps handed to the view's RidehistoryList. OnclickSubmitQuery validates the form and calls
 * Requesting_Contactus_datas, whose response Getting_profile_datas turns into a message. Both
 * requests read Online_customerid from shared preferences, post through Volley without retries,
 * and show a progress dialog that the success and error listeners close.
 */
package com.cydedex.ridoapp.presenter.PresenterImpl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cydedex.ridoapp.Model.Rido;
import com.cydedex.ridoapp.Utils.Urlid;
import com.cydedex.ridoapp.Utils.Urls;
import com.cydedex.ridoapp.View.contactusview;
import com.cydedex.ridoapp.presenter.Contactuspresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsImpl implements Contactuspresenter {
    private contactusview rcontactusview;
    /**
     * Same file name as in ChangepasswordImpl, so the customer id written under Online_customerid
     * is shared by both presenters.
     */
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";
    SharedPreferences sharedPreferences;
    Rido rd;

    /**
     * Holds one map per history entry under the keys rider_type, rider_date, rider_time and
     * rider_historyid. It is created once per presenter, and this class only appends to it.
     */
    ArrayList<HashMap<String, String>> ridehistory_arraylist = new ArrayList<>();

    /**
     * The view's getContext() must be usable at construction time, because rd and the preferences
     * are both built from it immediately.
     */
    public ContactUsImpl(contactusview rcontactusview) {
        this.rcontactusview = rcontactusview;
        rd = new Rido(rcontactusview.getContext());
        sharedPreferences = rcontactusview.getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Factory that only delegates to the constructor.
     */
    public static ContactUsImpl newInstance(contactusview rcontactusview){
        return new ContactUsImpl(rcontactusview);
    }

    /**
     * A category of "0" from getIssuewithquery means nothing was chosen. Category "1" takes the
     * job id from getRideHistoryJobid, and any other category leaves the id empty. For example,
     * category "1" with comment "late" and job id "57" posts all four values, while category "2"
     * posts only the id, category and comment, because getParams adds feedback_jobid just for "1".
     * Checks stop at the first failure.
     */
    @Override
    public void OnclickSubmitQuery() {
        if (rd.isConnectingToInternet()) {
            if (rcontactusview.getIssuewithquery().equals("0")) {
                rcontactusview.setErrortext("Please choose the Category.", 1);
            } else if (rcontactusview.getComment().equals("")) {
                rcontactusview.setErrortext("You've not entered any message.", 1);
            } else {
                // An empty string is used, and sent, when no id has been stored.
                String Customerid = sharedPreferences.getString("Online_customerid", "");
                String Ridehistoryjobid = "";
                if (rcontactusview.getIssuewithquery().equals("1")) {
                    Ridehistoryjobid = rcontactusview.getRideHistoryJobid();
                } else if (rcontactusview.getIssuewithquery().equals("1")) {
                    Ridehistoryjobid = "0";
                }
                Requesting_Contactus_datas(Customerid, rcontactusview.getIssuewithquery(),
                        rcontactusview.getComment(),Ridehistoryjobid);
            }
        }else {
            rcontactusview.setErrortext("No internet connection is available.",1);
        }
    }

    /**
     * Posts to Urls.COMMONURLID + Urlid.RIDE_CONTACTUS; onResponse closes the dialog before
     * parsing, so Getting_profile_datas leaves the dialog alone except on a parse failure.
     */
    public void Requesting_Contactus_datas(final String CustomerId,
                                           final String Issuewithaquery, final String comment,final String RideJobid) {
        rcontactusview.showProgressdialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.RIDE_CONTACTUS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        rcontactusview.disProgressdialog();
                        Getting_profile_datas(response);
                        Log.e("ContactResponse--->", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every kind of Volley error gets the same dismissal and the same generic
                        // message.
                        rcontactusview.disProgressdialog();
                        rcontactusview.setErrortext("Server not responding. Please try Again later...!",1);
                        if (error instanceof TimeoutError) {
                        } else if (error instanceof NoConnectionError) {
                        } else if (error instanceof AuthFailureError) {
                        } else if (error instanceof ServerError) {
                        } else if (error instanceof NetworkError) {
                        } else if (error instanceof ParseError) {
                        }
                    }
                }
        ) {
            // feedback_jobid is added only for category "1"; for any other category the key is
            // left out of the body rather than sent empty.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("onlinecustomerid",CustomerId);
                params.put("customer_feedbacktype",Issuewithaquery);
                params.put("customer_feedbackcomments",comment);
                if(Issuewithaquery.equals("1")){
                    params.put("feedback_jobid",RideJobid);
                }
                Log.e("Parameters-->", ""+params);
                return params;
            }
        };
        int socketTimeout = 0;
        // A retry count of -1 leaves DefaultRetryPolicy with no attempts remaining, so a failed
        // request is not resent.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        // A queue is created from the view's context on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(rcontactusview.getContext());
        requestQueue.add(postRequest);
    }

    /**
     * Status 1 shows the thank-you message and clears the form through EmptyTheData. Status 2
     * shows the generic server message. Any other status shows nothing, and the form keeps its
     * input.
     */
    public void Getting_profile_datas(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            int success=jsonObject.getInt("status");
            if(success==1){
                rcontactusview.setErrortext("Thanks for contacting Rido. We will get back to you within 24 hours.",1);
                rcontactusview.EmptyTheData();

            }else if(success==2){
                rcontactusview.setErrortext("Server not responding. Please try Again later...!",1);
            }

        } catch (JSONException e) {
            // A body that is not JSON, or has no integer status, shows no message; the dialog was
            // already closed in onResponse.
            rcontactusview.disProgressdialog();
            e.printStackTrace();
        }
    }

    /**
     * History is requested only when a connection is reported; otherwise only the no-internet
     * message appears and RidehistoryList is not called.
     */
    @Override
    public void Addhistorydatas() {
        if (rd.isConnectingToInternet()) {
            String customerid=sharedPreferences.getString("Online_customerid","");
            Ride_History_items_add(customerid);
        }else {
            rcontactusview.setErrortext("No internet connection is available.",1);
        }
    }
    /**
     * Posts just the customer id to Urls.COMMONURLID + Urlid.RIDE_HISTORY_DETAILS with the same
     * no-retry policy; onResponse closes the dialog and then hands the body to
     * Getting_Data_of_ride_history.
     */
    public void Ride_History_items_add(final String Online_customer_id) {
        rcontactusview.showProgressdialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.RIDE_HISTORY_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        rcontactusview.disProgressdialog();
                            Log.e("ridehistory", "" + response);
                            Getting_Data_of_ride_history(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any failure shows the generic message, and the view's history list is
                        // not updated.
                        rcontactusview.disProgressdialog();
                        rcontactusview.setErrortext("Server not responding. Please try Again later...!",1);
                        if (error instanceof TimeoutError) {
                        } else if (error instanceof NoConnectionError) {
                        } else if (error instanceof AuthFailureError) {
                        } else if (error instanceof ServerError) {
                        } else if (error instanceof NetworkError) {
                        } else if (error instanceof ParseError) {
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("onlinecustomerid",Online_customer_id);
                Log.e("ridehistoryparams", "" + params);
                return params;
            }
        };
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = Volley.newRequestQueue(rcontactusview.getContext());
        requestQueue.add(postRequest);
    }

    /**
     * Reads the ride_history array only when status is 1. Each entry needs ride_start_date,
     * ride_timing, ride_type and ride_id, because getString throws for a missing key. The
     * resulting JSONException stops the loop, skips RidehistoryList and leaves the entries parsed
     * so far in ridehistory_arraylist. For example, a two-entry array adds two maps and then
     * passes the list to the view. An empty array still calls RidehistoryList, while any other
     * status calls nothing.
     */
    public void Getting_Data_of_ride_history(String response){
        try {

            JSONObject jsonObject = new JSONObject(response);
            int success=jsonObject.getInt("status");
            if(success==1){

                JSONArray jsonMainNode = jsonObject.getJSONArray("ride_history");

                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    String ridedate = jsonChildNode.getString("ride_start_date");
                    String ridetime = jsonChildNode.getString("ride_timing");
                    String ridetype = jsonChildNode.getString("ride_type");
                    String rideid = jsonChildNode.getString("ride_id");

                // The map uses rider_* keys instead of the server's field names, so anything
                // reading the list from RidehistoryList must use these keys.
                HashMap<String, String> Ride_history_data = new HashMap<>();
                Ride_history_data.put("rider_type", ridetype);
                Ride_history_data.put("rider_date", ridedate);
                Ride_history_data.put("rider_time", ridetime);
                Ride_history_data.put("rider_historyid", rideid);
                ridehistory_arraylist.add(Ride_history_data);
                }
                // Passes the whole accumulated list, not only the entries from this response.
                rcontactusview.RidehistoryList(ridehistory_arraylist);

            }

        } catch (JSONException e) {
            // Parse failures close the dialog and show no message.
            rcontactusview.disProgressdialog();
            e.printStackTrace();
        }
    }
}

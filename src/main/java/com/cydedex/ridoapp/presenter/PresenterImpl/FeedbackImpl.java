/*
 * Sends a ride rating and comment for the current ride job and returns the user to the home screen
 * when the server accepts them. OnDoneClick checks for a connection and a non-zero rating. It then
 * reads the customer id, job id and take-or-give selection from the shared preference file, maps
 * the selection to a feedback type, and calls Sending_Feedback_datas. That method posts the values
 * with Volley. Getting_feedbackresponse_datas then navigates home on status 1 and hides the
 * progress dialog.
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
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cydedex.ridoapp.Model.Rido;
import com.cydedex.ridoapp.Utils.Urlid;
import com.cydedex.ridoapp.Utils.Urls;
import com.cydedex.ridoapp.View.feedbackview;
import com.cydedex.ridoapp.presenter.Feedbackpresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackImpl implements Feedbackpresenter{
    /***************************************************************************
     * Creating Preference file
     ***************************************************************************/
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";
    /***************************************************************************
     * Creating object for feedbackview
     ***************************************************************************/
    private feedbackview mfeedbackview;
    /***************************************************************************
     * Creating object for Rido class
     ***************************************************************************/
    Rido rd;
    /***************************************************************************
     * Creating object for SharedPreference
     ***************************************************************************/
    SharedPreferences sharedPreferences;
    /*****************************************************
     * Creating Object for FeedbackImpl
     ********************************************************/
    public static FeedbackImpl newInstance(feedbackview RFeedView) {
        return new FeedbackImpl(RFeedView);
    }
    /*****************************************************
     * Method for Creating Constructor
     ********************************************************/
    public FeedbackImpl(feedbackview RFeedbackView) {
        this.mfeedbackview = RFeedbackView;
        rd = new Rido(mfeedbackview.getContext());
        // This preference file is shared with the other presenters; OnDoneClick reads the customer
        // id, ride job id and take-or-give selection from it.
        sharedPreferences = mfeedbackview.getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
    }

    /*****************************************************
     * Method for onDoneclick in feedback screen
     ********************************************************/
    @Override
    public void OnDoneClick() {
        // The connection is checked before the rating, so an offline user sees the connection
        // message even when no rating is given.
        if (rd.isConnectingToInternet()) {
            // The rating arrives as text, and only the exact string "0.0" counts as not rated.
            if(mfeedbackview.getRidoRating().equals("0.0")){
                mfeedbackview.setErrortext("Please help us improve the system by rating your ride share partner.",1);

            }else {
                String Customerid = sharedPreferences.getString("Online_customerid", "");
                String Ride_job_id = sharedPreferences.getString("Rido_Job_ID_for_Both", "");
                // The stored selection is a string parsed to int. If it is empty or not a number,
                // parseInt throws NumberFormatException, and this method does not catch it.
                int Customertype = Integer.parseInt(sharedPreferences.getString("rider_selected_ride_take_or_give", ""));
                int Feedbacktype = 0;
                // The mapping swaps the values: a stored 1 becomes feedback type 2 and a stored 2
                // becomes 1. Any other value leaves the type at 0.
                if (Customertype == 1) {
                    Feedbacktype = 2;
                } else if (Customertype == 2) {
                    Feedbacktype = 1;
                }
                String Rating = mfeedbackview.getRidoRating();
                String commet = mfeedbackview.getComment();
                Sending_Feedback_datas(Customerid, Ride_job_id, Rating, String.valueOf(Feedbacktype), commet);
            }

        } else {
            mfeedbackview.setErrortext("No internet connection is available.", 1);
        }
    }

    /*****************************************************
     * Method for sending feedback datas to server
     * Function Called ----> OnDoneClick()
     ********************************************************/
    public void Sending_Feedback_datas(final String CustomerId,final String Ride_jobid,final String Rating,final String Customer_type,final String comment) {
        // The dialog is closed by the error listener or by Getting_feedbackresponse_datas. A reply
        // whose status is neither 1 nor 2 leaves it showing.
        mfeedbackview.showProgressdialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.RIDE_FEEDBACK_RATING_SEND,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Unlike the registration flow, the dialog is not closed here; the
                        // response handler decides when to close it.
                        Log.e("FeedbackResponse--->", response);
                        Getting_feedbackresponse_datas(response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mfeedbackview.disProgressdialog();
                mfeedbackview.setErrortext("Server not responding. Please try Again later...!", 1);
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                } else if (error instanceof AuthFailureError) {

                } else if (error instanceof ServerError) {


                } else if (error instanceof NetworkError) {

                } else if (error instanceof ParseError) {

                }
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("onlinecustomerid", CustomerId);
                params.put("ride_job_id", Ride_jobid);
                params.put("ride_rating", Rating);
                params.put("customertype", Customer_type);
                // The comment is sent exactly as the view returns it.
                params.put("comment", comment);
                Log.e("Parameters-->", params + "");

                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(
                mfeedbackview.getContext());
        requestQueue.add(postRequest);

    }
    /*****************************************************
     * Method for getting response from server
     * 1 Navigates to Home
     * Function Called ----> Sending_Feedback_datas()
     ********************************************************/
    public void Getting_feedbackresponse_datas(String result) {
        try {
            JSONObject object = new JSONObject(result);
            int success = object.getInt("status");
            // Status 1 navigates home and then closes the dialog, while status 2 only closes it.
            if (success == 1) {
                mfeedbackview.Navigate_to_Home_screen();
                mfeedbackview.disProgressdialog();
            } else if (success == 2) {
                mfeedbackview.disProgressdialog();
            }
        } catch (JSONException e) {
            // A malformed reply closes the dialog and logs the stack trace.
            mfeedbackview.disProgressdialog();
            e.printStackTrace();
        }

    }

}

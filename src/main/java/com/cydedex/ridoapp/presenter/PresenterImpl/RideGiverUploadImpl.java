/*
 * Checks that both licence images are present, then posts them with the stored customer id, ride
 * type and document status to the ride-giver upload endpoint. Uploaddocuments does the checks and
 * reads preferences, Uploaddocuments_sending builds and queues the Volley POST, and
 * getmessagejsondata reads the status field of the reply. The view supplies image data, file names
 * and context, and receives progress, error and navigation calls. The progress dialog is shown
 * before queuing and is hidden by both the success and the error listener.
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
import com.cydedex.ridoapp.View.RideGiverUploadview;
import com.cydedex.ridoapp.Widgets.CustomToast;
import com.cydedex.ridoapp.presenter.RideGiverUploadPresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RideGiverUploadImpl implements RideGiverUploadPresenter {

    /**
     * Preference file name; the other presenters here use the same value, so the customer id and
     * ride type written in one are read by the others.
     */
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles" ;
    private RideGiverUploadview mRideGiverUploadview;
    /**
     * Holds Online_customerid, selected_ride_type and Rido_customer_document_status_to_online; a
     * missing key reads as an empty string and is sent as such.
     */
    SharedPreferences sharedPreferences;
    RequestQueue requestQueue;
    CustomToast ct;
    Rido rd;

    public static RideGiverUploadImpl newInstance(RideGiverUploadview mRideGiver_Uploadview) {
        return new RideGiverUploadImpl(mRideGiver_Uploadview);
    }

    /**
     * Every collaborator is built from the view's context, so the view must already return a
     * context when this runs.
     */
    public RideGiverUploadImpl(RideGiverUploadview mRideGiver_Uploadview) {
        this.mRideGiverUploadview = mRideGiver_Uploadview;
        rd = new Rido(mRideGiverUploadview.getContext());
        sharedPreferences = mRideGiverUploadview.getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        ct = new CustomToast(mRideGiverUploadview.getContext());
        // One queue per presenter, reused by every upload this instance sends.
        requestQueue = Volley.newRequestQueue(mRideGiverUploadview.getContext());
    }


    @Override
    public void Uploaddocuments() {
        // With no connection nothing is checked or sent; only the error text is shown.
        if(rd.isConnectingToInternet()){


            // An empty string means no image was picked; the front is checked first, so with both
            // missing only the front message appears.
            if(mRideGiverUploadview.getLicence_frontImage().equals("")){

                mRideGiverUploadview.setErrortext("Lincense Frontside is required.",1);

            }else if(mRideGiverUploadview.getLicence_backImage().equals("")){

                mRideGiverUploadview.setErrortext("Lincense Backside is also required.",1);

            }else {

                // Status "4" forces the ride type to "1" before it is read below; commit writes
                // synchronously, so the read that follows sees the new value. Example: status "4"
                // with stored type "2" sends customer_type "1", while status "3" sends "2"
                // unchanged.
                String RiderDocumentStatus = sharedPreferences.getString("Rido_customer_document_status_to_online", "");
                if (RiderDocumentStatus.equals("4")) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("selected_ride_type", "1");
                    editor.commit();

                }

                String onlinecustomerid = sharedPreferences.getString("Online_customerid", "");
                String Ridertype = sharedPreferences.getString("selected_ride_type", "");
                // The document status read above is forwarded unchanged as
                // customer_document_status.
                Uploaddocuments_sending(mRideGiverUploadview.getLicence_frontImage(),
                        mRideGiverUploadview.getLicence_backImage(),
                        mRideGiverUploadview.getLicence_frontfilename(),
                        mRideGiverUploadview.getLicence_backfilename(),
                        onlinecustomerid,
                        Ridertype,
                        RiderDocumentStatus);
            }
        }else {
            // SHOW THE INTERNET CONNECTION STATUS
            mRideGiverUploadview.setErrortext("No internet connection is available.",1);
        }
    }

    public void Uploaddocuments_sending(final String front_image,final String back_image,final String front_filename,
                                        final String back_filename,final String onlinecustomerid,final String Ridertype,
                                        final String RiderDocumentStatus){
        // Shown before queuing; both listeners hide it.
        mRideGiverUploadview.showProgressdialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.RIDE_GIVER_UPLOADE_DOCUMENTS,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        mRideGiverUploadview.dismissProgressdialog();
                        getmessagejsondata(response);
                        Log.e("response--->", response);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mRideGiverUploadview.dismissProgressdialog();
                        // Shown for every Volley failure, whatever its type.
                        mRideGiverUploadview.setErrortext("Server not responding. Please try Again later...!",1);
                        if ( error instanceof TimeoutError || error instanceof NoConnectionError) {
                        } else if (error instanceof AuthFailureError) {
                        } else if (error instanceof ServerError) {

                        } else if (error instanceof NetworkError) {
                        } else if (error instanceof ParseError) {
                        }
                    }
                }
        ) {
            // Volley calls this when it encodes the form body, so the final arguments captured by
            // this request are what get sent; image and file-name values come straight from the
            // view.
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("customer_type", Ridertype);
                params.put("doc_proof_front", front_image);
                params.put("doc_proof_back", back_image);
                params.put("customer_doc_front_filename", front_filename);
                params.put("customer_doc_back_filename", back_filename);
                params.put("onlinecustomerid", onlinecustomerid);
                params.put("customer_document_status", RiderDocumentStatus);

                Log.e("Parameters-->", "" +params );

                return params;
            }

        };
        // A retry count of -1 means Volley does not retry a failed upload; the first error goes
        // straight to the error listener.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));//Change Default retry interval and request limit for this perticular request
        requestQueue.add(postRequest);
    }


    /**
     * Status 1 moves to the next upload screen and 2 shows the server message; any other status
     * does nothing, leaving the user on this screen with the dialog already closed.
     */
    public void getmessagejsondata(String response){

        try {
            JSONObject jsonObject = new JSONObject(response);
            int status = jsonObject.getInt("status");
            if(status==1){
                mRideGiverUploadview.navigateTootherdocumentupload();
            }else if(status==2){
                mRideGiverUploadview.setErrortext("Server not responding. Please" +
                        " try Again later...!",1);
            }

        } catch (JSONException e) {

            // A reply that is not JSON, or has no integer status, lands here; no message reaches
            // the user, only the trace is printed.
            mRideGiverUploadview.dismissProgressdialog();
            e.printStackTrace();
        }
    }
}

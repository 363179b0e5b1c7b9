/*
 * Presenter that validates a two-sided document chosen on the view, then posts both images, their
 * file names and customer data from shared preferences in one Volley form request. Uploaddocuments
 * checks connectivity and the fields in order, and Uploaddocuments_sending builds the request.
 * getmessagejsondata then moves the view to the terms screen only when the reply's "status" is 1.
 * The preferences file name matches the ride giver presenter.
 */
package com.cydedex.ridoapp.presenter.PresenterImpl;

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
import com.cydedex.ridoapp.View.RidetakerUploadView;
import com.cydedex.ridoapp.Widgets.CustomToast;
import com.cydedex.ridoapp.presenter.Ridetakeruploadpresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RidetakerUploadImpl implements Ridetakeruploadpresenter {
    private RidetakerUploadView mRidetakerUploadview;
    Rido rd;
    SharedPreferences sharedPreferences;
    RequestQueue requestQueue;
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";
    CustomToast ct;


    public static RidetakerUploadImpl newInstance(RidetakerUploadView mRidetaker_Uploadview) {
        return new RidetakerUploadImpl(mRidetaker_Uploadview);

    }

    /**
     * All state comes from the view's Context: the private preferences file and a request queue
     * owned by this instance.
     */
    public RidetakerUploadImpl(RidetakerUploadView mRidetaker_Uploadview) {
        this.mRidetakerUploadview = mRidetaker_Uploadview;
        rd = new Rido(this.mRidetakerUploadview.getContext());
        sharedPreferences = this.mRidetakerUploadview.getContext().getSharedPreferences(MyPREFERENCES, this.mRidetakerUploadview.getContext().MODE_PRIVATE);
        ct = new CustomToast(this.mRidetakerUploadview.getContext());
        requestQueue = Volley.newRequestQueue(this.mRidetakerUploadview.getContext());
    }

    @Override
    public void Uploaddocuments() {
        if (rd.isConnectingToInternet()) {
            // Checks stop at the first failure: a document type of "0" means none chosen, then the
            // front image must be non-empty, then the back. Example: a chosen type with both
            // images "" reports only "Frontside is required."
            if (mRidetakerUploadview.getDocumenttype().equals("0")) {
                mRidetakerUploadview.setErrortext("Please choose one of the documents", 1);
            } else if (mRidetakerUploadview.getLicence_frontImage().equals("")) {
                mRidetakerUploadview.setErrortext("Frontside is required.", 1);
            } else if (mRidetakerUploadview.getLicence_backImage().equals("")) {
                mRidetakerUploadview.setErrortext("Backside is required.", 1);
            } else {
                // Each value is "" when its key is absent. The document status is forwarded
                // unchanged as customer_document_status.
                final String onlinecustomerid = sharedPreferences.getString("Online_customerid", "");
                final String Ridertype = sharedPreferences.getString("selected_ride_type", "");
                final String RiderDocumentStatus = sharedPreferences.getString("Rido_customer_document_status_to_online", "");
                // Argument order must match the parameter list: front image, back image, front
                // name, back name, customer id, ride type, document type, status.
                Uploaddocuments_sending(mRidetakerUploadview.getLicence_frontImage(),
                        mRidetakerUploadview.getLicence_backImage(),
                        mRidetakerUploadview.getLicence_frontfilename(),
                        mRidetakerUploadview.getLicence_backfilename(),
                        onlinecustomerid,
                        Ridertype,
                        mRidetakerUploadview.getDocumenttype(),
                        RiderDocumentStatus);

            }


        } else {
            mRidetakerUploadview.setErrortext("No internet connection is available.", 1);
        }
    }

    /**
     * All eight values are captured by getParams, which Volley calls when encoding the body, so
     * both image strings travel as ordinary form fields of one StringRequest.
     */
    public void Uploaddocuments_sending(final String front_image,
                                        final String back_image,
                                        final String front_filename,
                                        final String back_filename,
                                        final String onlinecustomerid,
                                        final String Ridertype,
                                        final String RiderDoctype,
                                        final String RiderDocumentStatus) {
        mRidetakerUploadview.showProgressdialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.RIDE_GIVER_UPLOADE_DOCUMENTS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mRidetakerUploadview.dismissProgressdialog();
                getmessagejsondata(response);
                Log.e("response--->", response);

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mRidetakerUploadview.dismissProgressdialog();
                        mRidetakerUploadview.setErrortext("Server not responding. Please try Again later...!", 1);
                        // Every branch is empty, so any failure ends with the same generic
                        // message.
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
                params.put("customer_type", Ridertype);
                params.put("doc_proof_front", front_image);
                params.put("doc_proof_back", back_image);
                params.put("customer_doc_front_filename", front_filename);
                params.put("customer_doc_back_filename", back_filename);
                params.put("onlinecustomerid", onlinecustomerid);
                params.put("doc_proof_type", RiderDoctype);
                params.put("customer_document_status", RiderDocumentStatus);
                return params;
            }
        };
        // A 5000 ms timeout, one retry and backoff multiplier 1. After a failure Volley adds
        // timeout × multiplier, so the first attempt waits 5000 ms, the retry waits 10000 ms, and
        // only then does the error listener run. The retry sends the images again.
        int socketTimeout = 5 * 1000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1);
        postRequest.setRetryPolicy(policy);
        requestQueue.add(postRequest);
    }

    /**
     * Expects {"status":1}. Other statuses do nothing visible, and a body that is not JSON or
     * lacks "status" is only printed.
     */
    public void getmessagejsondata(String json) {

        try {

            JSONObject jsonObject = new JSONObject(json);
            int success = jsonObject.getInt("status");

            if (success == 1) {
                mRidetakerUploadview.navigateToTermsandconditons();
            }

        } catch (JSONException e) {
            mRidetakerUploadview.dismissProgressdialog();
            e.printStackTrace();

        }


    }


}

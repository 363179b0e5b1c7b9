/*
 * Uploads the optional vehicle documents, insurance and RC, sending whichever of the two the user
 * supplied. Uploaddocuments rejects only the case where both are empty, and otherwise picks a pair
 * of flags: "1" for a document that is present and "2" for one that is missing.
 * Uploaddocuments_sending turns those flags into the form fields Volley posts, and
 * getmessagejsondata reads the reply status. The customer id comes from the shared preferences
 * file, while the view supplies images, file names and context and receives progress, errors and
 * navigation.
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
import com.cydedex.ridoapp.View.RideGiverUploadOptionalview;
import com.cydedex.ridoapp.Widgets.CustomToast;
import com.cydedex.ridoapp.presenter.RideGiverUploadOptionalPresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RideGiverUploadOptionalImpl implements RideGiverUploadOptionalPresenter {

    /**
     * Same preference file name as the other presenters, so the customer id stored elsewhere is
     * read here.
     */
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles" ;
    /**
     * Named like the licence presenter's field but holds the optional-documents view.
     */
    private RideGiverUploadOptionalview mRideGiverUploadview;
    SharedPreferences sharedPreferences;
    RequestQueue requestQueue;
    CustomToast ct;
    Rido rd;

    public static RideGiverUploadOptionalImpl newInstance(RideGiverUploadOptionalview mRideGiver_UploadOptionalview) {
        return new RideGiverUploadOptionalImpl(mRideGiver_UploadOptionalview);
    }

    /**
     * All collaborators come from the view's context, which must be available at construction.
     */
    public RideGiverUploadOptionalImpl(RideGiverUploadOptionalview mRideGiver_Uploadview) {
        this.mRideGiverUploadview = mRideGiver_Uploadview;
        rd = new Rido(mRideGiverUploadview.getContext());
        sharedPreferences = mRideGiverUploadview.getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        ct = new CustomToast(mRideGiverUploadview.getContext());
        requestQueue = Volley.newRequestQueue(mRideGiverUploadview.getContext());
    }


    @Override
    public void Uploaddocuments() {
        if(rd.isConnectingToInternet()){


            // Only both-empty is rejected; a single document is enough to send.
            if(mRideGiverUploadview.getVechileInsuranceImage().equals("") && mRideGiverUploadview.getRCImage().equals("")){

                mRideGiverUploadview.setErrortext("Please upload a valid document.",1);

            }else if(mRideGiverUploadview.getRCImage().equals("")){

                // Reached when insurance is present but RC is empty: RC flag "2", insurance flag
                // "1", so only the insurance fields are posted.
                String onlinecustomerid = sharedPreferences.getString("Online_customerid", "");
                String Ridertype = sharedPreferences.getString("selected_ride_type", "");
                // The insurance image fills the front slot and the RC image the back slot; the
                // empty one is passed too but left out of the body by getParams.
                Uploaddocuments_sending(mRideGiverUploadview.getVechileInsuranceImage(),
                        mRideGiverUploadview.getRCImage(),
                        mRideGiverUploadview.getVechileInsurancefilename(),
                        mRideGiverUploadview.getRCfilename(),
                        onlinecustomerid,
                        Ridertype,"2","1");

            }else if(mRideGiverUploadview.getVechileInsuranceImage().equals("")){
                // Reached when RC is present and insurance is empty: flags "1" and "2", so only
                // the RC fields are posted.
                String onlinecustomerid = sharedPreferences.getString("Online_customerid", "");
                String Ridertype = sharedPreferences.getString("selected_ride_type", "");
                Uploaddocuments_sending(mRideGiverUploadview.getVechileInsuranceImage(),
                        mRideGiverUploadview.getRCImage(),
                        mRideGiverUploadview.getVechileInsurancefilename(),
                        mRideGiverUploadview.getRCfilename(),
                        onlinecustomerid,
                        Ridertype,"1","2");

            }
            else {

                // Both present: both flags are "1" and every document field is posted.
                String onlinecustomerid = sharedPreferences.getString("Online_customerid", "");
                String Ridertype = sharedPreferences.getString("selected_ride_type", "");
                Uploaddocuments_sending(mRideGiverUploadview.getVechileInsuranceImage(),
                        mRideGiverUploadview.getRCImage(),
                        mRideGiverUploadview.getVechileInsurancefilename(),
                        mRideGiverUploadview.getRCfilename(),
                        onlinecustomerid,
                        Ridertype,"1","1");
            }
        }else {
            // SHOW THE INTERNET CONNECTION STATUS
            mRideGiverUploadview.setErrortext("No internet connection is available.",1);
        }
    }

    /**
     * Parameter names match the licence upload: front_* carries the insurance, back_* the RC, and
     * the last two strings are the RC and insurance flags in that order.
     */
    public void Uploaddocuments_sending(final String front_image,final String back_image,final String front_filename,
                                        final String back_filename,final String onlinecustomerid,final String Ridertype,
                                        final String rcDoumentstatus,final String insurancedocumentstatus){
        // Shown before queuing; both listeners close it.
        mRideGiverUploadview.showProgressdialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.RIDE_GIVER_OTHER_UPLOADE_DOCUMENTS,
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
                        // Same message for every Volley failure type.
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
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();

                // The flag pairs map to fields as follows: "1","1" sends both documents, "1","2"
                // sends only the RC book, and "2","1" sends only the insurance. Example: insurance
                // alone gives doc_vehicle_insurance, doc_vehicle_filename, doc_rc_book_status=2
                // and doc_vechicle_status=1, plus the customer id. Any other pair sends just the
                // customer id, though Uploaddocuments never passes one.
                if(rcDoumentstatus.equals("1")&&insurancedocumentstatus.equals("1")){

                    params.put("doc_vehicle_insurance", front_image);
                    params.put("doc_vehicle_filename", front_filename);
                    params.put("doc_rcbook", back_image);
                    params.put("doc_rcbook_filename", back_filename);
                    params.put("doc_rc_book_status", rcDoumentstatus);
                    params.put("doc_vechicle_status", insurancedocumentstatus);

                }else if(rcDoumentstatus.equals("1")&&insurancedocumentstatus.equals("2")){
                    params.put("doc_rcbook", back_image);
                    params.put("doc_rcbook_filename", back_filename);
                    params.put("doc_rc_book_status", rcDoumentstatus);
                    params.put("doc_vechicle_status", insurancedocumentstatus);

                }else if(rcDoumentstatus.equals("2")&&insurancedocumentstatus.equals("1")){
                    params.put("doc_vehicle_insurance", front_image);
                    params.put("doc_vehicle_filename", front_filename);
                    params.put("doc_rc_book_status", rcDoumentstatus);
                    params.put("doc_vechicle_status", insurancedocumentstatus);
                }

                // Added after the branches so it is in every body.
                params.put("onlinecustomerid", onlinecustomerid);

                Log.e("Parameters-->", "" +params );

                return params;
            }

        };
        // A retry count of -1 means no retry; the first failure goes to the error listener.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));//Change Default retry interval and request limit for this perticular request
        requestQueue.add(postRequest);
    }


    /**
     * Status 1 moves on to terms and conditions; 2 shows a toast rather than the view's error
     * text; any other status does nothing further.
     */
    public void getmessagejsondata(String response){

        try {
            JSONObject jsonObject = new JSONObject(response);
            int status = jsonObject.getInt("status");
            if(status==1){
                mRideGiverUploadview.navigatetotermsandconditions();
            }else if(status==2){
                ct.showMessage("Something went wrong at server end");
            }

        } catch (JSONException e) {

            // Reached for non-JSON replies or a missing or non-integer status; no message is
            // shown, only the stack trace.
            mRideGiverUploadview.dismissProgressdialog();
            e.printStackTrace();
        }
    }
}

/*
 * Presenter for the profile screen. It reads the online customer id that Mobileregisterimpl stored
 * in the shared preferences file and, when the device is online, posts it to the profile-details
 * endpoint. The returned fields are passed to the view in a single call. The other methods only
 * forward clicks to view navigation, and the progress dialog shown before the request is closed by
 * whichever Volley listener runs.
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
import com.cydedex.ridoapp.View.profileview;
import com.cydedex.ridoapp.presenter.MyAccountpresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountImpl implements MyAccountpresenter{

    /**
     * Same file name as the registration presenter, which is where "Online_customerid" is written.
     */
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";
    private profileview rprofileview;
    Rido rd;
    SharedPreferences sharedPreferences;

    public static MyAccountImpl newInstance(profileview rprofileview){
        return new MyAccountImpl(rprofileview);
    }

    public MyAccountImpl(profileview rprofileview){
        this.rprofileview = rprofileview;
        rd = new Rido(rprofileview.getContext());
        sharedPreferences = rprofileview.getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
    }
    @Override
    public void gettingprofiledetails() {
        // Falls back to an empty string when no registration has stored an id, and that empty
        // value is still posted if the device is online.
        String Customerid = sharedPreferences.getString("Online_customerid","");
        if (rd.isConnectingToInternet()) {
            Requesting_profile_datas(Customerid);
        }else{
            // When offline, no request is made and no dialog is shown.
            rprofileview.setErrortext("No internet connection is available.",1);
        }
    }

    @Override
    public void LogoutClick() {

        rprofileview.navigate_to_LoginActivity();
    }
    @Override
    public void OnClickAddressEdit() {
        rprofileview.navigate_to_uploadDocuments();
    }

    @Override
    public void OnClickMakeandModelEdit() {
        rprofileview.navigate_to_Makeandmodel();
    }

    @Override
    public void OnlinePasswordEdit() {
        rprofileview.navigate_to_changepassword();
    }

    /////////////////////Profile View Method/////////////////////////
    public void Requesting_profile_datas(final String CustomerId){
        rprofileview.showProgressdialog();
        // Same endpoint as the refer-and-earn presenter, which uses only the referral code from
        // the reply.
        StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.RIDE_PROFILE_DETAILS,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        rprofileview.disProgressdialog();
                        Getting_profile_datas( response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        rprofileview.disProgressdialog();
                        rprofileview.setErrortext("Server not responding. Please try Again later...!",1);
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                        } else if (error instanceof AuthFailureError) {

                        } else if (error instanceof ServerError) {


                        } else if (error instanceof NetworkError) {

                        } else if (error instanceof ParseError) {

                        }
                    }
                }

        ){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The customer id is the only field in the form body.
                params.put("onlinecustomerid", CustomerId);
                Log.e("Parameters-->",""+params);
                return params;
            }
        };
        // A zero initial timeout and a maximum of -1 retries mean Volley does not resend a failed
        // request; each call also builds its own queue.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(rprofileview.getContext());
        requestQueue.add(postRequest);
    }

    public void Getting_profile_datas(String response){
        try {
            // Every field is read with getString, which throws when a key is missing, so a success
            // reply that lacks any one field sets nothing on the view.
            JSONObject jsonObject = new JSONObject(response);
            int success = jsonObject.getInt("status");
            // Only status 1 updates the view; for other statuses the dialog is already closed and
            // the screen stays unchanged.
            if(success == 1) {
                String Customertype = jsonObject.getString("customer_type");
                String name = jsonObject.getString("customer_name");
                String Email = jsonObject.getString("customer_email");
                String MobileNo = jsonObject.getString("customer_mobile");
                String Gender = jsonObject.getString("customer_gender");
                String DateofBirth = jsonObject.getString("customer_dateofbirth");
                String Address = jsonObject.getString("customer_address");
                String Makeandmodel = jsonObject.getString("customer_make_and_model");
                 String password = jsonObject.getString("customer_password");
                String registration_mode = jsonObject.getString("customer_registration_mode");
                String Profile_image = jsonObject.getString("customer_photo");

                // The argument order differs from the reading order: image first, then name,
                // email, mobile, gender, date of birth, address, make and model, password,
                // customer type and registration mode.
                rprofileview.SetprofileInformation(Profile_image, name, Email, MobileNo, Gender, DateofBirth,
                        Address, Makeandmodel,password,Customertype,registration_mode);

            }

        } catch (JSONException e) {
            // Repeats the dismissal for a body that is not JSON.
            rprofileview.disProgressdialog();
            e.printStackTrace();
        }
    }



}

/*
 * Validates a change-password form and, when every rule passes, posts the stored customer id with
 * the old and new passwords to the server through Volley, then turns the returned status into a
 * message on the view. OnclickSubmitted runs the checks and calls Requesting_Changepassword_datas,
 * whose success listener hands the body to Getting_profile_datas. The progress bar is shown before
 * the request and dismissed on each status branch, on a parse failure and on a network error. The
 * customer id is read from the shared preferences file named by MyPREFERENCES.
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
import com.cydedex.ridoapp.View.Changepasswordview;
import com.cydedex.ridoapp.presenter.Changepasswordpresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangepasswordImpl implements Changepasswordpresenter {

    private Changepasswordview rChangepasswordview;
    /**
     * Same file name as in ContactUsImpl, so both presenters read Online_customerid from one
     * preferences file.
     */
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";
    SharedPreferences sharedPreferences;

    Rido rd;
    /**
     * Factory that only delegates to the constructor.
     */
    public static ChangepasswordImpl newInstance(Changepasswordview rChangepasswordview){
        return new ChangepasswordImpl(rChangepasswordview);
    }


    /**
     * The view's getContext() must already be usable here, because rd and the preferences are both
     * built from it immediately.
     */
    public ChangepasswordImpl(Changepasswordview rChangepasswordview) {
        this.rChangepasswordview = rChangepasswordview;
        rd = new Rido(rChangepasswordview.getContext());
        sharedPreferences = rChangepasswordview.getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

    }

    /**
     * The checks form one else-if chain, so only the first failing rule is reported; e.g. old
     * password "abc" with new password "12345" stops at the length rule with "Password must be
     * minimum 6 characters." and nothing is sent. The request goes out only when a connection is
     * reported and every check passes.
     */
    @Override
    public void OnclickSubmitted() {

        if (rd.isConnectingToInternet()) {
            if (rChangepasswordview.getOldPassword().equals("")) {
                rChangepasswordview.setErrortext("Old Password is required.", 1);
            } else if (rChangepasswordview.getNewPassword().equals("")) {
                rChangepasswordview.setErrortext("New Password is Required.", 1);
            }else if(rChangepasswordview.getNewPassword().length()<6){
                rChangepasswordview.setErrortext("Password must be minimum 6 characters.", 1);
            } else if (rChangepasswordview.getConfirmpassword().equals("")) {
                rChangepasswordview.setErrortext("Confirm Password is required.", 1);
            } else if (rChangepasswordview.getConfirmpassword().equals("")) {
                rChangepasswordview.setErrortext("Confirm Password is required.", 1);
            } else if (!checkPassWordAndConfirmPassword(rChangepasswordview.getNewPassword(),
                    rChangepasswordview.getConfirmpassword())) {
                rChangepasswordview.setErrortext("Password mismatch.", 1);
            }else {
                // Falls back to an empty string when no id has been stored, and that empty value
                // is still sent.
                String Customerid=sharedPreferences.getString("Online_customerid","");
                Requesting_Changepassword_datas(Customerid,rChangepasswordview.getOldPassword(),rChangepasswordview.getNewPassword());
            }
        }else {
            rChangepasswordview.setErrortext("No internet connection is available.",1);
        }
    }

    /**
     * Posts to Urls.COMMONURLID + Urlid.RIDER_CHANGE_PASSWORD; Volley delivers the result later on
     * the main thread, so this method returns before anything is known and all view updates happen
     * in the listeners.
     */
    public void Requesting_Changepassword_datas(final String CustomerId, final String OldPassword, final String NewPassword) {
        rChangepasswordview.showProgressbar();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.RIDER_CHANGE_PASSWORD,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Getting_profile_datas(response);
                        Log.e("ContactResponse--->", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every kind of Volley error gets the same dismissal and the same generic
                        // message.
                        rChangepasswordview.dismissProgressbar();
                        rChangepasswordview.setErrortext("Server not responding. Please try Again later...!",1);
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
            // Builds the POST form body; these key strings are what the server reads, so renaming
            // one breaks the request.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("onlinecustomerid",CustomerId);
                params.put("customer_oldpassword",OldPassword);
                params.put("customer_newassword",NewPassword);
                return params;
            }
        };
        int socketTimeout = 0;
        // A retry count of -1 leaves DefaultRetryPolicy with no attempts remaining, so a failed
        // request is not resent and goes straight to the error listener.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        // A queue is created from the view's context on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(rChangepasswordview.getContext());
        requestQueue.add(postRequest);
    }

    /**
     * Expects a JSON object with an integer "status": 1 shows success and clears the fields
     * through Emptydata, 2 reports a wrong old password and leaves the input in place, and any
     * other value shows the generic server message. For example {"status":2} keeps the fields
     * filled so the user can retype only the old password.
     */
    public void Getting_profile_datas(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            int success=jsonObject.getInt("status");
            if(success==1){
                rChangepasswordview.setErrortext("Your Password changed successfully.",1);
                rChangepasswordview.dismissProgressbar();
                rChangepasswordview.Emptydata();
            }else if(success==2){
                rChangepasswordview.setErrortext("Your Old Password is incorrect.",1);
                rChangepasswordview.dismissProgressbar();

            }else {
                rChangepasswordview.setErrortext("Server not responding. Please try Again later...!",1);
                rChangepasswordview.dismissProgressbar();
            }

        } catch (JSONException e) {
            // A body that is not JSON, or has no integer status, only closes the progress bar and
            // shows no message.
            rChangepasswordview.dismissProgressbar();
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when both strings are non-null and equal, so a null on either side counts
     * as a mismatch.
     */
    public boolean checkPassWordAndConfirmPassword(String password,String confirmPassword)
    {
        boolean pstatus = false;
        if (confirmPassword != null && password != null)
        {
            if (password.equals(confirmPassword))
            {
                pstatus = true;
            }
        }
        return pstatus;
    }
}

/*
 * Presenter for choosing a vehicle make and model as a ride giver. It uses three Volley POST
 * calls: one loads the makes, one loads the models of a chosen make, and one submits the vehicle
 * details. Each call shows a progress dialog and dismisses it in both listeners, then hands the
 * raw reply to a parser that reads an integer "status" and acts only when it is 1. The make and
 * model lists live in public static fields shared by every instance, so each parser clears and
 * rebuilds them before passing them to the view. Loading makes also resets the models to a
 * placeholder.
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
import com.cydedex.ridoapp.View.RideGiverselectionview;
import com.cydedex.ridoapp.Widgets.CustomToast;
import com.cydedex.ridoapp.presenter.Ridegiverpresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RidegiverImpl implements Ridegiverpresenter {
    private RideGiverselectionview mRideGiverselectionview;
    Rido rd;
    SharedPreferences sharedPreferences;
    RequestQueue requestQueue;
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";

    /**
     * Parallel lists, where the name at index i belongs to the id at index i. Being static, they
     * are shared by all instances, so a reply handled by one presenter overwrites what another
     * built.
     */
    public static List<String> makesname = new ArrayList<String>();
    public static List<String> makeid = new ArrayList<String>();
    /**
     * Same pairing for models; after a make load they hold only the "Model"/"00" placeholder until
     * a model reply arrives.
     */
    public static List<String> modelname = new ArrayList<String>();
    public static List<String> modelid = new ArrayList<String>();
    CustomToast ct;


    public static RidegiverImpl newInstance(RideGiverselectionview mRideGiver_selectionview) {
        return new RidegiverImpl(mRideGiver_selectionview);

    }

    /**
     * Everything comes from the view's Context: the MyPREFERENCES file opened in private mode, and
     * a new Volley request queue for each presenter instance, which every later request goes
     * through.
     */
    public RidegiverImpl(RideGiverselectionview mRideGiver_selectionview) {
        this.mRideGiverselectionview = mRideGiver_selectionview;
        rd = new Rido(this.mRideGiverselectionview.getContext());
        sharedPreferences = this.mRideGiverselectionview.getContext().getSharedPreferences(MyPREFERENCES, this.mRideGiverselectionview.getContext().MODE_PRIVATE);
        ct = new CustomToast(this.mRideGiverselectionview.getContext());
        requestQueue = Volley.newRequestQueue(this.mRideGiverselectionview.getContext());


    }

    @Override
    public void onadddataofmake() {
        if (rd.isConnectingToInternet()) {
            Getting_make_data();
        } else {
            mRideGiverselectionview.setErrortext("No internet connection is available.", 1);
        }
    }

    @Override
    public void onadddataofmodel() {
        if (rd.isConnectingToInternet()) {
            // The make id is read from the view at call time and sent as the "make" POST
            // parameter; it is not checked here.
            Getting_model_data(mRideGiverselectionview.getmakeid());
        } else {
            mRideGiverselectionview.setErrortext("No internet connection is available.", 1);
        }
    }

    @Override
    public void oncontinuetoupload() {
        if (rd.isConnectingToInternet()) {
            // Id "00" belongs to the placeholder heading both lists, so it means nothing was
            // picked; id "0" is the appended "Others" make, which needs free text. The checks run
            // in order, so make "0" with model "00" reports "Please choose the Model." before the
            // Others text is looked at.
            if (mRideGiverselectionview.getmakeid().equals("00")) {
                mRideGiverselectionview.setErrortext("Please choose the Make.", 1);
            } else if (mRideGiverselectionview.getmodelid().equals("00")) {
                mRideGiverselectionview.setErrortext("Please choose the Model.", 1);
            } else if (mRideGiverselectionview.getmakeid().equals("0") && mRideGiverselectionview.getothermakeandmodel().equals("")) {
                mRideGiverselectionview.setErrortext("Please enter other Make and Model.", 1);
            } else {
                // Both values come from shared preferences written elsewhere; a missing key yields
                // "" and is sent as is.
                final String customeronlineid = sharedPreferences.getString("Online_customerid", "");
                final String Ride_type = sharedPreferences.getString("selected_ride_type", "");
                // Registration number and colour are not validated here; the other make/model text
                // is required only in the Others case.
                Sending_make_and_modeldata(customeronlineid,
                        mRideGiverselectionview.getmakeid(),
                        mRideGiverselectionview.getmodelid(),
                        mRideGiverselectionview.getothermakeandmodel(),
                        mRideGiverselectionview.getVehicleRegistrationno(),
                        mRideGiverselectionview.getVehiclecolor(),
                        Ride_type);
            }


        } else {
            mRideGiverselectionview.setErrortext("No internet connection is available.", 1);
        }
    }

    /**
     * The make request carries no POST parameters, and the dialog is dismissed before parsing, so
     * it is already gone when the view receives the lists.
     */
    public void Getting_make_data() {
        mRideGiverselectionview.showProgressdialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.RIDE_GIVER_MAKE_VIEW, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mRideGiverselectionview.dismissProgressdialog();
                get_make_json_data(response);
                Log.e("response--->", response);

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mRideGiverselectionview.dismissProgressdialog();
                        mRideGiverselectionview.setErrortext("Server not responding. Please try Again later...!", 1);
                        // Every branch is empty, so any failure type ends with the same generic
                        // message set above.
                        if (error instanceof TimeoutError) {
                        } else if (error instanceof NoConnectionError) {
                        } else if (error instanceof AuthFailureError) {
                        } else if (error instanceof ServerError) {
                        } else if (error instanceof NetworkError) {
                        } else if (error instanceof ParseError) {
                        }
                    }
                }
        );
        // A zero socket timeout is handed to the HTTP stack, which for HttpURLConnection means no
        // time limit. With a max retry count of -1, the first failure raises Volley's count to 1,
        // which is not <= -1, so the request is never retried and the backoff multiplier has no
        // effect.
        int socketTimeout = 0;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        requestQueue.add(postRequest);
    }

    /**
     * Expects {"status":1,"make":[{"makemodel_nmae":..,"makemodel_id":..}]}. Example: makes A (id
     * 5) and B (id 7) give names [Make, A, B, Others] and ids [00, 5, 7, 0]. The lists are cleared
     * before status is checked, so any other status leaves them empty and the view is not told.
     */
    public void get_make_json_data(String json) {

        try {


            JSONObject jsonObject = new JSONObject(json);
            int success = jsonObject.getInt("status");


            makesname.clear();
            makeid.clear();
            if (success == 1) {
                JSONArray jsonMainNode = jsonObject.getJSONArray("make");
                makesname.add("Make");

                makeid.add("00");
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    String makemodename = jsonChildNode.getString("makemodel_nmae");
                    String makemodeid = jsonChildNode.getString("makemodel_id");
                    makesname.add(makemodename);
                    makeid.add(makemodeid);
                }
                makesname.add("Others");
                makeid.add("0");
                mRideGiverselectionview.Add_all_make(makesname, makeid);
                // The view then gets a model list holding only the placeholder until
                // Getting_model_data runs for some make.
                modelname.clear();
                modelid.clear();
                modelname.add("Model");
                modelid.add("00");
                mRideGiverselectionview.Add_all_model(modelname, modelid);

            }

        } catch (JSONException e) {
            mRideGiverselectionview.dismissProgressdialog();
            e.printStackTrace();

        }


    }

    /**
     * Makeid is captured by the anonymous request and returned from getParams when Volley builds
     * the POST body, so the value sent is the one passed here, not re-read from the view.
     */
    public void Getting_model_data(final String Makeid) {
        mRideGiverselectionview.showProgressdialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.RIDE_GIVER_MODEL_VIEW, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mRideGiverselectionview.dismissProgressdialog();
                get_model_json_data(response);
                Log.e("response--->", response);

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mRideGiverselectionview.dismissProgressdialog();
                        mRideGiverselectionview.setErrortext("Server not responding. Please try Again later...!", 1);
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
                params.put("make", Makeid);
                Log.e("Parameters-->", "" + params);
                return params;
            }
        };
        // Same policy as the make request: zero timeout, no retries.
        int socketTimeout = 0;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        requestQueue.add(postRequest);
    }

    /**
     * Same flow as the make parser but reading the "model" array with "model_nmae"/"model_id", and
     * with no Others entry appended. Example: one model X with id 12 gives [Model, X] and [00,
     * 12].
     */
    public void get_model_json_data(String json) {

        try {


            JSONObject jsonObject = new JSONObject(json);
            int success = jsonObject.getInt("status");


            modelname.clear();
            modelid.clear();
            if (success == 1) {
                JSONArray jsonMainNode = jsonObject.getJSONArray("model");
                modelname.add("Model");

                modelid.add("00");
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    String makemodename = jsonChildNode.getString("model_nmae");
                    String makemodeid = jsonChildNode.getString("model_id");
                    modelname.add(makemodename);
                    modelid.add(makemodeid);
                }

                mRideGiverselectionview.Add_all_model(modelname, modelid);

            }

        } catch (JSONException e) {
            mRideGiverselectionview.dismissProgressdialog();
            e.printStackTrace();

        }


    }

    /**
     * The seven strings map one to one onto POST keys in getParams; for example, the make id goes
     * under "customer_makemodel" and the model id under "doc_model_id".
     */
    public void Sending_make_and_modeldata(final String Online_customer_id,
                                           final String Customer_make_id,
                                           final String Customer_model_id,
                                           final String Customer_other_make_and_model,
                                           final String Customer_vehicle_number,
                                           final String Customer_vehicle_color,
                                           final String Customer_Ride_type) {
        mRideGiverselectionview.showProgressdialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.RIDE_GIVER_VEHICLE_INFO_SUBMIT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mRideGiverselectionview.dismissProgressdialog();
                Sending_makemodel_jsondata(response);
                Log.e("response--->", response);

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mRideGiverselectionview.dismissProgressdialog();
                        mRideGiverselectionview.setErrortext("Server not responding. Please try Again later...!", 1);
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
                params.put("onlinecustomerid", Online_customer_id);
                params.put("customer_makemodel", Customer_make_id);
                params.put("doc_model_id", Customer_model_id);
                params.put("customer_makemodelname", Customer_other_make_and_model);
                params.put("customer_vehicleregisterno", Customer_vehicle_number);
                params.put("customer_vehiclecolor", Customer_vehicle_color);
                params.put("customer_type", Customer_Ride_type);
                Log.e("Parameters-->", "" + params);
                return params;
            }
        };
        // Zero timeout and a retry count of -1 again, so a failed submit is reported once and
        // never resent.
        int socketTimeout = 0;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        requestQueue.add(postRequest);
    }

    /**
     * Only status 1 navigates onward. Any other status leaves the user here, with the dialog
     * already dismissed and no message shown.
     */
    public void Sending_makemodel_jsondata(String json) {

        try {


            JSONObject jsonObject = new JSONObject(json);
            int success = jsonObject.getInt("status");

            if (success == 1) {
                mRideGiverselectionview.navigateToRideUploadselection();
            }

        } catch (JSONException e) {
            mRideGiverselectionview.dismissProgressdialog();
            e.printStackTrace();

        }


    }

}

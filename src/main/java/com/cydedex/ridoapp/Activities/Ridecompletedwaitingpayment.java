/*
 * Shows a finished ride to the rider and collects their cost share through the Paytm payment SDK.
 * On creation it marks a payment as pending in shared preferences and asks the presenter for the
 * ride data, which comes back through Ride_Taker_completed_details and fills the labels and
 * shareAmount. Pressing Pay now posts the job and customer ids to the server for an order id,
 * stores it, and starts the Paytm transaction only when the reply has status 1. The outcome is
 * reported back with status "1" or "2", and success clears the pending keys and leads on to the
 * Feedback screen.
 */
package com.cydedex.ridoapp.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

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
import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.Utils.Urlid;
import com.cydedex.ridoapp.Utils.Urls;
import com.cydedex.ridoapp.View.Ridecompletedwaitingpaymentview;
import com.cydedex.ridoapp.Widgets.ViewDialog;
import com.cydedex.ridoapp.presenter.PresenterImpl.RidecompletedwaitingImpl;
import com.cydedex.ridoapp.presenter.Ridecompletedwaitingpresenter;
import com.paytm.pgsdk.PaytmMerchant;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for Ridecompletedwaitingpresenter and drives the payment flow itself with
 * Volley requests and the Paytm SDK.
 */
public class Ridecompletedwaitingpayment extends BaseActivity implements Ridecompletedwaitingpaymentview{
    /**
     * Name of the private preferences file that carries the job id, customer details and
     * pending-payment keys between the methods below.
     */
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles" ;
    TextView Ride_taker_amount_share_textview,Ride_completed_typeofride,Ride_completed_pickupaddress,Ride_completed_dropoffaddress,Ride_completed_date,Ride_completed_time,Ride_completed_distance,Ride_completed_amout;
    Button Ride_completed_close_btn,Ride_completed_Paynow_btn;
    /**
     * Raw amount charged as TXN_AMOUNT; it stays "0" until Ride_Taker_completed_details sets it.
     */
    String shareAmount ="0";
    Ridecompletedwaitingpresenter rRideCompletepresenter;
    ProgressDialog progressDialog;
    /**
     * Recreated on each network call and used here only for its connectivity check.
     */
    Rido rd;

    /**
     * Partner name kept from the ride details so it can be forwarded to Feedback.
     */
    String Ride_part_Name ="";
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ridecompletedwaitingpayment);
        progressDialog = new ProgressDialog(this);
        Ride_taker_amount_share_textview = (TextView) findViewById(R.id.Ride_taker_amount_share_textview);
        Ride_completed_typeofride =  (TextView) findViewById(R.id.Ride_completed_typeofride);
        Ride_completed_pickupaddress =  (TextView) findViewById(R.id.Ride_completed_pickupaddress) ;
        Ride_completed_dropoffaddress =  (TextView) findViewById(R.id.Ride_completed_dropoffaddress) ;
        Ride_completed_date =  (TextView) findViewById(R.id.Ride_completed_date) ;
        Ride_completed_time =  (TextView) findViewById(R.id.Ride_completed_time) ;
        Ride_completed_distance =  (TextView) findViewById(R.id.Ride_completed_distance) ;
        Ride_completed_amout =  (TextView) findViewById(R.id.Ride_completed_amout) ;
        Ride_completed_close_btn = (Button)findViewById(R.id.Ride_completed_close_btn);
        Ride_completed_Paynow_btn = (Button)findViewById(R.id.Ride_completed_Paynow_btn);
        rRideCompletepresenter = RidecompletedwaitingImpl.newInstance(this);

        // Forces the pay state whatever the layout defaults are: Pay now shown, Close hidden.
        if(Ride_completed_Paynow_btn.getVisibility()== View.GONE){
            Ride_completed_Paynow_btn.setVisibility(View.VISIBLE);
        }
        if(Ride_completed_close_btn.getVisibility()== View.VISIBLE){
            Ride_completed_close_btn.setVisibility(View.GONE);
        }
        // This label text is later forwarded to Feedback as Share_Text_view.
        Ride_taker_amount_share_textview.setText("Cost Share");

        Ride_completed_Paynow_btn.setOnClickListener(new Paynow_button_clik());
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // For example, a stored job id of 57 gives the preset order id RIDOORDER57 below.
        String RideJobid  = sharedPreferences.getString("Rido_Job_ID_for_Both" ,"");
        // Mark a payment as pending and preset an order id derived from the job id
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("rido_paynow_status_code",1);
        editor.putString("rido_last_ride_order_id","RIDOORDER"+RideJobid);
        // commit writes synchronously, so these keys are already stored before any later read of
        // them.
        editor.commit();

        // The ride summary arrives asynchronously through Ride_Taker_completed_details.
        rRideCompletepresenter.Getting_Ride_taker_completed_Data();
    }

    /**
     * View callback that fills the summary; the amount is kept raw in shareAmount for payment and
     * shown with the R.string.Rs prefix, so "150" displays as that prefix followed by 150.
     */
    @Override
    public void Ride_Taker_completed_details(String Typeofride,String pickupaddress,String dropoffaddress, String dates, String time, String distance,String amount,String Ride_partner_name) {

        shareAmount = amount;
        Ride_part_Name = Ride_partner_name;
        Ride_completed_typeofride.setText(Typeofride);
        Ride_completed_pickupaddress.setText(pickupaddress);
        Ride_completed_dropoffaddress.setText(dropoffaddress);
        Ride_completed_date.setText(dates);
        Ride_completed_time.setText(time);
        Ride_completed_distance.setText(distance);
        Ride_completed_amout.setText(getResources().getString(R.string.Rs)+amount);

    }

    /**
     * Builds the Paytm order from stored preferences plus shareAmount and launches the production
     * payment flow. ORDER_ID is read from preferences here, so the order id must be committed
     * first, as Ride_Payment_Getting_Order_ID does before calling this.
     */
    public void onStartTransaction(){
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String RidoOrderID  = sharedPreferences.getString("rido_last_ride_order_id" ,"");
        String Customerid = sharedPreferences.getString("Online_customerid", "");
        String MobileNo  = sharedPreferences.getString("Rido_Customer_MobileNo" ,"");
        String Emails  = sharedPreferences.getString("Rido_Customer_emailid_for_ride" ,"");

        //Production
        PaytmPGService Service = PaytmPGService.getProductionService();

        Map<String, String> paramMap = new HashMap<String, String>();

        paramMap.put("ORDER_ID", RidoOrderID);
        paramMap.put("MID","YOUR_PAYTM_MERCHANT_ID");
        paramMap.put("CUST_ID", Customerid);
        paramMap.put("CHANNEL_ID", "WAP");
        paramMap.put("INDUSTRY_TYPE_ID", "Retail120");
        paramMap.put("WEBSITE", "YOUR_PAYTM_WEBSITE");
        paramMap.put("TXN_AMOUNT", shareAmount);
        paramMap.put("THEME", "merchant");
        paramMap.put("EMAIL",""+Emails);
        paramMap.put("MOBILE_NO",""+MobileNo);


        // The order carries the parameter map; the merchant object pairs the checksum generation
        // and verification endpoints.
        PaytmOrder Order = new PaytmOrder(paramMap);
        PaytmMerchant Merchant = new PaytmMerchant(
                "https://demo.carpool.example/rido_new/webservices/new/Paytm_CheckSum_Kit/generateChecksum.php",
                "https://demo.carpool.example/rido_new/webservices/new/Paytm_CheckSum_Kit/verifyChecksum.php");



        // initialize must run before startPaymentTransaction, which opens the payment screen and
        // reports through the callback below.
        Service.initialize(Order,Merchant, null);
        Service.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {
            @Override
            public void someUIErrorOccurred(String inErrorMessage) {

            }

            @Override
            public void onTransactionSuccess(Bundle inResponse) {

                // Reports success before the keys are removed: Ride_Payment_Statistics_process
                // reads rido_last_ride_order_id immediately, so swapping these steps would send an
                // empty order id.
                Ride_Payment_Statistics_process("1");
                sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                // Removing both keys ends the pending-payment state set in onCreate and by the
                // order-id request.
                sharedPreferences.edit().remove("rido_paynow_status_code").commit();
                sharedPreferences.edit().remove("rido_last_ride_order_id").commit();
                final Dialog dialog = new Dialog(Ridecompletedwaitingpayment.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so the OK button is the only way out of the thank-you dialog.
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable
                        (Color.TRANSPARENT));
                dialog.setContentView(R.layout.thankyoudialog);
                Button dialogButton = (Button) dialog.findViewById(R.id.Thank_you_ok_button);
                // on click, open the feedback screen and close this one
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands Feedback the share label, raw amount, distance text and partner
                        // name.
                        Intent GotoFeedback = new Intent(Ridecompletedwaitingpayment.this, Feedback.class);
                        GotoFeedback.putExtra("Share_Text_view",Ride_taker_amount_share_textview.getText().toString());
                        GotoFeedback.putExtra("Share_Amount",shareAmount);
                        GotoFeedback.putExtra("Share_km",Ride_completed_distance.getText().toString());
                        GotoFeedback.putExtra("Ride_Partner_Name_to_feedback",Ride_part_Name);
                        startActivity(GotoFeedback);
                        // finish removes this screen so the rider does not come back to it after
                        // Feedback.
                        finish();
                        dialog.dismiss();


                    }
                });

                dialog.show();

            }

            @Override
            public void onTransactionFailure(String inErrorMessage, Bundle inResponse) {

                // Failure reports "2" but keeps the pending keys, so Pay now can be pressed again;
                // the next order-id reply overwrites the stored order id.
                Ride_Payment_Statistics_process("2");
                 Log.d("LOG", "Payment Transaction Failed " + inErrorMessage);
                 ViewDialog alert = new ViewDialog(Ridecompletedwaitingpayment.this);
                 alert.showDialog(Ridecompletedwaitingpayment.this,"Payment Transaction Failed.Please try again.",0, "Ok");

            }

            @Override
            public void networkNotAvailable() {

            }

            @Override
            public void clientAuthenticationFailed(String inErrorMessage) {

            }

            @Override
            public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {


            }

            @Override
            public void onBackPressedCancelTransaction() {
            }


        });
    }

    /**
     * Empty body, so the back key does not close this screen while payment is pending.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Pay now handler; each press starts a fresh order-id request.
     */
    class Paynow_button_clik implements View.OnClickListener {

        @Override
        public void onClick(View v) {
           Ride_Payment_Getting_Order_ID();


        }
    }

    /**
     * Asks the server for an order id for this job and customer, and on status 1 stores it and
     * starts the Paytm transaction.
     */
    public void Ride_Payment_Getting_Order_ID() {
        rd = new Rido(this);
        // When offline, only a dialog is shown and no request is made.
        if(rd.isConnectingToInternet()){
            sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            final String Jobid  = sharedPreferences.getString("Rido_Job_ID_for_Both" ,"");
            final  String Customerid = sharedPreferences.getString("Online_customerid", "");
            // The spinner is non-cancelable and is dismissed in both the success and error
            // listeners.
            showProgressdialog();
            StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.RIDO_RIDE_TAKER_PAYMENT_PROCESS,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("ridetakercompleted--->", response);
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // getInt throws if "status" is missing or not numeric, which the
                                // catch below absorbs; statuses other than 1 and 2 show nothing.
                                int success = jsonObject.getInt("status");
                                if(success==1){
                                    sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putInt("rido_paynow_status_code",1);
                                    editor.putString("rido_last_ride_order_id",jsonObject.getString("ride_order_id"));
                                    // Committed before onStartTransaction because that method
                                    // reads the order id back from preferences.
                                    editor.commit();
                                    onStartTransaction();
                                }else if(success==2){
                                    ViewDialog alert = new ViewDialog(Ridecompletedwaitingpayment.this);
                                    alert.showDialog(Ridecompletedwaitingpayment.this,"Server not Responding Please try Again.",0, "Ok");
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }


                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Every error path dismisses the spinner so the screen is not left
                            // blocked.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            if (error instanceof TimeoutError || error instanceof NoConnectionError) {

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
                    params.put("ride_job_id",Jobid);
                    params.put("ride_customer_id",Customerid);

                    Log.e("Parameters-->", "" + params);
                    return params;
                }

            };
            // A zero initial timeout with a negative retry count leaves Volley no retry attempts
            // for this request.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // A new request queue is created for each call.
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(postRequest);
        }else{

            new ViewDialog(this).showDialog(this, "No internet connection is available.", 0, "Ok");
        }
    }

    /**
     * Reports the payment outcome to the server; within this class "1" is sent on success and "2"
     * on failure.
     */
    public void Ride_Payment_Statistics_process(String paymentStatus) {
        rd = new Rido(this);
        if(rd.isConnectingToInternet()){
            sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            final String Jobid  = sharedPreferences.getString("Rido_Job_ID_for_Both" ,"");
            final  String Customerid = sharedPreferences.getString("Online_customerid", "");
            // Read at call time, not when the request is sent, which is why callers must report
            // before clearing this key.
            final  String Ride_order_id = sharedPreferences.getString("rido_last_ride_order_id", "");
            showProgressdialog();
            StringRequest postRequest = new StringRequest(Request.Method.POST, Urls.COMMONURLID + Urlid.RIDO_RIDE_TAKER_PAYMENT_STATISTICS_PROCESS,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("ridetakercompleted--->", response);
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int success = jsonObject.getInt("status");
                                // Status 1 needs no further UI, since the success dialog is
                                // already handled by the Paytm callback.
                                if(success==1){

                                }else if(success==2){
                                    ViewDialog alert = new ViewDialog(Ridecompletedwaitingpayment.this);
                                    alert.showDialog(Ridecompletedwaitingpayment.this,"Server not Responding Please try Again.",0, "Ok");
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }


                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            if (error instanceof TimeoutError || error instanceof NoConnectionError) {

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
                    params.put("ride_job_id",Jobid);
                    params.put("ride_customer_id",Customerid);
                    params.put("payment_status",paymentStatus);
                    params.put("ride_order_id",Ride_order_id);
                    Log.e("Parameters-->", "" + params);
                    return params;
                }

            };
            postRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(postRequest);
        }else{

            new ViewDialog(this).showDialog(this, "No internet connection is available.", 0, "Ok");
        }
    }
    /**
     * Shows the given message in a dialog; the int argument is ignored.
     */
    @Override
    public void setErrortext(String msg, int i) {
        ViewDialog alert = new ViewDialog(this);
        alert.showDialog(getActivity(),msg, 0,"Ok");
    }

    /**
     * Shared by both requests; being non-cancelable, it stays up until a listener or onStop
     * dismisses it.
     */
    public void showProgressdialog(){
        progressDialog.setMessage("Loading Please wait....");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    /**
     * Dismisses only when showing, the same guard the listeners use.
     */
    public void dismissProgressdialog(){
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }

    }
    /**
     * Dismisses the spinner so it is not left showing once the activity is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }

    }
}

/*
 * Coupon screen that loads the referral and direct coupons held by the stored customer, lets the
 * user pick one or type a code, and records the choice in shared preferences before opening
 * MainscreeActivity. onCreate wires the views and at once posts the availability request. Its
 * reply sets three status fields (0 before any reply, 1 available, 2 not) and fills the referral
 * id and the direct-coupon list, and the Check button reads those fields to show or hide views. A
 * typed code goes through Apply_Coupon_code, and its reply chooses a dialog by coupon_status.
 * Every selection path writes rido_coupon_id and rido_direct_coupon_status and passes
 * couponcodeStatus 1.
 */
package com.cydedex.ridoapp.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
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
import com.cydedex.ridoapp.Adapters.CouponAdapter;
import com.cydedex.ridoapp.Model.Rido;
import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.Utils.Urlid;
import com.cydedex.ridoapp.Utils.Urls;
import com.cydedex.ridoapp.Widgets.Dismisskeypadlistner;
import com.cydedex.ridoapp.Widgets.ViewDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponActivity extends AppCompatActivity {

    EditText Coupon_code_edit_text;
    Button Coupon_cancel_btn;
    Button Coupon_confirm_btn;
    Button Check_available_coupon_btn;
    RadioButton refferal_coupon_item_name;
    ListView Ride_coupon_listview;
    LinearLayout coupon_not_available_layout;
    TextView coupon_not_link_available;
    TextView coupon_not_available;


    /**
     * Private preference file that supplies Online_customerid and receives the chosen coupon id
     * and status.
     */
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";

    /**
     * One map per direct coupon, keyed by the COUPON_CODE constants below. Its order matches the
     * adapter, so a list position indexes it directly.
     */
    ArrayList<HashMap<String, String>> ridecoupon_arraylist = new ArrayList<HashMap<String, String>>();

    Rido rd;
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;

    /**
     * Keys used inside each row map of ridecoupon_arraylist.
     */
    public static String COUPON_CODE_ID = "direct_coupon_id";
    public static String COUPON_CODE = "direct_coupon_code";
    public static String COUPON_CODE_NAME = "direct_coupon_name";
    public static String COUPON_VALIDITY_DATE = "direct_coupon_name";

    CouponAdapter MCouponAdapter;

    /**
     * Empty until the availability reply reports a referral coupon; saved when the referral dialog
     * is confirmed.
     */
    String Refferalcodeid = "";
    /**
     * Set only when a typed code returns coupon_status 2, then written to preferences by
     * GotoMainScreen.
     */
    String DirectCouponID = "";

    /**
     * 2 when the reply reports neither coupon type, 1 otherwise, and 0 before any reply arrives.
     */
    int CouponAvailableStatus = 0;

    /**
     * 1 when a referral coupon exists, 2 when none, and 0 before the reply.
     */
    int Refferalstatus = 0;

    /**
     * 1 when direct coupons were listed, 2 when none, and 0 before the reply.
     */
    int directstatus = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rd = new Rido(this);

        findViewById(R.id.Coupon_parent_layout).setOnClickListener(new Dismisskeypadlistner(this));
        Coupon_code_edit_text = (EditText) findViewById(R.id.Coupon_code_edit_text);
        Coupon_cancel_btn = (Button) findViewById(R.id.Coupon_cancel_btn);
        Coupon_confirm_btn = (Button) findViewById(R.id.Coupon_confirm_btn);
        Check_available_coupon_btn = (Button) findViewById(R.id.Check_available_coupon_btn);
        refferal_coupon_item_name = (RadioButton) findViewById(R.id.coupon_item_name);
        coupon_not_available_layout = (LinearLayout) findViewById(R.id.coupon_not_available_layout);
        coupon_not_link_available = (TextView) findViewById(R.id.coupon_not_link_available);
        coupon_not_available = (TextView) findViewById(R.id.coupon_not_available);


        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        Ride_coupon_listview = (ListView) findViewById(R.id.Ride_coupon_listview);


        Coupon_confirm_btn.setOnClickListener(new Coupon_confirm_btn_click());

        Coupon_cancel_btn.setOnClickListener(new Coupon_cancel_btn_click());

        refferal_coupon_item_name.setOnClickListener(new refferal_coupon_item_name_click());

        Check_available_coupon_btn.setOnClickListener(new Check_Available_coupon_click());
        coupon_not_link_available.setOnClickListener(new Coupon_not_available_click());
        // check coupon available status
        Check_coupon_available_status();

        // Tapping a listed direct coupon stores its id with status "2", the same marker
        // GotoMainScreen uses for a typed code, then opens the main screen and closes this one.
        Ride_coupon_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                SharedPreferences.Editor edt = sharedPreferences.edit();
                edt.putString("rido_coupon_id", ridecoupon_arraylist.get(position).get(COUPON_CODE_ID));
                edt.putString("rido_direct_coupon_status", "2");
                edt.commit();

                Intent Goto = new Intent(CouponActivity.this, MainscreeActivity.class);
                Goto.putExtra("couponcodeStatus", 1);
                startActivity(Goto);
                finish();
            }
        });

        // Confirm starts half transparent and disabled, and the text watcher enables it once the
        // code field holds any text.
        Coupon_confirm_btn.setAlpha((float) 0.5);
        Coupon_confirm_btn.setEnabled(false);

        Coupon_code_edit_text.addTextChangedListener(new Coupon_edittext_changelistner());


    }

    /**
     * Offline, only a dialog appears and no request is sent. A missing customer id is sent as "".
     */
    public void Check_coupon_available_status() {
        if (rd.isConnectingToInternet()) {
            sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            String customerid = sharedPreferences.getString("Online_customerid", "");
            Rido_coupon_view(customerid);
        } else {
            new ViewDialog(CouponActivity.this).showDialog(CouponActivity.this, "No internet connection is available.", 0, "Ok");
        }

    }

    /**
     * Posts the customer id as a form field and hands a successful body to Getting_Coupon_status.
     * Each error branch is empty, so a failed call leaves every status field unchanged.
     */
    public void Rido_coupon_view(final String CustomerId) {

        StringRequest postRequest = new StringRequest(Request.Method.POST,
                Urls.COMMONURLID + Urlid.RIDE_COUPON_VIEW,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Getting_Coupon_status(response);

                        Log.e("Couponresponse--->", response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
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

                params.put("onlinecustomerid", CustomerId);

                Log.e("Parameters-->", "" + params);

                return params;
            }
        };
        // 5000 ms timeout with a retry count of -1, so Volley gives up after the first attempt
        // without retrying.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is created on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(postRequest);

    }

    /**
     * Parses the availability reply. For example, referral_coupon_status 1 with
     * direct_coupon_status 2 yields CouponAvailableStatus 1, Refferalstatus 1 and directstatus 2,
     * while 2 and 2 yields CouponAvailableStatus 2. A missing key throws JSONException, which is
     * caught and logged, leaving the remaining fields as they were.
     */
    public void Getting_Coupon_status(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);

            int Refferalcouponstatus = jsonObject.getInt("refferal_coupon_status");

            int directCouponstatus = jsonObject.getInt("direct_coupon_status");

            if (Refferalcouponstatus == 2 && directCouponstatus == 2) {

                CouponAvailableStatus = 2;
            } else {

                CouponAvailableStatus = 1;
            }

            // When a referral coupon exists, the radio button label gains its validity date and
            // the coupon id is kept for the referral dialog.
            if (Refferalcouponstatus == 1) {

                String direct_Validity_date = jsonObject.getString("refferal_coupon_validitydate");


                refferal_coupon_item_name.setText("Referral coupon - Free Ride - " + direct_Validity_date);

                Refferalcodeid = jsonObject.getString("refferal_coupon_id");

                Refferalstatus = 1;


            } else {

                Refferalstatus = 2;
            }


            if (directCouponstatus == 1) {

                directstatus = 1;

                // Each array entry becomes a row map that is appended to ridecoupon_arraylist; the
                // list is not cleared first.
                JSONArray jsonMainNode = jsonObject.optJSONArray("coupon_codes");

                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);


                    String direct_coupon_ID = jsonChildNode.getString("direct_coupon_id");

                    String direct_coupon_code = jsonChildNode.getString("direct_coupon_code");

                    String direct_coupon_name = jsonChildNode.getString("direct_coupon_name");


                    HashMap<String, String> Ride_history_data = new HashMap<String, String>();

                    Ride_history_data.put(COUPON_CODE_ID, direct_coupon_ID);

                    Ride_history_data.put(COUPON_CODE, direct_coupon_code);

                    Ride_history_data.put(COUPON_CODE_NAME, direct_coupon_name);

                    ridecoupon_arraylist.add(Ride_history_data);


                }

                // The adapter is attached only after every entry has been added, so a parse error
                // partway through leaves the list view without an adapter.
                MCouponAdapter = new CouponAdapter(this, ridecoupon_arraylist);

                Ride_coupon_listview.setAdapter(MCouponAdapter);

            } else {

                directstatus = 2;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a blocking progress dialog before posting the customer id and the typed code. Both
     * response paths dismiss it.
     */
    public void Apply_Coupon_code(final String CustomerId, final String Coupon_code) {
        showProgressdialog();

        StringRequest postRequest = new StringRequest(Request.Method.POST,
                Urls.COMMONURLID + Urlid.RIDE_COUPON_CHECKING_PROCESS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (progressDialog.isShowing()) {
                            dismissProgressdialog();
                        }
                        Getting_coupon_status(response);

                        Log.e("ProfileResponse--->", response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any failure gets the same server dialog regardless of its error type.
                        dismissProgressdialog();
                        new ViewDialog(CouponActivity.this).showDialog(CouponActivity.this, "Server not responding. Please try Again later...!", 0, "Ok");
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

                params.put("onlinecustomerid", CustomerId);


                params.put("couponcode", Coupon_code);

                Log.e("Parameters-->", "" + params);

                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(postRequest);

    }


    /**
     * Maps coupon_status to an outcome: 1 is invalid or expired, 2 stores direct_coupon_id and
     * shows the success dialog, 3 is invalid, and 4 applies only to new users. Any other value
     * shows nothing.
     */
    public void Getting_coupon_status(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);


            int directCouponstatus = jsonObject.getInt("coupon_status");

            if (progressDialog.isShowing()) {
                dismissProgressdialog();
            }
            if (directCouponstatus == 1) {
                new ViewDialog(CouponActivity.this).showDialog(CouponActivity.this, "Invalid coupon or Expired coupon.", 0, "Ok");
            } else if (directCouponstatus == 2) {

                DirectCouponID = jsonObject.getString("direct_coupon_id");


                new ViewDialog(CouponActivity.this).Couponsuccessdialog(CouponActivity.this, "Coupon applied successfully. " + " You've got a free ride!", 0, "Ok");

            } else if (directCouponstatus == 3) {

                new ViewDialog(CouponActivity.this).showDialog(CouponActivity.this, "Invalid coupon.", 0, "Ok");


            } else if (directCouponstatus == 4) {

                new ViewDialog(CouponActivity.this).showDialog(CouponActivity.this, "This coupon is applicable only for new users.", 0, "Ok");

            }

        } catch (JSONException e) {
            // The progress dialog is also dismissed on a parse failure, so the screen is not left
            // blocked.
            if (progressDialog.isShowing()) {
                dismissProgressdialog();
            }
            e.printStackTrace();
        }
    }

    /**
     * Saves the applied direct coupon with status "2" and returns to the main screen with
     * couponcodeStatus 1.
     */
    public void GotoMainScreen() {

        SharedPreferences.Editor edt = sharedPreferences.edit();
        edt.putString("rido_coupon_id", DirectCouponID);
        edt.putString("rido_direct_coupon_status", "2");
        edt.commit();

        Intent Goto = new Intent(CouponActivity.this, MainscreeActivity.class);
        Goto.putExtra("couponcodeStatus", 1);
        startActivity(Goto);
        finish();
    }

    /**
     * A new dialog replaces the stored reference on each call. It cannot be cancelled, so only
     * dismissProgressdialog closes it.
     */
    public void showProgressdialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Please wait....");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Needs showProgressdialog to have run first, because progressDialog is unset until then.
     */
    public void dismissProgressdialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Cancel writes no preferences and passes couponcodeStatus 0.
     */
    class Coupon_cancel_btn_click implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            Intent Goto = new Intent(CouponActivity.this, MainscreeActivity.class);
            Goto.putExtra("couponcodeStatus", 0);
            startActivity(Goto);
            finish();
        }
    }


    class Coupon_confirm_btn_click implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // An empty field sends nothing. Otherwise the code is sent exactly as typed, spaces
            // included.
            if (Coupon_code_edit_text.getText().toString().length() != 0) {
                if (rd.isConnectingToInternet()) {
                    sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                    String customerid = sharedPreferences.getString("Online_customerid", "");
                    Apply_Coupon_code(customerid, Coupon_code_edit_text.getText().toString());
                } else {
                    ViewDialog alert = new ViewDialog(CouponActivity.this);
                    alert.showDialog(CouponActivity.this, "No internet connection is available.", 0, "Ok");
                }

            }
        }
    }

    /**
     * The radio button is checked at once. Confirming the dialog stores the referral id with
     * status "1", while dismissing it by back or an outside tap unchecks the button again.
     */
    class refferal_coupon_item_name_click implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            refferal_coupon_item_name.setChecked(true);
            final Dialog dialog = new Dialog(CouponActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.message_dialog_box);
            ((TextView) dialog.findViewById(R.id.Rido_text_dialog)).setText("Congratulations! This ride is free.");
            Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
            dialogButton.setText("ok");
            dialogButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    SharedPreferences.Editor edt = sharedPreferences.edit();
                    edt.putString("rido_coupon_id", Refferalcodeid);
                    edt.putString("rido_direct_coupon_status", "1");
                    edt.commit();

                    Intent Goto = new Intent(CouponActivity.this, MainscreeActivity.class);
                    Goto.putExtra("couponcodeStatus", 1);
                    startActivity(Goto);
                    finish();
                    dialog.dismiss();


                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    refferal_coupon_item_name.setChecked(false);
                }
            });

            dialog.show();

        }
    }

    /**
     * Each status field drives one view: CouponAvailableStatus drives the not-available layout,
     * Refferalstatus the referral radio button, and directstatus the coupon list. A value of 0,
     * before the reply arrives, leaves that view as it is.
     */
    class Check_Available_coupon_click implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (CouponAvailableStatus == 2) {
                if (coupon_not_available_layout.getVisibility() == View.GONE) {
                    coupon_not_available_layout.setVisibility(View.VISIBLE);
                }
            } else if (CouponAvailableStatus == 1) {
                if (coupon_not_available_layout.getVisibility() == View.VISIBLE) {
                    coupon_not_available_layout.setVisibility(View.GONE);
                }
            }

            if (Refferalstatus == 1) {
                Log.e("RefferalCouponAvailable", "true");
                if (refferal_coupon_item_name.getVisibility() == View.GONE) {
                    refferal_coupon_item_name.setVisibility(View.VISIBLE);
                }
            } else if (Refferalstatus == 2) {
                Log.e("RefferalCouponAvailable", "false");
                if (refferal_coupon_item_name.getVisibility() == View.VISIBLE) {
                    refferal_coupon_item_name.setVisibility(View.GONE);
                }
            }


            if (directstatus == 1) {

                if (Ride_coupon_listview.getVisibility() == View.GONE) {
                    Ride_coupon_listview.setVisibility(View.VISIBLE);
                }

            } else if (directstatus == 2) {

                if (Ride_coupon_listview.getVisibility() == View.VISIBLE) {
                    Ride_coupon_listview.setVisibility(View.GONE);
                }
            }
        }
    }

    class Coupon_edittext_changelistner implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Any character, even a space, enables confirm; only an empty field disables it.
            if (s.toString().length() == 0) {
                Coupon_confirm_btn.setAlpha((float) 0.5);
                Coupon_confirm_btn.setEnabled(false);
            } else {
                Coupon_confirm_btn.setAlpha((float) 1.0);
                Coupon_confirm_btn.setEnabled(true);
            }


        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Sets the refer-and-earn flag to 1 in preferences and opens HomeScreen instead of the main
     * screen.
     */
    class Coupon_not_available_click implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            SharedPreferences.Editor edt = sharedPreferences.edit();
            edt.putInt("Rido_Reffer_and_earn_status", 1);
            edt.commit();


            Intent gotohomescreen = new Intent(CouponActivity.this, HomeScreen.class);
            startActivity(gotohomescreen);
            finish();
        }
    }
}

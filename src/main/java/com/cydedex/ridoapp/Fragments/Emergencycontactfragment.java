/*
 * Manages a customer's single emergency contact through a server. It shows one of three panels: an
 * add form, a display panel with an edit icon, or an edit form. When the view is created it posts
 * the stored customer id to ask whether a contact exists, and the reply's "status" picks the
 * panel. The add, save-edit and delete buttons each validate their input and send a Volley POST.
 * All four requests share one non-cancelable ProgressDialog that their callbacks dismiss. A
 * successful reply stores the contact's mobile number in SharedPreferences, or removes it after a
 * delete. The click listeners use fields bound in onCreateView, so they only work after that
 * method has run.
 */
package com.cydedex.ridoapp.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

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
import com.cydedex.ridoapp.Activities.HomeScreen;
import com.cydedex.ridoapp.Model.Constants;
import com.cydedex.ridoapp.Model.Rido;
import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.Utils.Urlid;
import com.cydedex.ridoapp.Utils.Urls;
import com.cydedex.ridoapp.Widgets.ViewDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose onCreateView casts its host activity to HomeScreen, so it must be hosted by that
 * activity or creating the view throws ClassCastException.
 */
public class Emergencycontactfragment extends BaseFragment{
    /**
     * Fields without the double underscore belong to the add form and those with it belong to the
     * edit form. onCreateView disables all four, and the server callbacks or click handlers enable
     * them again.
     */
    EditText Rido_Emergency_Name_edittext,Rido_Emergency_Mobile_no_edittext,Rido_Emergency__Edit_Name_edittext,Rido_Emergency__Edit_Mobile_no_edittext;
    ImageView Emergency_Edit_contact_imageview,Emergency_delete_contact_imageview;
    Button Rido_emergency_contact_add_contact,Rido_emergency_contact_Edit_contact,Rido_emergency_cancel_Edit_contact;
    TextView Rido_emergency_contact_name_textview,Rido_emergency_contact_Mobile_NO_textview;
    ProgressDialog progressDialog;
    /**
     * The three panels that the click handlers and server callbacks hide or show by checking each
     * one's current visibility before changing it.
     */
    LinearLayout addcontact_details_layout,display_emergencycontact_details_layout,Editcontact_details_layout;
    /**
     * Opened in onCreateView on the MyPREFERENCES file. The "Online_customerid" entry is read from
     * it, and the emergency mobile number is written to and removed from it.
     */
    SharedPreferences sharedPreferences;
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";
    Rido Rd;
    /**
     * Returns the add-form name used only for validation. Exactly one leading space is dropped, so
     * "  Bob" becomes " Bob". If what remains is blank per StringUtils.isBlank, "" is returned and
     * the field is cleared: " " gives "" and leaves the field empty. The request itself sends the
     * raw field text, not this result.
     */
    public String getName(){
        String name = Rido_Emergency_Name_edittext.getText().toString();
        if (name.startsWith(" "))
        {
            name = name.substring(1);
        }
        // Clearing the field shows the user that a whitespace-only name was rejected.
        if ((name != null) && (StringUtils.isBlank(name)))
        {
            name = "";
            Rido_Emergency_Name_edittext.setText("");
        }
        return name;
    }

    /**
     * Same rules as getName, applied to the edit form's name field.
     * Rido_emergency_contact_Edit_contact_click uses the result to reject an empty name.
     */
    public String getEditName(){
        String editName = Rido_Emergency__Edit_Name_edittext.getText().toString();
        if (editName.startsWith(" "))
        {
            editName = editName.substring(1);
        }
        if ((editName != null) && (StringUtils.isBlank(editName)))
        {
            editName = "";
            Rido_Emergency__Edit_Name_edittext.setText("");
        }
        return editName;
    }
    /**
     * Hides the soft keyboard via the window token of the activity's focused view. It does nothing
     * when no view has focus, because there is then no token to pass.
     */
    public static void hideKeyboard(Activity activity) {
        View v = activity.getWindow().getCurrentFocus();
        if(v!=null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onStop() {
        // Dismisses the progress dialog if a request is still pending when the fragment stops, so
        // the non-cancelable dialog does not stay on screen.
        super.onStop();
        disProgressdialog();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.emergencycontact, container, false);
        Rido_Emergency_Name_edittext = (EditText)view.findViewById(R.id.Rido_Emergency_Name_edittext);
        Rido_Emergency_Mobile_no_edittext = (EditText)view.findViewById(R.id.Rido_Emergency_Mobile_no_edittext);

        Rido_Emergency__Edit_Name_edittext = (EditText)view.findViewById(R.id.Rido_Emergency__Edit_Name_edittext);
        Rido_Emergency__Edit_Mobile_no_edittext = (EditText)view.findViewById(R.id.Rido_Emergency__Edit_Mobile_no_edittext);

        Emergency_Edit_contact_imageview = (ImageView)view.findViewById(R.id.Emergency_Edit_contact_imageview);

        Rido_emergency_contact_add_contact = (Button)view.findViewById(R.id.Rido_emergency_contact_add_contact);
        Rido_emergency_contact_Edit_contact = (Button)view.findViewById(R.id.Rido_emergency_contact_Edit_contact);
        Rido_emergency_cancel_Edit_contact = (Button)view.findViewById(R.id.Rido_emergency_cancel_Edit_contact);

        Emergency_delete_contact_imageview = (ImageView)view.findViewById(R.id.Emergency_delete_contact_imageview);

        Rido_emergency_contact_name_textview = (TextView)view.findViewById(R.id.Rido_emergency_contact_name_textview);
        Rido_emergency_contact_Mobile_NO_textview = (TextView)view.findViewById(R.id.Rido_emergency_contact_Mobile_NO_textview);

        addcontact_details_layout = (LinearLayout) view.findViewById(R.id.addcontact_details_layout);
        display_emergencycontact_details_layout = (LinearLayout) view.findViewById(R.id.display_emergencycontact_details_layout);
        Editcontact_details_layout = (LinearLayout) view.findViewById(R.id.Editcontact_details_layout);

        ((HomeScreen)getActivity()).Actionbartitle(10);
        // A single dialog per created view, reused by every request method through
        // showProgressdialog and disProgressdialog.
        progressDialog = new ProgressDialog(getContext());
        // Uses the same file name constant that the fields' readers rely on, so the customer id
        // and stored mobile number come from one preference file.
        sharedPreferences = getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Rd = new Rido(getContext());
        // The listeners are registered only after every view field above is bound, since each
        // handler reads those fields.
        Rido_emergency_contact_add_contact.setOnClickListener(new Emergency_contact_click());
        Rido_emergency_contact_Edit_contact.setOnClickListener(new Rido_emergency_contact_Edit_contact_click());
        Rido_emergency_cancel_Edit_contact.setOnClickListener(new Rido_emergency_cancel_Edit_contact_click());
        Emergency_Edit_contact_imageview.setOnClickListener(new Emergency_Edit_contact_imageview_click());
        Emergency_delete_contact_imageview.setOnClickListener(new Emergency_delete_contact_click());
        // The existence check is sent only when Rd.isConnectingToInternet() returns true.
        // Otherwise an alert is shown, and the panels keep whatever visibility the layout gives
        // them.
        if (Rd.isConnectingToInternet()) {
            // Falls back to "" when no customer id was ever stored, and that empty id is posted
            // unchanged.
            String OnlineCustomerID =sharedPreferences.getString("Online_customerid", "");
            Log.e("Customerid",""+OnlineCustomerID);
            Emergencycontact_checking_available_or_not(OnlineCustomerID);
        } else {
            ViewDialog alert = new ViewDialog(getActivity());
            alert.showDialog(getActivity(), "No internet connection is available.", 0, "Ok");
        }
        // Runs after the request is queued but before its reply arrives, because Volley delivers
        // responses on the main thread after onCreateView returns. So the status-2 branch can
        // still re-enable the add form afterwards.
        Rido_Emergency_Name_edittext.setEnabled(false);
        Rido_Emergency_Mobile_no_edittext.setEnabled(false);

        Rido_Emergency__Edit_Name_edittext.setEnabled(false);
        Rido_Emergency__Edit_Mobile_no_edittext.setEnabled(false);




        return view ;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Opens the edit form. Its fields were prefilled by the last successful fetch, add or update,
     * so the user edits the current values. The display panel, edit icon and add form are hidden.
     */
    class Emergency_Edit_contact_imageview_click implements View.OnClickListener {
        public void onClick(View v)
        {
            hideKeyboard(getActivity());
            Rido_Emergency__Edit_Name_edittext.setEnabled(true);
            Rido_Emergency__Edit_Mobile_no_edittext.setEnabled(true);
            if(display_emergencycontact_details_layout.getVisibility()==View.VISIBLE){
                Emergency_Edit_contact_imageview.setVisibility(View.GONE);
                display_emergencycontact_details_layout.setVisibility(View.GONE);
            }
            if(addcontact_details_layout.getVisibility()==View.VISIBLE){
                addcontact_details_layout.setVisibility(View.GONE);
            }
           if(Editcontact_details_layout.getVisibility()==View.GONE){
               Editcontact_details_layout.setVisibility(View.VISIBLE);
           }
        }
    }
    /**
     * Saves the edit form. Checks run in order: name, then mobile number, then connectivity. The
     * first failure shows one alert and stops. Unlike the add handler, there is no minimum length
     * check on the mobile number here.
     */
    class Rido_emergency_contact_Edit_contact_click implements View.OnClickListener {
        public void onClick(View v)
        {
            hideKeyboard(getActivity());
            Rido_Emergency__Edit_Name_edittext.setEnabled(true);
            Rido_Emergency__Edit_Mobile_no_edittext.setEnabled(true);
            if (getEditName().length() == 0) {
                ViewDialog alert = new ViewDialog(getActivity());
                alert.showDialog(getActivity(), "Name is Required", 0, "Ok");
            } else if (Rido_Emergency__Edit_Mobile_no_edittext.getText().toString().length() == 0) {
                ViewDialog alert = new ViewDialog(getActivity());
                alert.showDialog(getActivity(), "Mobile Number is Required", 0, "Ok");
            }
            else if (Rd.isConnectingToInternet()){
                String OnlineCustomerID = sharedPreferences.getString("Online_customerid","");
                // Sends the raw field text rather than getEditName's trimmed value. The customer
                // id is passed first here, unlike in Sending_Emergency_contact.
                Update_Edit_contact(OnlineCustomerID,Rido_Emergency__Edit_Name_edittext.getText().toString(),Rido_Emergency__Edit_Mobile_no_edittext.getText().toString());
            }else {
                ViewDialog alert = new ViewDialog(getActivity());
                alert.showDialog(getActivity(), "No internet connection is available.", 0, "Ok");
            }
        }
    }
    /**
     * Cancels add or edit. It shows the display panel and edit icon whenever they are hidden, even
     * if no contact was loaded, and hides and disables whichever form is open.
     */
    class Rido_emergency_cancel_Edit_contact_click implements View.OnClickListener {
        public void onClick(View v)
        {
            hideKeyboard(getActivity());
            if(display_emergencycontact_details_layout.getVisibility()==View.GONE){
                Emergency_Edit_contact_imageview.setVisibility(View.VISIBLE);
                display_emergencycontact_details_layout.setVisibility(View.VISIBLE);
            }
            if(addcontact_details_layout.getVisibility()==View.VISIBLE){
                Rido_Emergency_Name_edittext.setEnabled(false);
                Rido_Emergency_Mobile_no_edittext.setEnabled(false);
                addcontact_details_layout.setVisibility(View.GONE);
            }
            if(Editcontact_details_layout.getVisibility()==View.VISIBLE){
                Editcontact_details_layout.setVisibility(View.GONE);
                Rido_Emergency__Edit_Name_edittext.setEnabled(false);
                Rido_Emergency__Edit_Mobile_no_edittext.setEnabled(false);
            }
        }
    }
    /**
     * Deletes the contact as soon as it is clicked, with no confirmation step, if the connectivity
     * check passes.
     */
    class Emergency_delete_contact_click implements View.OnClickListener {
        public void onClick(View v)
        {
            hideKeyboard(getActivity());
            if (Rd.isConnectingToInternet()) {
                String OnlineCustomerID = sharedPreferences.getString("Online_customerid","");
                Delete_contact_details(OnlineCustomerID);
            }
            else {
                ViewDialog alert = new ViewDialog(getActivity());
                alert.showDialog(getActivity(), "No internet connection is available.", 0, "Ok");
            }
        }
    }
    /**
     * Adds a contact after three checks. The name must be non-blank per getName. The mobile number
     * must be non-empty and at least 10 characters long: "98765" (5) is rejected and "9876543210"
     * (10) passes. Only the length is checked, not the characters.
     */
    class Emergency_contact_click implements View.OnClickListener {
        public void onClick(View v)
        {
            hideKeyboard(getActivity());
            if (getName().length() == 0) {
                ViewDialog alert = new ViewDialog(getActivity());
                alert.showDialog(getActivity(), "Name is required.", 0, "Ok");
            } else if (Rido_Emergency_Mobile_no_edittext.getText().toString().length() == 0) {
                ViewDialog alert = new ViewDialog(getActivity());
                alert.showDialog(getActivity(), "Mobile Number is required.", 0, "Ok");
            } else if(Rido_Emergency_Mobile_no_edittext.getText().toString().length() < 10){
                ViewDialog alert = new ViewDialog(getActivity());
                alert.showDialog(getActivity(), "Please enter a valid mobile number.", 0, "Ok");
            }
            else if(Rd.isConnectingToInternet()) {
                String OnlineCustomerID = sharedPreferences.getString("Online_customerid","");
                // Argument order is name, mobile, customer id. The name is the raw field text, so
                // a single leading space that getName would drop is still sent.
                Sending_Emergency_contact(Rido_Emergency_Name_edittext.getText().toString(),Rido_Emergency_Mobile_no_edittext.getText().toString(),OnlineCustomerID);
            }else {
                ViewDialog alert = new ViewDialog(getActivity());
                alert.showDialog(getActivity(), "No internet connection is available.", 0, "Ok");
            }
        }
    }
    /**
     * Non-cancelable, so the back button cannot hide it. Only disProgressdialog, called from
     * callbacks or onStop, closes it.
     */
    public  void showProgressdialog(){
        progressDialog.setMessage("Loading Please wait....");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    /**
     * The isShowing check lets this run more than once for one request, as the JSON catch blocks
     * and onStop do, without dismissing twice.
     */
    public  void  disProgressdialog(){
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
    /**
     * Posts name, mobile_number and customer_id. Status 1 shows the new contact, stores the mobile
     * number, prefills the edit form and switches to the display panel. Status 2 also switches to
     * the display panel, but leaves the texts as they were. Any other status changes only the
     * dialog.
     */
    public void Sending_Emergency_contact(final String Name,final String MobileNo,final String Onlinecustomerid){
        showProgressdialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST,Urls.COMMONURLID + Urlid.RIDO_EMERGENCY_CONTACT,
                new Response.Listener<String>(){
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the dialog closes even when the body is not
                        // valid JSON. The catch block dismisses again without effect.
                        disProgressdialog();
                        Log.e("FeedbackResponse--->", response);
                        try {
                            JSONObject	userProfile = new JSONObject(response);
                            // getInt throws JSONException when "status" is missing or not numeric.
                            // That lands in the catch block, and the panels are left unchanged.
                            int status = userProfile.getInt("status");
                            if(status == 1){
                                Rido_emergency_contact_name_textview.setText(Name);
                                Rido_emergency_contact_Mobile_NO_textview.setText(MobileNo);
                                // commit writes synchronously and overwrites any earlier number
                                // stored under this key.
                                sharedPreferences.edit().putString(Constants.Sharedpreferencefields.RIDOEMERGENCYMOBILENO, MobileNo).commit();
                                // Prefilling the edit form means a later tap on the edit icon
                                // starts from the values just saved.
                                Rido_Emergency__Edit_Name_edittext.setText(Name);
                                Rido_Emergency__Edit_Mobile_no_edittext.setText(MobileNo);

                                if(display_emergencycontact_details_layout.getVisibility() == View.GONE){
                                    Emergency_Edit_contact_imageview.setVisibility(View.VISIBLE);
                                    display_emergencycontact_details_layout.setVisibility(View.VISIBLE);
                                }
                                if(addcontact_details_layout.getVisibility()==View.VISIBLE){
                                    addcontact_details_layout.setVisibility(View.GONE);
                                    Rido_Emergency_Name_edittext.setEnabled(false);
                                    Rido_Emergency_Mobile_no_edittext.setEnabled(false);
                                }
                                if(Editcontact_details_layout.getVisibility()==View.VISIBLE){
                                    Editcontact_details_layout.setVisibility(View.GONE);
                                    Rido_Emergency__Edit_Name_edittext.setEnabled(false);
                                    Rido_Emergency__Edit_Mobile_no_edittext.setEnabled(false);
                                }
                            }else if(status == 2){
                                if(display_emergencycontact_details_layout.getVisibility() == View.GONE){
                                    Emergency_Edit_contact_imageview.setVisibility(View.VISIBLE);
                                    display_emergencycontact_details_layout.setVisibility(View.VISIBLE);
                                }
                                if(addcontact_details_layout.getVisibility()==View.VISIBLE){
                                    addcontact_details_layout.setVisibility(View.GONE);
                                    Rido_Emergency_Name_edittext.setEnabled(true);
                                    Rido_Emergency_Mobile_no_edittext.setEnabled(true);
                                }
                                if(Editcontact_details_layout.getVisibility()==View.VISIBLE){
                                    Editcontact_details_layout.setVisibility(View.GONE);
                                    Rido_Emergency__Edit_Name_edittext.setEnabled(false);
                                    Rido_Emergency__Edit_Mobile_no_edittext.setEnabled(false);
                                }
                            }
                        } catch (JSONException e) {
                            disProgressdialog();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every error only closes the dialog. The type branches below are empty,
                        // so the user sees no message.
                        disProgressdialog();
                        if (error instanceof TimeoutError) {

                        } else if (error instanceof NoConnectionError) {

                        } else if (error instanceof AuthFailureError) {

                        } else if (error instanceof ServerError) {

                        } else if (error instanceof NetworkError) {

                        } else if (error instanceof ParseError) {

                        }
                    }
                }){
            @Override
            protected Map<String, String> getParams(){

                Map<String, String>  params = new HashMap<String, String>();
                params.put("name", Name);
                params.put("mobile_number", MobileNo);
                params.put("customer_id", Onlinecustomerid);
                return params;
            }
        };
        // Arguments are an initial timeout of 0 ms, at most 1 retry and a backoff multiplier of
        // 1.0. The other three requests keep Volley's default policy.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1,
                1.0f));
        // A new RequestQueue is created for each call instead of sharing one across the four
        // request methods.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(postRequest);
    }
    /**
     * Asks whether a contact exists for the customer id. Status 1 carries customer_name and
     * mobile_number; the display panel and edit icon are shown and both forms are hidden. Status 2
     * means no contact; the add form is shown with its fields enabled.
     */
    public void Emergencycontact_checking_available_or_not(final String Onlinecustomerid){
        showProgressdialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST,Urls.COMMONURLID + Urlid.RIDO_EMERGENCY_CONTACT_CHECKING_STATUS,
                new Response.Listener<String>(){
                    @Override
                    public void onResponse(String response) {
                        disProgressdialog();
                        Log.e("FeedbackResponse--->", response);
                        String Namestr;
                        String mobilenostr;
                        try {
                            JSONObject	userProfile = new JSONObject(response);
                            int status = userProfile.getInt("status");
                            if(status ==1){
                                // getString throws when either key is absent. The catch block then
                                // leaves the panels in their layout state.
                                Namestr = userProfile.getString("customer_name");
                                mobilenostr = userProfile.getString("mobile_number");
                                Rido_emergency_contact_name_textview.setText(Namestr);
                                Rido_emergency_contact_Mobile_NO_textview.setText(mobilenostr);
                                sharedPreferences.edit().putString(Constants.Sharedpreferencefields.RIDOEMERGENCYMOBILENO, mobilenostr).commit();
                                Rido_Emergency__Edit_Name_edittext.setText(Namestr);
                                Rido_Emergency__Edit_Mobile_no_edittext.setText(mobilenostr);

                                if(display_emergencycontact_details_layout.getVisibility() == View.GONE){
                                    display_emergencycontact_details_layout.setVisibility(View.VISIBLE);
                                    Emergency_Edit_contact_imageview.setVisibility(View.VISIBLE);
                                }
                                // Covers the case where the display panel was already visible but
                                // the icon was not, which the check above would skip.
                                if(Emergency_Edit_contact_imageview.getVisibility() == View.GONE){
                                    Emergency_Edit_contact_imageview.setVisibility(View.VISIBLE);
                                }
                                if(addcontact_details_layout.getVisibility()==View.VISIBLE){
                                    addcontact_details_layout.setVisibility(View.GONE);
                                    Rido_Emergency_Name_edittext.setEnabled(false);
                                    Rido_Emergency_Mobile_no_edittext.setEnabled(false);
                                }
                                if(Editcontact_details_layout.getVisibility()==View.VISIBLE){
                                    Editcontact_details_layout.setVisibility(View.GONE);
                                    Rido_Emergency__Edit_Name_edittext.setEnabled(false);
                                    Rido_Emergency__Edit_Mobile_no_edittext.setEnabled(false);
                                }
                            }else if(status==2){
                                if(display_emergencycontact_details_layout.getVisibility() == View.VISIBLE){
                                    display_emergencycontact_details_layout.setVisibility(View.GONE);
                                    Emergency_Edit_contact_imageview.setVisibility(View.GONE);
                                }
                                // Enabling happens only when the add form was hidden. If the
                                // layout already shows it, its fields keep the disabled state set
                                // in onCreateView.
                                if(addcontact_details_layout.getVisibility() == View.GONE){
                                    addcontact_details_layout.setVisibility(View.VISIBLE);
                                    Rido_Emergency_Name_edittext.setEnabled(true);
                                    Rido_Emergency_Mobile_no_edittext.setEnabled(true);
                                }
                                if(Editcontact_details_layout.getVisibility()==View.VISIBLE){
                                    Editcontact_details_layout.setVisibility(View.GONE);
                                    Rido_Emergency__Edit_Name_edittext.setEnabled(false);
                                    Rido_Emergency__Edit_Mobile_no_edittext.setEnabled(false);
                                }
                            }
                        } catch (JSONException e) {
                            disProgressdialog();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        disProgressdialog();
                        if (error instanceof TimeoutError) {

                        } else if (error instanceof NoConnectionError) {

                        } else if (error instanceof AuthFailureError) {

                        } else if (error instanceof ServerError) {

                        } else if (error instanceof NetworkError) {

                        } else if (error instanceof ParseError) {

                        }
                    }
                }){
            @Override
            protected Map<String, String> getParams(){
                Map<String, String>  params = new HashMap<String, String>();
                params.put("customer_id", Onlinecustomerid);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(postRequest);
    }
    /**
     * Posts customer_id, customer_name and mobile_number. Status 1 refreshes the display panel,
     * the stored number and the edit form. Status 2 switches to the add form. Unlike the other
     * requests, neither branch changes whether any field is enabled.
     */
    public void Update_Edit_contact(final String Onlinecustomerid,final String name,final String mobilenumber){
        showProgressdialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST,Urls.COMMONURLID + Urlid.RIDO_EMERGENCY_CONTACT_UPDATE_STATUS,
                new Response.Listener<String>(){
                    @Override
                    public void onResponse(String response) {
                        disProgressdialog();
                        Log.e("FeedbackResponse--->", response);
                        try {
                            JSONObject	userProfile = new JSONObject(response);
                            int status = userProfile.getInt("status");
                            if(status ==1){
                                Rido_emergency_contact_name_textview.setText(name);
                                Rido_emergency_contact_Mobile_NO_textview.setText(mobilenumber);
                                // Keeps the stored number in step with the value just accepted by
                                // the server.
                                sharedPreferences.edit().putString(Constants.Sharedpreferencefields.RIDOEMERGENCYMOBILENO, mobilenumber).commit();
                                Rido_Emergency__Edit_Name_edittext.setText(name);
                                Rido_Emergency__Edit_Mobile_no_edittext.setText(mobilenumber);

                                if(display_emergencycontact_details_layout.getVisibility() == View.GONE){
                                    display_emergencycontact_details_layout.setVisibility(View.VISIBLE);
                                    Emergency_Edit_contact_imageview.setVisibility(View.VISIBLE);
                                }
                                if(addcontact_details_layout.getVisibility()==View.VISIBLE){
                                    addcontact_details_layout.setVisibility(View.GONE);
                                }
                                if(Editcontact_details_layout.getVisibility()==View.VISIBLE){
                                    Editcontact_details_layout.setVisibility(View.GONE);
                                }

                            }else if(status ==2){
                                // Status 2 treats the contact as absent and hides the display
                                // panel, though the add form's fields keep their current enabled
                                // state.
                                if(display_emergencycontact_details_layout.getVisibility() == View.VISIBLE){
                                    display_emergencycontact_details_layout.setVisibility(View.GONE);
                                    Emergency_Edit_contact_imageview.setVisibility(View.GONE);
                                }
                                if(addcontact_details_layout.getVisibility()==View.GONE){
                                    addcontact_details_layout.setVisibility(View.VISIBLE);
                                }
                                if(Editcontact_details_layout.getVisibility()==View.VISIBLE){
                                    Editcontact_details_layout.setVisibility(View.GONE);
                                }

                            }
                        } catch (JSONException e) {
                            disProgressdialog();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        disProgressdialog();
                        if (error instanceof TimeoutError) {

                        } else if (error instanceof NoConnectionError) {

                        } else if (error instanceof AuthFailureError) {

                        } else if (error instanceof ServerError) {

                        } else if (error instanceof NetworkError) {

                        } else if (error instanceof ParseError) {

                        }
                    }
                }){
            @Override
            protected Map<String, String> getParams(){
                Map<String, String>  params = new HashMap<String, String>();
                params.put("customer_id", Onlinecustomerid);
                params.put("customer_name", name);
                params.put("mobile_number", mobilenumber);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(postRequest);
    }
    /**
     * Posts customer_id only. Status 1 clears the display texts, removes the stored number and
     * shows an empty, enabled add form. Any other status, or unparsable JSON, leaves the screen
     * unchanged apart from closing the dialog.
     */
    public void Delete_contact_details(final String Onlinecustomerid){
        showProgressdialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST,Urls.COMMONURLID + Urlid.RIDO_EMERGENCY_CONTACT_DELETE_STATUS,
                new Response.Listener<String>(){
                    @Override
                    public void onResponse(String response) {
                        disProgressdialog();
                        Log.e("FeedbackResponse--->", response);
                        try {
                            JSONObject	userProfile = new JSONObject(response);
                            int status = userProfile.getInt("status");
                            if(status ==1){
                                Rido_emergency_contact_name_textview.setText("");
                                Rido_emergency_contact_Mobile_NO_textview.setText("");
                                // Removes the key rather than writing an empty value, so a later
                                // read gets its default.
                                sharedPreferences.edit().remove(Constants.Sharedpreferencefields.RIDOEMERGENCYMOBILENO).commit();

                                if(display_emergencycontact_details_layout.getVisibility() == View.VISIBLE){
                                    display_emergencycontact_details_layout.setVisibility(View.GONE);
                                    Emergency_Edit_contact_imageview.setVisibility(View.GONE);
                                }
                                // The add-form fields are cleared and enabled only when that form
                                // was hidden. If it was already visible, they keep their text.
                                if(addcontact_details_layout.getVisibility()==View.GONE){
                                    Rido_Emergency_Name_edittext.setText("");
                                    Rido_Emergency_Mobile_no_edittext.setText("");
                                    Rido_Emergency_Name_edittext.setEnabled(true);
                                    Rido_Emergency_Mobile_no_edittext.setEnabled(true);
                                    addcontact_details_layout.setVisibility(View.VISIBLE);
                                }
                                if(Editcontact_details_layout.getVisibility()==View.VISIBLE){
                                    Editcontact_details_layout.setVisibility(View.GONE);
                                }
                                // Hides the edit icon in case it was visible while the display
                                // panel was already gone, a case the first check skips.
                                if(Emergency_Edit_contact_imageview.getVisibility()==View.VISIBLE){
                                    Emergency_Edit_contact_imageview.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            disProgressdialog();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        disProgressdialog();
                        if (error instanceof TimeoutError) {

                        } else if (error instanceof NoConnectionError) {

                        } else if (error instanceof AuthFailureError) {

                        } else if (error instanceof ServerError) {

                        } else if (error instanceof NetworkError) {

                        } else if (error instanceof ParseError) {

                        }
                    }
                }){
            @Override
            protected Map<String, String> getParams(){
                // Only the customer id is sent, since each customer has one emergency contact to
                // delete.
                Map<String, String>  params = new HashMap<String, String>();
                params.put("customer_id", Onlinecustomerid);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(postRequest);
    }
}

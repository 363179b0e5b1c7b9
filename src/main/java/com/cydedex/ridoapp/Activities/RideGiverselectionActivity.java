/*
 * Collects a ride giver's vehicle details: a make and model chosen from two spinners whose entries
 * the presenter supplies, or a free-text make and model when "Others" is picked, plus registration
 * number and colour. onCreate binds the views, builds the presenter and asks it for makes, which
 * arrive through Add_all_make. Choosing a real make asks the presenter for models, which arrive
 * through Add_all_model. The chosen ids sit in Makeid and Modelid, looked up by spinner position
 * in the parallel static lists, and the view-interface getters expose them. Continue hands control
 * to the presenter, which can call back for errors, the progress dialog or navigation to the
 * upload screen.
 */
package com.cydedex.ridoapp.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.View.RideGiverselectionview;
import com.cydedex.ridoapp.Widgets.CustomToast;
import com.cydedex.ridoapp.Widgets.Dismisskeypadlistner;
import com.cydedex.ridoapp.Widgets.ViewDialog;
import com.cydedex.ridoapp.presenter.PresenterImpl.RidegiverImpl;
import com.cydedex.ridoapp.presenter.Ridegiverpresenter;

import java.util.ArrayList;
import java.util.List;

public class RideGiverselectionActivity extends BaseActivity implements RideGiverselectionview{

    /**
     * Parallel to the spinner entries: the item at spinner position i has its id at index i here.
     * Being static, the lists are shared by every instance of this activity.
     */
    public static List<String> modelids = new ArrayList<>();
    public static List<String> makeids = new ArrayList<>();
    EditText Ride_giver_vehicle_color_edittext,Ride_giver_vehicle_regiter_no_edittext,Ride_giver_other_Make_and_Model_edittext;
    TextView Motorcycle_Errortextview;
    Spinner Ride_giver_Model_spinner,Ride_giver_Make_spinner;
    Button Ride_giver_Continue_button;
    Ridegiverpresenter mRidegiverpresenter;
    /**
     * Makeid keeps "00" and Modelid keeps "00" until a selection callback sets them; picking
     * "Others" sets Modelid to "0".
     */
    String Makeselected ="";
    String Makeid ="00";
    String Modelselected ="";
    String Modelid ="00";
    int Model =0;
    ProgressDialog progressDialog;
    CustomToast ct;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_giverselection);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.Ride_giver_vehicle_parent).setOnClickListener(new Dismisskeypadlistner(this));

        Ride_giver_Make_spinner=(Spinner) findViewById(R.id.Ride_giver_Make_spinner);
        Ride_giver_Model_spinner=(Spinner) findViewById(R.id.Ride_giver_Model_spinner);
        Ride_giver_other_Make_and_Model_edittext=(EditText)findViewById(R.id.Ride_giver_other_Make_and_Model_edittext);
        Ride_giver_vehicle_regiter_no_edittext=(EditText) findViewById(R.id.Ride_giver_vehicle_regiter_no_edittext);
        Ride_giver_vehicle_color_edittext=(EditText) findViewById(R.id.Ride_giver_vehicle_color_edittext);
        Ride_giver_Continue_button=(Button) findViewById(R.id.Ride_giver_Continue_button);
        Motorcycle_Errortextview=(TextView) findViewById(R.id.Motorcycle_Errortextview);
       // Created once here so showProgressdialog, dismissProgressdialog and onStop all act on the
       // same dialog.
       progressDialog = new ProgressDialog(getContext());
        mRidegiverpresenter=RidegiverImpl.newInstance(this);
        // Asks for the make list; the presenter answers through Add_all_make, which fills the make
        // spinner and makeids.
        mRidegiverpresenter.onadddataofmake();
        ct=new CustomToast(this);

        Ride_giver_Make_spinner.setOnItemSelectedListener(new Make_selection());
        Ride_giver_Model_spinner.setOnItemSelectedListener(new Model_selection());
        Ride_giver_Continue_button.setOnClickListener(new Continueclicking());


    }


    @Override
    public String getmakeid() {
        return Makeid;
    }

    @Override
    public String getmodelid() {
        return Modelid;
    }

    @Override
    public String getothermakeandmodel() {
        String othermakeandmodel= Ride_giver_other_Make_and_Model_edittext.getText().toString();

        // Only one leading space is dropped, so "  Honda" comes back as " Honda"; trailing spaces
        // are kept.
        if (othermakeandmodel.startsWith(" ")) {
            othermakeandmodel = othermakeandmodel.substring(1);
        }
        // Input that is all whitespace, such as "   ", returns "" and also empties the field on
        // screen.
        if(StringUtils.isBlank(othermakeandmodel))
        {
            othermakeandmodel="";
            Ride_giver_other_Make_and_Model_edittext.setText("");

        }
        
        return othermakeandmodel;
    }

    @Override
    public String getVehicleRegistrationno() {
        // Same trimming as the other-make field: one leading space dropped, and blank input
        // returns "" and clears the field.
        String Vehicleregno=Ride_giver_vehicle_regiter_no_edittext.getText().toString();
        if (Vehicleregno.startsWith(" ")) {
            Vehicleregno = Vehicleregno.substring(1);
        }
        if(StringUtils.isBlank(Vehicleregno))
        {
            Vehicleregno="";
            Ride_giver_vehicle_regiter_no_edittext.setText("");

        }

        return Vehicleregno;
    }

    @Override
    public String getVehiclecolor() {
        // Same single-leading-space trim and blank-to-empty rule as the registration number.
        String color=Ride_giver_vehicle_color_edittext.getText().toString();
        if (color.startsWith(" ")) {
            color = color.substring(1);
        }
        if(StringUtils.isBlank(color))
        {
            color="";
            Ride_giver_vehicle_color_edittext.setText("");

        }
        
        return color;
    }

    @Override
    public void navigateToRideUploadselection() {
        startActivity(new Intent(RideGiverselectionActivity.this,RidegiveruploadActivity.class));
    }

    @Override
    public void Add_all_make(List<String> Makes,List<String> makeid) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, Makes){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // The drop-down rows reuse super.getView, so they use the same layout as the
                // closed spinner, with white text.
                View view = super.getView(position, convertView, parent);
                TextView text=(TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(getResources().getColor(R.color.white));
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(getResources().getColor(R.color.white));
                return view;
            }
        };

        Ride_giver_Make_spinner.setAdapter(dataAdapter);
        // The list is cleared before filling so that its indexes line up with the adapter just
        // set, rather than with an earlier list.
        makeids.clear();
        makeids.addAll(makeid);


    }

    @Override
    public void Add_all_model(List<String> Model,List<String> Modelid) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, Model){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text=(TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(getResources().getColor(R.color.white));
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text=(TextView) view.findViewById(android.R.id.text1);

                //set text color

                text.setTextColor(getResources().getColor(R.color.white));
                return view;
            }
        };

        Ride_giver_Model_spinner.setAdapter(dataAdapter);
        // Cleared and refilled for the same reason as makeids, because a new model list arrives
        // each time a different make is chosen.
        modelids.clear();
        modelids.addAll(Modelid);

    }
    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing here keeps the dialog from staying up once the activity leaves the
        // foreground, for example after navigating to the upload screen.
        dismissProgressdialog();

    }

    @Override
    public void setErrortext(String msg, int i) {

        // Only msg reaches the dialog; the i argument is not passed on, and 0 and "Ok" are always
        // sent.
        ViewDialog alert = new ViewDialog(this);
        alert.showDialog(getActivity(),msg, 0, "Ok");
    }

    @Override
    public void showProgressdialog() {
        progressDialog.setMessage("Loading Please wait....");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void dismissProgressdialog() {
        // The isShowing check lets this be called even when the dialog was never shown, as onStop
        // does every time.
        if(progressDialog.isShowing())
        { progressDialog.dismiss();}

    }




    class Make_selection implements AdapterView.OnItemSelectedListener{

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // The same position indexes both the adapter and makeids, so the two must have the
            // same length and order or get throws.
            Makeselected = parent.getItemAtPosition(position).toString();
            Makeid=makeids.get(position);

            // "Make" is the placeholder entry. The model spinner goes back to its first entry and
            // is disabled, and the free-text field is hidden, but Makeid is still read from
            // makeids for that position.
            if(Makeselected.equals("Make")){
                Ride_giver_Model_spinner.setSelection(0);
                Ride_giver_Model_spinner.setEnabled(false);
                if(Ride_giver_other_Make_and_Model_edittext.getVisibility() == View.VISIBLE)
                {Ride_giver_other_Make_and_Model_edittext.setVisibility(View.GONE);}
            }

            else if(Makeselected.equals("Others")){
                // "Others" disables the model spinner and forces Modelid to "0". The make and
                // model then come from the free-text field through getothermakeandmodel.
                Ride_giver_Model_spinner.setSelection(0);
                Ride_giver_Model_spinner.setEnabled(false);
                Modelid="0";
                Ride_giver_other_Make_and_Model_edittext.setVisibility(View.VISIBLE);
            }else
            { if(Ride_giver_other_Make_and_Model_edittext.getVisibility() == View.VISIBLE)
            {Ride_giver_other_Make_and_Model_edittext.setVisibility(View.GONE);}
                // A real make enables the model spinner and asks the presenter for its models,
                // which replace modelids through Add_all_model.
                Ride_giver_Model_spinner.setEnabled(true);
                mRidegiverpresenter.onadddataofmodel();
                }

    }
        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }

    }
    class Continueclicking implements  View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The activity does no checks of its own here; the click is only forwarded to the
            // presenter.
            mRidegiverpresenter.oncontinuetoupload();
        }
    }
    class Model_selection implements AdapterView.OnItemSelectedListener {



        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            Modelselected=parent.getItemAtPosition(position).toString();
            // With "Others" the id stays "0" even when setSelection(0) fires this listener.
            // Otherwise it is read by position, so selecting the third entry (position 2) gives
            // modelids.get(2).
            Modelid=Makeselected.equals("Others") ? "0" : modelids.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }

}

/*
 * Lets a ride giver edit a vehicle's make, model, registration number and colour, with a presenter
 * doing the loading and saving while this screen acts as its view. On creation the screen builds
 * the presenter and asks it for makes. Add_all_make and Add_all_model fill the two spinners and
 * the static id lists, which line up with the spinner entries by position. Choosing a make either
 * disables the model spinner, shows a free-text field for "Others", or asks the presenter for that
 * make's models. Save hands control to the presenter, which can read the chosen ids and the
 * trimmed text through the getters and then report back through the dialog and progress callbacks.
 */
package com.cydedex.ridoapp.Activities;

import android.app.ProgressDialog;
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

public class EditMakeAndModelActivity extends BaseActivity implements RideGiverselectionview{
    Spinner Ride_giver_Make_spinner;
    Spinner Ride_giver_Model_spinner;
    EditText Ride_giver_other_Make_and_Model_edittext;
    EditText Ride_giver_vehicle_regiter_no_edittext;
    EditText Ride_giver_vehicle_color_edittext;
    Button Ride_giver_Continue_button;
    TextView Motorcycle_Errortextview;
    ProgressDialog progressDialog;
    String Makeselected = "";
    /**
     * Static, so it is shared by every instance of this screen; entry i is the id of Make spinner
     * item i, and Make_selection indexes it by spinner position.
     */
    public static List<String> makeids = new ArrayList<>();
    /**
     * Keeps "00" until a make is selected; getmakeid returns it as is.
     */
    String Makeid="00";
    String Modelselected = "";
    public static List<String> modelids= new ArrayList<>();
    /**
     * Keeps "00" until a model is picked, and becomes "0" whenever "Others" is the selected make.
     */
    String Modelid="00";
    Ridegiverpresenter mRidegiverpresenter;
    CustomToast ct;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_make_and_model);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.Ride_giver_vehicle_parent).setOnClickListener(new Dismisskeypadlistner(this));
        Ride_giver_Make_spinner=(Spinner)findViewById(R.id.Ride_giver_Make_spinner);
        Ride_giver_Model_spinner=(Spinner)findViewById(R.id.Ride_giver_Model_spinner);
        Ride_giver_other_Make_and_Model_edittext = (EditText)findViewById(R.id.Ride_giver_other_Make_and_Model_edittext);
        Ride_giver_vehicle_regiter_no_edittext = (EditText)findViewById(R.id.Ride_giver_vehicle_regiter_no_edittext);
        Ride_giver_vehicle_color_edittext = (EditText) findViewById(R.id.Ride_giver_vehicle_color_edittext);
        Ride_giver_Continue_button= (Button)findViewById(R.id.Ride_giver_Continue_button);
        Motorcycle_Errortextview = (TextView) findViewById(R.id.Motorcycle_Errortextview);
        progressDialog = new ProgressDialog(getContext());
        mRidegiverpresenter = RidegiverImpl.newInstance(this);
        // Asks the presenter for the make list; the spinner stays empty until Add_all_make
        // receives it.
        mRidegiverpresenter.onadddataofmake();
        ct = new CustomToast(this);
        Ride_giver_Make_spinner.setOnItemSelectedListener(new Make_selection());
        Ride_giver_Model_spinner.setOnItemSelectedListener(new Model_selection());
        Ride_giver_Continue_button.setText("Save");
        Ride_giver_Continue_button.setOnClickListener(new Continueclicking());

    }

    class Continueclicking implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Reads nothing itself; the presenter can pull the ids and field text through the
            // getters below.
            mRidegiverpresenter.oncontinuetoupload();
        }
    }

    class Make_selection implements AdapterView.OnItemSelectedListener{

        @Override
        public void onItemSelected(AdapterView<?> parent, View arg1, int position,
                                   long arg3) {
            Makeselected = parent.getItemAtPosition(position).toString();
            // The same position indexes both the adapter and makeids, so makeids must hold an id
            // for every spinner item or this lookup throws.
            Makeid=makeids.get(position);


            // "Make" is handled as the placeholder entry: the model spinner is reset to its first
            // item and locked, and the free-text field is hidden.
            if (Makeselected.equals("Make")) {
                Ride_giver_Model_spinner.setSelection(0);
                Ride_giver_Model_spinner.setEnabled(false);
                if(Ride_giver_other_Make_and_Model_edittext.getVisibility()==View.VISIBLE){
                    Ride_giver_other_Make_and_Model_edittext.setVisibility(View.GONE);
                }
            }else if(Makeselected.equals("Others")){
                    Ride_giver_Model_spinner.setSelection(0);
                    Ride_giver_Model_spinner.setEnabled(false);
                    Modelid="0";
                Ride_giver_other_Make_and_Model_edittext.setVisibility(View.VISIBLE);
            }
            else{
                if(Ride_giver_other_Make_and_Model_edittext.getVisibility()==View.VISIBLE){
                    Ride_giver_other_Make_and_Model_edittext.setVisibility(View.GONE);
                }
                Ride_giver_Model_spinner.setEnabled(true);
                mRidegiverpresenter.onadddataofmodel();
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
    class Model_selection implements AdapterView.OnItemSelectedListener{
        @Override
        public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
            Modelselected = parent.getItemAtPosition(position).toString();

            // With "Others" the id is "0" no matter what modelids holds; otherwise it is read by
            // position, so a model at position 2 yields modelids.get(2).
            Modelid=Makeselected.equals("Others") ? "0" : modelids.get(position);
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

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
        String othermakeandmodel = Ride_giver_other_Make_and_Model_edittext.getText().toString();
        // Only one leading space is removed, so "  Red" becomes " Red" rather than "Red".
        if(othermakeandmodel.startsWith(" ")){
            othermakeandmodel = othermakeandmodel.substring(1);
        }
        // Text of spaces only, such as "   ", still counts as blank after one space is removed, so
        // "" is returned and the field is cleared on screen.
        if (StringUtils.isBlank(othermakeandmodel)) {
            othermakeandmodel = "";
            Ride_giver_other_Make_and_Model_edittext.setText("");

        }
        return othermakeandmodel;
    }

    @Override
    public String getVehicleRegistrationno() {
        // Same trimming rule as getothermakeandmodel: one leading space is dropped, and a blank
        // entry yields "" and clears the field.
        String Vehicleregno = Ride_giver_vehicle_regiter_no_edittext.getText().toString();
        if(Vehicleregno.startsWith(" ")){
            Vehicleregno=Vehicleregno.substring(1);
        }
        if (StringUtils.isBlank(Vehicleregno)){
            Vehicleregno="";
            Ride_giver_vehicle_regiter_no_edittext.setText("");
        }
        return Vehicleregno;
    }

    @Override
    public String getVehiclecolor() {
        // Same trimming rule: one leading space is dropped, and a blank colour yields "" and
        // clears the field.
        String color = Ride_giver_vehicle_color_edittext.getText().toString();
        if(color.startsWith(" ")){
            color=color.substring(1);
        }
        if (StringUtils.isBlank(color)){
            color="";
            Ride_giver_vehicle_color_edittext.setText("");
        }
        return color;
    }

    @Override
    public void navigateToRideUploadselection() {
        String Message="Your vehicle Information has been Updated Successfully";
        ViewDialog alert = new ViewDialog(this);
        // Confirms the save in a dialog; errors use the same dialog type through setErrortext but
        // with a different mode number.
        alert.showDialog(getActivity(), Message,2,"Ok");

    }

    @Override
    public void Add_all_make(List<String> Makes,List<String> makeid) {
        // Both overrides build rows through getView, so the open list and the closed spinner use
        // the same row layout, each with white text.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, Makes){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text=(TextView)view.findViewById(android.R.id.text1);
                text.setTextColor(getResources().getColor(R.color.white));
                return view;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(getResources().getColor(R.color.white));
                return view;
            }

        };
        Ride_giver_Make_spinner.setAdapter(dataAdapter);
        // The list is cleared and refilled, so it always mirrors the latest make list and stays
        // aligned with the adapter just set.
        makeids.clear();
        makeids.addAll(makeid);

    }

    @Override
    public void Add_all_model(List<String> Model,List<String> Modelid) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, Model){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text=(TextView)view.findViewById(android.R.id.text1);
                text.setTextColor(getResources().getColor(R.color.white));
                return view;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(getResources().getColor(R.color.white));
                return view;
            }

        };

        // Replacing the adapter discards the previous make's models; modelids is then refilled to
        // match the new entries by position.
        Ride_giver_Model_spinner.setAdapter(dataAdapter);
        modelids.clear();
        modelids.addAll(Modelid);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any open progress dialog when the screen leaves the foreground, so it is not left
        // showing over another screen.
        dismissProgressdialog();
    }

    @Override
    public void setErrortext(String msg, int errorCode) {
        ViewDialog alert = new ViewDialog(this);
        // Only the message is shown, with a single "Ok" button.
        alert.showDialog(getActivity(),msg,0,"Ok");
    }

    @Override
    public void showProgressdialog() {
        progressDialog.setMessage("Loading Please wait....");
        progressDialog.setIndeterminate(false);
        // Not cancelable, so the user cannot close it by pressing back; it goes away only through
        // dismissProgressdialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void dismissProgressdialog() {
        // The isShowing check lets onStop call this even when no load is in progress.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}

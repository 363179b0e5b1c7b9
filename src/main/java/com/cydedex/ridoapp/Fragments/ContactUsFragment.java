/*
 * Runs the contact-us form: a three-entry category spinner switches between a free-text comment
 * form and a list of past rides, and the submit button hands off to a Contactuspresenter. The
 * presenter is built in onCreateView with this fragment as its view and is asked for ride history,
 * which arrives through RidehistoryList. Picking a history row fills the selected-ride panel,
 * stores its job id and shows the form again. On submit the presenter gets no arguments; the
 * category code, trimmed comment and job id are exposed through the getters. One ProgressDialog is
 * shared by the show and dismiss methods and by onStop.
 */
package com.cydedex.ridoapp.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.cydedex.ridoapp.Activities.HomeScreen;
import com.cydedex.ridoapp.Adapters.RidehistoryAdapter;
import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.View.contactusview;
import com.cydedex.ridoapp.Widgets.ViewDialog;
import com.cydedex.ridoapp.presenter.Contactuspresenter;
import com.cydedex.ridoapp.presenter.PresenterImpl.ContactUsImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactUsFragment extends BaseFragment implements contactusview {
    Spinner Issuewithaquery_spinner;
    /**
     * Backing list for the spinner adapter; its order makes positions 0, 1 and 2 the prompt, the
     * ride issue and the general query.
     */
    List<String> issuarray=new ArrayList<>();
    EditText Rido_Contact_us_comment_edittext;
    Button Contact_us_Submit_btn;
    /**
     * Category code read through getIssuewithquery: "0" for the prompt, "1" for an issue with a
     * ride, "2" for a general query; it stays "0" until the spinner listener reports a selection.
     */
    String Issuewithquery="0";
    ListView Ride__Contact_us_History_listview;
    RidehistoryAdapter rRidehistoryAdapter;
    LinearLayout Rider_selected_ride_layout;
    TextView Ride_contactus_history_rider_type,Ride_contactus_history_rider_date,Ride_contactus_history_rider_time;
    Contactuspresenter rContactuspresenter;
    /**
     * Copy of the latest history rows, each a map with rider_type, rider_date, rider_time and
     * rider_historyid; Historyitemclick looks rows up here by list position.
     */
    ArrayList<HashMap<String, String>> ridehistorylist = new ArrayList<HashMap<String, String>>();
    /**
     * Job id of the ride picked from the history list; empty until a history row is clicked.
     */
    String Ridehistoryjobid="";
    ProgressDialog progressDialog;
    public ContactUsFragment()
    {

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
        super.onStop();
        // Closes a loading dialog still open when the fragment leaves the screen.
        disProgressdialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.contactusfragment, container,
                false);
        Issuewithaquery_spinner=(Spinner)content.findViewById(R.id.Issuewithaquery_spinner);
        Rido_Contact_us_comment_edittext=(EditText)content.findViewById(R.id.Rido_Contact_us_comment_edittext);
        Contact_us_Submit_btn=(Button)content.findViewById(R.id.Contact_us_Submit_btn);
        Ride__Contact_us_History_listview=(ListView)content.findViewById(R.id.Ride__Contact_us_History_listview);
        Rider_selected_ride_layout=(LinearLayout)content.findViewById(R.id.Rider_selected_ride_layout);
        Contact_us_Submit_btn.setOnClickListener(new Contact_us_Submit_click());
         Ride_contactus_history_rider_type=(TextView)content.findViewById(R.id.Ride_contactus_history_rider_type);
         Ride_contactus_history_rider_date=(TextView)content.findViewById(R.id.Ride_contactus_history_rider_date);
         Ride_contactus_history_rider_time=(TextView)content.findViewById(R.id.Ride_contactus_history_rider_time);
        ((HomeScreen)getActivity()).Actionbartitle(4);
        // Created here, before the presenter is built and asked for history, so showProgressdialog
        // and disProgressdialog always find a dialog object.
        progressDialog= new ProgressDialog(getContext());
        Getting_Issuequery_selection();
        Issuewithaquery_spinner.setOnItemSelectedListener(new Issuewithqueryselected());
        // The presenter holds this fragment as its view; the rows this fragment receives arrive in
        // RidehistoryList.
        rContactuspresenter= ContactUsImpl.newInstance(this);
        rContactuspresenter.Addhistorydatas();
        Ride__Contact_us_History_listview.setOnItemClickListener(new Historyitemclick());
        return content;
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
    @Override
    public void setErrortext(String msg,int code) {
        ViewDialog alert = new ViewDialog(getActivity());
        // The code argument is not used; the dialog is always opened with the fixed value 0 and an
        // "Ok" button.
        alert.showDialog(getActivity(), msg,0 ,"Ok");
    }


    public void Getting_Issuequery_selection()
    {

        // Clearing first keeps exactly three entries if this method runs again on the same
        // fragment.
        issuarray.clear();
        issuarray.add("Please choose a category");
        issuarray.add("Issue with a ride");
        issuarray.add("General Query");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                getActivity(), android.R.layout.simple_spinner_dropdown_item,
                issuarray)
        {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
             text.setTextColor(getResources().getColor(R.color.white));
                return view;
            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent)

            {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                 text.setTextColor(getResources().getColor(R.color.white));
                return view;
            }
        };
        Issuewithaquery_spinner.setAdapter(dataAdapter);

    }

    public void Getting_Issuequery_subselection()
    {

        issuarray.add("Take Ride");
        issuarray.add("Give Ride");
        issuarray.add("General Query");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                getActivity(), android.R.layout.simple_spinner_dropdown_item,
                issuarray)
        {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(getResources().getColor(R.color.white));
                return view;
            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent)

            {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(getResources().getColor(R.color.white));
                return view;
            }
        };
        Issuewithaquery_spinner.setAdapter(dataAdapter);

    }

    class Contact_us_Submit_click implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
           // Passes no data; the presenter can read the form through getIssuewithquery, getComment
           // and getRideHistoryJobid.
           rContactuspresenter.OnclickSubmitQuery();
        }
    }
    class Issuewithqueryselected implements AdapterView.OnItemSelectedListener

    {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Positions 0 and 2 show the comment box and submit button and hide the history list;
            // position 1 hides the form and the selected-ride panel and shows history, so a ride
            // is picked before the form returns through Historyitemclick.
            if(position==0)
            {
                Issuewithquery="0";
                Contact_us_Submit_btn.setVisibility(View.VISIBLE);
                Rido_Contact_us_comment_edittext.setVisibility(View.VISIBLE);
                Ride__Contact_us_History_listview.setVisibility(View.GONE);
            }
            else if(position==1)
           {
                Issuewithquery="1";
                Contact_us_Submit_btn.setVisibility(View.GONE);
               Rido_Contact_us_comment_edittext.setVisibility(View.GONE);
               Rider_selected_ride_layout.setVisibility(View.GONE);
               Ride__Contact_us_History_listview.setVisibility(View.VISIBLE);




           }
            else if(position==2)
            {
                Issuewithquery="2";
                Contact_us_Submit_btn.setVisibility(View.VISIBLE);
                Rido_Contact_us_comment_edittext.setVisibility(View.VISIBLE);
                Ride__Contact_us_History_listview.setVisibility(View.GONE);
                Rider_selected_ride_layout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }

    /**
     * This method is to enable the click event of history item
     */
    class Historyitemclick implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes ridehistorylist, which RidehistoryList fills in the same order
            // as the list the adapter shows, so the clicked row and the stored row match.
            String Ridertype=ridehistorylist.get(position).get("rider_type");
            String RiderDate=ridehistorylist.get(position).get("rider_date");
            String RiderTime=ridehistorylist.get(position).get("rider_time");
            Ridehistoryjobid=ridehistorylist.get(position).get("rider_historyid");
            Ride_contactus_history_rider_type.setText(Ridertype);
            Ride_contactus_history_rider_date.setText(RiderDate);
            Ride_contactus_history_rider_time.setText(RiderTime);
            // Once a ride is chosen the history list is hidden and the comment form is shown with
            // the ride's summary above it.
            Contact_us_Submit_btn.setVisibility(View.VISIBLE);
            Rido_Contact_us_comment_edittext.setVisibility(View.VISIBLE);
            Rider_selected_ride_layout.setVisibility(View.VISIBLE);
            Ride__Contact_us_History_listview.setVisibility(View.GONE);
        }
    }


    @Override
    public String getIssuewithquery(){
        return Issuewithquery;
    }

    /**
     * this method reads the Comment, dropping one leading space and clearing a blank entry
     * @return Comment
     */
    @Override
    public String getComment(){
        // Only one leading space is dropped: " hi" becomes "hi", "  hi" becomes " hi", and "   "
        // becomes blank, so "" is returned and the box is emptied.
        String Comment = Rido_Contact_us_comment_edittext.getText().toString();
            if (Comment.startsWith(" ")) {//getting initial space
                Comment = Comment.substring(1);
            }
            if (StringUtils.isBlank(Comment)) {
                Comment="";
                Rido_Contact_us_comment_edittext.setText("");
            }

        return Comment;
    }

    /**
     * This will return the job id of the selected ride history item
     * @return job id
     */

    @Override
    public String getRideHistoryJobid()
    {
        return Ridehistoryjobid;
    }

    @Override
    public void EmptyTheData()
    {
        // Returns the spinner to the prompt entry, so when the selection changes the listener
        // restores the position 0 layout and the code "0".
        Issuewithaquery_spinner.setSelection(0);
        Rido_Contact_us_comment_edittext.setText("");
        Rider_selected_ride_layout.setVisibility(View.GONE);
        }

    @Override
    public void RidehistoryList(ArrayList<HashMap<String, String>> ridehistoryarraylist) {
        // Clearing before addAll replaces the previous rows instead of appending, so a second
        // delivery does not double the list.
        ridehistorylist.clear();
        ridehistorylist.addAll(ridehistoryarraylist);
        // The adapter gets the incoming list while clicks read the copy; both hold the same rows
        // in the same order.
        rRidehistoryAdapter = new RidehistoryAdapter(getActivity(), ridehistoryarraylist,2);
        Ride__Contact_us_History_listview.setAdapter(rRidehistoryAdapter);
        }

    @Override
    public void showProgressdialog() {
       progressDialog.setMessage("Loading Please wait....");
       progressDialog.setIndeterminate(false);
       // Not cancelable, so the user cannot close it with back; it stays until disProgressdialog
       // runs.
       progressDialog.setCancelable(false);
       progressDialog.show();
    }

    @Override
    public void disProgressdialog() {
       // The isShowing check lets this be called when no dialog is open, as onStop does.
       if (progressDialog.isShowing())
       {
           progressDialog.dismiss();
       }
    }
}

/*
 * Shows the user's past rides in a list, with an overall rating in a rating bar, and acts as the
 * view side of a presenter pair. onCreateView builds the views, creates the presenter through
 * RideHistoryImpl and asks it to add history items. RidehistoryList, Ridehistorydetails,
 * setErrortext and the two progress-dialog methods are the interface callbacks the presenter can
 * call. Tapping a row hands that row's history id to the presenter, and Ridehistorydetails opens
 * the details screen for the id it receives.
 */
package com.cydedex.ridoapp.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.cydedex.ridoapp.Activities.HomeScreen;
import com.cydedex.ridoapp.Activities.RidehistorydetailsActivity;
import com.cydedex.ridoapp.Adapters.RidehistoryAdapter;
import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.View.Ridehistoryview;
import com.cydedex.ridoapp.Widgets.ViewDialog;
import com.cydedex.ridoapp.presenter.PresenterImpl.RideHistoryImpl;
import com.cydedex.ridoapp.presenter.Ridehistorypresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class RideHistoryFragment extends BaseFragment implements Ridehistoryview {
    ListView Ride_history_listview;
    RatingBar Ride_history_ratingbar;
    RidehistoryAdapter rRidehistoryAdapter;
    /**
     * Holds a copy of the last list given to RidehistoryList. Row clicks read ids from it by
     * position, and those positions match the adapter's rows because both come from the same list.
     */
    ArrayList<HashMap<String, String>> ridedata_arraylist = new ArrayList<>();
    ProgressDialog progressDialog;
    Ridehistorypresenter rRidehistorypresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.content_ride_history_fragment, container, false);
        progressDialog = new ProgressDialog(getContext());
        Ride_history_listview = (ListView) content.findViewById(R.id.Ride_history_listview);
        Ride_history_ratingbar = (RatingBar) content.findViewById(R.id.Ride_history_ratingbar);
        Ride_history_listview.setOnItemClickListener(new Ridehistory_item_click_listner());
        // The list, rating bar and click listener are set up before the presenter is asked for
        // items, because RidehistoryList writes into these views.
        rRidehistorypresenter = RideHistoryImpl.newInstance(RideHistoryFragment.this);
        // The host activity must be a HomeScreen, or the cast that follows throws
        // ClassCastException.
        rRidehistorypresenter.OnAddHistoryItems();
        ((HomeScreen)getActivity()).Actionbartitle(2);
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
    public void RidehistoryList(ArrayList<HashMap<String, String>> ridehistoryarraylist, String Rating) {
        // Rating must be a numeric string such as "4.5", because Float.parseFloat throws on null
        // or on non-numeric text.
        Ride_history_ratingbar.setRating(Float.parseFloat(Rating));
        // Clearing before addAll replaces the old rows instead of appending, so repeated calls
        // don't duplicate entries.
        ridedata_arraylist.clear();
        ridedata_arraylist.addAll(ridehistoryarraylist);
        rRidehistoryAdapter = new RidehistoryAdapter(getActivity(), ridehistoryarraylist,1);
        Ride_history_listview.setAdapter(rRidehistoryAdapter);
    }

    class Ridehistory_item_click_listner implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Each row map is expected to hold its id under "rider_historyid". A missing key
            // yields null, which is passed on unchanged.
            String Ride_history_id = ridedata_arraylist.get(position).get("rider_historyid");
            rRidehistorypresenter.OnItemClickRideHistory(Ride_history_id);
        }
    }


    @Override
    public void Ridehistorydetails(String position) {
        // The id arrives here as position and is sent to the details screen under the
        // "RideHistoryPositionid" extra.
        Intent i = new Intent(getActivity(), RidehistorydetailsActivity.class);
        i.putExtra("RideHistoryPositionid", position);
        startActivity(i);
    }

    @Override
    public void setErrortext(String msg,int i) {
        ViewDialog alert = new ViewDialog(getActivity());
        alert.showDialog(getActivity(), msg, 0, "Ok");
    }

    @Override
    public void showProgressdialog() {
        progressDialog.setMessage("Loading Please wait....");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void disProgressdialog() {
        // The isShowing check makes this a no-op when no dialog is up.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }
}

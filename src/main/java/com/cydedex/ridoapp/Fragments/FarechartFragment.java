/*
 * Shows the fare chart inside HomeScreen. onCreateView binds the four fare TextViews, sets the
 * toolbar title through the host, and then asks FarechartImpl for the details. The presenter
 * answers through Setfaretexts, which fills the bound views. The views must be bound before the
 * request, because the callback writes into them.
 */
package com.cydedex.ridoapp.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydedex.ridoapp.Activities.HomeScreen;
import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.View.farechartview;
import com.cydedex.ridoapp.presenter.FarechartPresenter;
import com.cydedex.ridoapp.presenter.PresenterImpl.FarechartImpl;

/**
 * Fare chart (menu 3): the four fare texts come from the server.
 */
public class FarechartFragment extends BaseFragment implements farechartview {
    TextView Fare_chart_starting_textview, Fare_chart_after_km_textview, Fare_chart_peak_hours_textview, Fare_chart_waiting_charge_textview;
    FarechartPresenter rFarechartPresenter;

    public FarechartFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_fare_chart, container, false);
        Fare_chart_starting_textview = (TextView) content.findViewById(R.id.Fare_chart_starting_textview);
        Fare_chart_after_km_textview = (TextView) content.findViewById(R.id.Fare_chart_after_km_textview);
        Fare_chart_peak_hours_textview = (TextView) content.findViewById(R.id.Fare_chart_peak_hours_textview);
        Fare_chart_waiting_charge_textview = (TextView) content.findViewById(R.id.Fare_chart_waiting_charge_textview);
        ((HomeScreen) getActivity()).Actionbartitle(3);
        rFarechartPresenter = FarechartImpl.newInstance(this);
        // The request goes out after the fields are bound, so an immediate callback still finds
        // the views.
        rFarechartPresenter.Ongettingfarechartdetails();
        return content;
    }

    @Override
    public void Setfaretexts(String startingtravellingtxt, String afterkmtxt, String peakhourstxt, String waitingchargetxt) {
        Fare_chart_starting_textview.setText(startingtravellingtxt);
        Fare_chart_after_km_textview.setText(afterkmtxt);
        Fare_chart_peak_hours_textview.setText(peakhourstxt);
        Fare_chart_waiting_charge_textview.setText(waitingchargetxt);
    }
}

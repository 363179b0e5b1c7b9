/*
 * Lets the user choose between giving and taking a ride. The two buttons use inner listener
 * classes that forward clicks to the presenter built from this activity. The Navigate_to_ methods
 * implement Rideselectionview; each starts its matching activity and saves the selected ride type
 * ("1" for giver, "2" for taker) together with a document-status flag of "1". The preferences are
 * loaded in onCreate, before any click can be delivered.
 */
package com.cydedex.ridoapp.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.View.Rideselectionview;
import com.cydedex.ridoapp.presenter.PresenterImpl.RideselectionImpl;
import com.cydedex.ridoapp.presenter.Rideselectionpresenter;

public class Riderselectionactivity extends BaseActivity implements Rideselectionview
{
    /**
     * Built in onCreate with this activity passed in as its Rideselectionview.
     */
    Rideselectionpresenter mRideselectionPresenter;
    Button Rido_selection_giver_button,Rido_selection_taker_button;
    SharedPreferences sharedPreferences;
    /**
     * RidehistorydetailsActivity uses the same file name, so the values written here share one
     * store with it.
     */
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles" ;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riderselectionactivity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Rido_selection_giver_button = (Button)findViewById(R.id.Rido_selection_giver_button);
        Rido_selection_taker_button = (Button)findViewById(R.id.Rido_selection_taker_button);
        mRideselectionPresenter = RideselectionImpl.newInstance(this);
        Rido_selection_giver_button.setOnClickListener(new RideGiverSelection());
        Rido_selection_taker_button.setOnClickListener(new RideTakerSelection());
        // Assigned after the listeners are set, but clicks are only handled after onCreate
        // returns, so the editor calls always find it set.
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public void Navigate_to_ride_giver_selection() {
        Intent ridegiveractivity = new Intent(Riderselectionactivity.this, RideGiverselectionActivity.class);
        startActivity(ridegiveractivity);
        // commit writes synchronously on the main thread, so the values are stored before the
        // started activity's onCreate runs on that thread.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // "1" marks the giver choice; the taker method writes "2" under the same key.
        editor.putString("selected_ride_type","1");
        editor.putString("Rido_customer_document_status_to_online","1");
        editor.commit();
    }

    @Override
    public void Navigate_to_ride_taker_selection() {
        Intent ridetakeractivity = new Intent(Riderselectionactivity.this, RidetakerselectedActivity.class);
        startActivity(ridetakeractivity);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // "2" marks the taker choice, matching the key the giver method sets to "1".
        editor.putString("selected_ride_type","2");
        editor.putString("Rido_customer_document_status_to_online","1");
        editor.commit();
    }

    /*
     *  implementation of the onclick listner for giver
     */
    class RideGiverSelection implements View.OnClickListener
    {
        @Override
        public void onClick(View view) {
            // The click is forwarded to the presenter rather than handled here.
            mRideselectionPresenter.onClicknavigateridegiver();
        }
    }

    /*
     *  implementation of the onclick listner for taker
     */
    class RideTakerSelection implements View.OnClickListener
    {
        @Override
        public void onClick(View view) {
            // Forwards to the presenter, just as the giver listener does.
            mRideselectionPresenter.onClicknavigateridetaker();
        }
    }
}

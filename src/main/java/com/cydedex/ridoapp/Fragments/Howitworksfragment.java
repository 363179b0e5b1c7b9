/*
 * Shows two buttons that both open HowitworkTakeRideActivity, passing the int extra
 * Howitworkstatus as 1 for the take-a-ride button and 2 for the give-a-ride button. The fragment
 * keeps no other state and also sets the action bar title on its host.
 */
package com.cydedex.ridoapp.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cydedex.ridoapp.Activities.HomeScreen;
import com.cydedex.ridoapp.Activities.HowitworkTakeRideActivity;
import com.cydedex.ridoapp.R;

public class Howitworksfragment extends BaseFragment {
    Button Ride_How_it_works_take_a_ride_btn,Ride_How_it_works_give_a_ride_btn;
    public Howitworksfragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.howitworkfragment, container,
                false);
        Ride_How_it_works_take_a_ride_btn=(Button)content.findViewById(R.id.Ride_How_it_works_take_a_ride_btn);
        Ride_How_it_works_give_a_ride_btn=(Button)content.findViewById(R.id.Ride_How_it_works_give_a_ride_btn);
        Ride_How_it_works_take_a_ride_btn.setOnClickListener(new Ride_How_it_works_take_a_ride_btn_click());
        Ride_How_it_works_give_a_ride_btn.setOnClickListener(new Ride_How_it_works_give_a_ride_btn_click());
        ((HomeScreen)getActivity()).Actionbartitle(11);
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

    class Ride_How_it_works_take_a_ride_btn_click implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            Intent Goto=new Intent(getActivity(),HowitworkTakeRideActivity.class);
            // Same target activity as the give-a-ride button; only this extra, 1 here, tells the
            // two apart.
            Goto.putExtra("Howitworkstatus",1);
            startActivity(Goto);
        }
    }

    class Ride_How_it_works_give_a_ride_btn_click implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            Intent Goto=new Intent(getActivity(),HowitworkTakeRideActivity.class);
            // Extra value 2 is the give-a-ride counterpart of the 1 above.
            Goto.putExtra("Howitworkstatus",2);
            startActivity(Goto);
        }
    }
}

/*
 * Shows the how-it-works menu with two buttons that both open HowitworkTakeRideActivity. The only
 * difference is the integer extra "Howitworkstatus": 1 from the take-a-ride button and 2 from the
 * give-a-ride button, so the target screen can tell the two cases apart.
 */
package com.cydedex.ridoapp.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.cydedex.ridoapp.R;

public class SeeHowRidoWorksActivity extends AppCompatActivity {

    Button Ride_How_it_works_give_a_ride_btn, Ride_How_it_works_take_a_ride_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_how_rido_works);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow in the toolbar, which depends on setSupportActionBar having run on
        // the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Ride_How_it_works_take_a_ride_btn = (Button) findViewById(R.id.Ride_How_it_works_take_a_ride_btn);
        Ride_How_it_works_give_a_ride_btn = (Button) findViewById(R.id.Ride_How_it_works_give_a_ride_btn);

        Ride_How_it_works_take_a_ride_btn.setOnClickListener(new Ride_How_it_works_take_a_ride_btn_click());
        Ride_How_it_works_give_a_ride_btn.setOnClickListener(new Ride_How_it_works_give_a_ride_btn_click());
    }


    class Ride_How_it_works_give_a_ride_btn_click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent Goto = new Intent(SeeHowRidoWorksActivity.this, HowitworkTakeRideActivity.class);
            // Value 2 marks the give-a-ride case; the take-a-ride listener below sends 1 under the
            // same key.
            Goto.putExtra("Howitworkstatus", 2);
            startActivity(Goto);
        }
    }

    class Ride_How_it_works_take_a_ride_btn_click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent Goto = new Intent(SeeHowRidoWorksActivity.this, HowitworkTakeRideActivity.class);
            Goto.putExtra("Howitworkstatus", 1);
            startActivity(Goto);
        }
    }
}

/*
 * Runs the home screen's take-a-ride and give-a-ride buttons. Each click removes the saved
 * destination address and checks whether the GPS provider is on; if so it calls the HomePresenter,
 * otherwise it records a pending choice under HomeGpsEnabledStatus in shared preferences and asks
 * the user to enable GPS. On the next onCreateView a pending value of 2 or 3 replays the check for
 * take or give. Riderselection_type_of_Ride_they_perform resets that value to 1 and routes by
 * customer type and ride choice to the coupon screen, the main screen or a message alert. It also
 * shows a progress dialog and a payment sign-up prompt.
 */
package com.cydedex.ridoapp.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cydedex.ridoapp.Activities.CouponActivity;
import com.cydedex.ridoapp.Activities.HomeScreen;
import com.cydedex.ridoapp.Activities.MainscreeActivity;
import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.View.Homeview;
import com.cydedex.ridoapp.Widgets.MessageAlert;
import com.cydedex.ridoapp.Widgets.ViewDialog;
import com.cydedex.ridoapp.presenter.HomePresenter;
import com.cydedex.ridoapp.presenter.PresenterImpl.HomeFragImpl;

public class HomeFragment extends BaseFragment implements Homeview {
    Button Ride_selection_take_a_ride_button,Ride_selection_give_a_ride_button;
    SharedPreferences sharedPreferences;
    /**
     * Name of the private preferences file shared by the pending-GPS flag, the chosen ride and the
     * saved destination address.
     */
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";
    HomePresenter rHomePresenter;
    ProgressDialog progressDialog;
    /**
     * Last button choice, 1 for take and 2 for give; gpsconnectionchecking has a parameter of the
     * same name that shadows it.
     */
    int status;
    public HomeFragment()
    {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.content_home_fragment, container,
                false);
        Ride_selection_take_a_ride_button=(Button)content.findViewById(R.id.Ride_selection_take_a_ride_button);
        Ride_selection_give_a_ride_button=(Button)content.findViewById(R.id.Ride_selection_give_a_ride_button);
        Ride_selection_take_a_ride_button.setOnClickListener(new Contact_take_a_ride_click());
        Ride_selection_give_a_ride_button.setOnClickListener(new Contact_give_a_ride_click());
        rHomePresenter= HomeFragImpl.newInstance(this);
        sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        progressDialog= new ProgressDialog(getContext());
        ((HomeScreen)getActivity()).Actionbartitle(1);
        // Replays a choice left pending while GPS was off: 2 reruns the take check, 3 the give
        // check, and 0 (no value yet) or 1 does nothing.
        int homegpsenabledstatus=sharedPreferences.getInt("HomeGpsEnabledStatus",0);
        if(homegpsenabledstatus==2)  // for take
        {
            gpsconnectionchecking(1);

        }
        else if(homegpsenabledstatus==3) // for give
        {
            gpsconnectionchecking(2);
        }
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

    class Contact_take_a_ride_click implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            // Removes any destination address saved under Rido_destination_address before the
            // take-a-ride check begins.
            String delvalladdress_string = sharedPreferences.getString("Rido_destination_address", "");
            if (delvalladdress_string != "") {
                SharedPreferences settings = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                settings.edit().remove("Rido_destination_address").commit();
            }
            status=1;
        gpsconnectionchecking(status);

        }
    }

    class Contact_give_a_ride_click implements  View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            // Same clearing as the take-a-ride button, followed by the check with status 2.
            String delvalladdress_string = sharedPreferences.getString("Rido_destination_address", "");
            if (delvalladdress_string != "") {
                SharedPreferences settings = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                settings.edit().remove("Rido_destination_address").commit();
            }
          status=2;
           gpsconnectionchecking(status);
              }
    }

    @Override
    public void Riderselection_type_of_Ride_they_perform(String Customertype,String RiderSelectedRide) {
        // commit writes synchronously, so the pending flag is already 1 when the next screen
        // starts and a later onCreateView does not replay the check.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("rider_selected_ride_take_or_give", RiderSelectedRide);
        editor.putBoolean("GpsEnabledStatus",false);
        editor.putInt("HomeGpsEnabledStatus",1); // 1 nothing pending, 2 take pending, 3 give pending
        editor.commit();
        // Customertype must not be null, since equals is called on it. Type "1" goes to
        // CouponActivity for ride "1" and MainscreeActivity for ride "2"; type "2" with ride "2"
        // gets an alert offering to switch; any other type gets the choose-type alert; an unknown
        // ride value with a known type does nothing.
        if (Customertype.equals("1"))
        {
            if(RiderSelectedRide.equals("1")) // wants to take a ride
            {
                startActivity(new Intent(getActivity(), CouponActivity.class));
            }
            else if(RiderSelectedRide.equals("2"))
            {
                startActivity(new Intent(getActivity(), MainscreeActivity.class));
            }

        }
        else if(Customertype.equals("2")) // ride taker
        {
            if(RiderSelectedRide.equals("1")) // wants to take a ride
            {
                startActivity(new Intent(getActivity(), CouponActivity.class));
            }
            else if(RiderSelectedRide.equals("2"))
            {
                String Message="You are registered as a Ride Taker. Do you want to give rides too?";
                MessageAlert alert = new MessageAlert(getActivity());
                alert.Ride_Taker_change_RideGiver(getActivity(),Message,"Yes","No",0);
            }

        }
        else
        {
            MessageAlert alert = new MessageAlert(getActivity());
            alert.ChooseRidertype(getActivity(),"Please Choose One of these Option 1.Ride Taker 2.Ride Giver","Yes","No",0);

        }


    }

    @Override
    public void navigate_to_Mainscreen_for_Ridetaker() {

    }

    @Override
    public void setErrortext(String Message,int code)
    {
        ViewDialog alert = new ViewDialog(getActivity());
        // The code argument is ignored; the dialog always opens with the fixed value 0 and an "Ok"
        // button.
        alert.showDialog(getActivity(), Message, 0, "Ok");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes a loading dialog still open when the fragment leaves the screen.
        disProgressdialog();
    }

    public void gpsconnectionchecking(int status)
    {
        // Only the GPS provider is checked, so a network location provider being on does not
        // count.
        final LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE );
        if (manager.isProviderEnabled( LocationManager.GPS_PROVIDER )) {
            if(status==1) // for take a ride
            {
rHomePresenter.OnClickTakeaRide();

            }
            else if(status==2) // for give a ride
            {
                rHomePresenter.OnClickGiveaRide();
            }

        }
        else
        {
            // Stores status plus one as the pending value, 1 becomes 2 and 2 becomes 3, which
            // onCreateView reads to rerun this check; any other status stores nothing but still
            // shows the GPS prompt.
            if(status==1) // for take a ride
            {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("HomeGpsEnabledStatus",2); // 2 take pending
                editor.commit();

            }
            else if(status==2) // for give a ride
            {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("HomeGpsEnabledStatus",3); // 3 give pending
                editor.commit();
            }
            String msg="Please enable your GPS";
            ViewDialog alert = new ViewDialog(getActivity());
            // Unlike setErrortext, this dialog is opened with the value 3.
            alert.showDialog(getActivity(), msg, 3, "Ok");



        }

    }

    @Override
    public void showProgressdialog() {
        progressDialog.setMessage("Loading Please wait....");
        progressDialog.setIndeterminate(false);
        // Not cancelable, so it stays until disProgressdialog runs.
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

    @Override
    public void NavigatePaytmSignUp() {
        // The dialog is cancelable, so back closes it without opening the login page; only the
        // Continue button opens it.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // A transparent window background leaves only the message_dialog_box layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.message_dialog_box);
        TextView text=(TextView) dialog.findViewById(R.id.Rido_text_dialog);
        Spanned htmlAsSpanned = Html.fromHtml("Your mobile number is not registered with Paytm. Please register with Paytm as Rido uses Paytm wallet for transactions.");
        text.setText(htmlAsSpanned);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
        dialogButton.setText("Continue");
        // close the dialog and open the Paytm login page
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // ACTION_VIEW with an https address is handled by a browser or another app that
                // opens web links, after the dialog has been dismissed.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://paytm.com/login"));
                startActivity(browserIntent);
            }
        });
        dialog.show();
    }

}

/*
 * Shows non-cancelable two-button confirmations on the messagealertbox layout for ride tracking.
 * The exit button of Startdialog calls Ride_Taker_Starting_the_Ride, and that of Endeddialog calls
 * Ride_Giver_Ending_the_Ride, on the RideTrackingActivity held in the static context. In both, the
 * back button only closes the dialog. Each method also loads the MyPREFERENCES file into a field
 * before showing its dialog.
 */
package com.cydedex.ridoapp.Widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cydedex.ridoapp.Activities.RideTrackingActivity;
import com.cydedex.ridoapp.R;

public class Startridedialogbox {
    /**
     * Static, so the most recently constructed instance decides which activity both callbacks are
     * cast to; it must be a RideTrackingActivity.
     */
    private static Context context;
    /**
     * Same file name as in MessageAlert, so both classes share one preferences file.
     */
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles" ;
    SharedPreferences sharedPreferences;
    public Startridedialogbox(Context context) {
        this.context = context;
    }
    /**
     * Not cancelable, so the user has to pick a button: back closes without action, and exit
     * triggers the start callback.
     */
    public void Startdialog(final Activity activity, String msg, String exitbuttontext, String backbuttontext, int status) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.messagealertbox);
        // Loaded into the field on every call, but neither button handler here reads it.
        sharedPreferences = activity.getSharedPreferences(MyPREFERENCES,Context.MODE_PRIVATE);
        TextView text = dialog.findViewById(R.id.Rido_text_alert_dialog);
        Spanned htmlAsSpanned = Html.fromHtml(msg);
        text.setText(htmlAsSpanned);
        Button backdialogButton = dialog.findViewById(R.id.Alert_btn_back);
        Button exitdialogButton = dialog.findViewById(R.id.Alert_Exit_back);
        exitdialogButton.setText(exitbuttontext);
        backdialogButton.setText(backbuttontext);
        backdialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    dialog.dismiss();
            }
        });
        exitdialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RideTrackingActivity)context).Ride_Taker_Starting_the_Ride();
                // Dismissed after the callback returns, so the dialog is still showing while the
                // callback runs.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Same layout and flow as Startdialog, but the exit button calls the ride-ending callback
     * instead.
     */
    public void Endeddialog(final Activity activity, String msg, String exitbuttontext, String backbuttontext, int status) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.messagealertbox);
        sharedPreferences = activity.getSharedPreferences(MyPREFERENCES,Context.MODE_PRIVATE);
        TextView text = dialog.findViewById(R.id.Rido_text_alert_dialog);
        Spanned htmlAsSpanned = Html.fromHtml(msg);
        text.setText(htmlAsSpanned);
        Button backdialogButton = dialog.findViewById(R.id.Alert_btn_back);
        Button exitdialogButton = dialog.findViewById(R.id.Alert_Exit_back);
        exitdialogButton.setText(exitbuttontext);
        backdialogButton.setText(backbuttontext);
        backdialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        exitdialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RideTrackingActivity)context).Ride_Giver_Ending_the_Ride();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    }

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

import com.cydedex.ridoapp.Activities.MainscreeActivity;
import com.cydedex.ridoapp.Activities.RideTrackingActivity;
import com.cydedex.ridoapp.R;

/**
 * Confirm dialog for ending a ride. Statuses 1 and 2 need a MainscreeActivity as context, and 3
 * and 4 a RideTrackingActivity.
 */
public class DeclineDialog {
    /**
     * The context this dialog was built with, which the exit button casts to its activity.
     */
    private Context context;
    SharedPreferences sharedPreferences;
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";

    public DeclineDialog(Context context) {
        this.context = context;

    }

    public void DeclineDialog(Activity activity, String msg, String exitbuttontext, String backbuttontext, final int status) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the two buttons can close it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable((new ColorDrawable(Color.TRANSPARENT)));
        dialog.setContentView(R.layout.messagealertbox);
        sharedPreferences = activity.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        TextView text = (TextView) dialog.findViewById(R.id.Rido_text_alert_dialog);
        // msg is parsed as HTML, so markup in it is rendered rather than shown as text.
        final Spanned htmlAsSpanned = Html.fromHtml(msg);
        text.setText(htmlAsSpanned);
        Button backdialogButton = (Button) dialog.findViewById(R.id.Alert_btn_back);
        Button exitdialogButton = (Button) dialog.findViewById(R.id.Alert_Exit_back);
        exitdialogButton.setText(exitbuttontext);
        backdialogButton.setText(backbuttontext);

        backdialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes the dialog and calls nothing on the activity.
                dialog.dismiss();
            }
        });
        exitdialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statuses 1 and 2 take the same action. Any status other than 1 to 4 leaves the
                // dialog open when exit is tapped.
                if (status == 1) {
                    ((MainscreeActivity) context).RideGiverdeclinetheprocess();
                    dialog.dismiss();
                }
                if (status == 2) {
                    ((MainscreeActivity) context).RideGiverdeclinetheprocess();
                    dialog.dismiss();
                }
                if (status == 3) {
                    ((RideTrackingActivity) context).Ride_Taker_Cancel_the_Ride();
                    dialog.dismiss();
                }
                if (status == 4) {
                    ((RideTrackingActivity) context).Ride_Giver_Cancel_the_Ride();
                    dialog.dismiss();
                }

            }
        });
        dialog.show();
    }

}

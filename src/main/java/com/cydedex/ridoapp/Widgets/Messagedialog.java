/*
 * Shows single-button message dialogs on the fullmessagedialogbox layout, with msg rendered as
 * HTML and the button labelled with buttontxt. showDialog uses an action code to pick the next
 * screen, while the other method closes and hands control back to the TermsandConditionsActivity
 * held in the stored context.
 */
package com.cydedex.ridoapp.Widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cydedex.ridoapp.Activities.HomeScreen;
import com.cydedex.ridoapp.Activities.TermsandConditionsActivity;
import com.cydedex.ridoapp.R;

public class Messagedialog {
    /**
     * Static, so constructing any new instance replaces the context that every instance sees. The
     * callback below casts whichever context was stored last.
     */
    private static Context context;
    public Messagedialog(Context context){
        this.context = context;
    }
    /**
     * Action 1 opens TermsandConditionsActivity and action 2 opens HomeScreen, each finishing the
     * calling activity; any other action only closes the dialog.
     */
    public void showDialog(final Activity activity, String msg, final int action, final String buttontxt) {
        final Dialog dialog = new Dialog(activity);                                                     //  ( fullmessagedialogbox )
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, so back or an outside tap closes it without running the button action.
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.fullmessagedialogbox);
          TextView text = dialog.findViewById(R.id.Rido_text_dialog);
        Spanned htmlAsSpanned = Html.fromHtml(msg);
        text.setText(htmlAsSpanned);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
        dialogButton.setText(buttontxt);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (action==1){
                    Intent i = new Intent(activity, TermsandConditionsActivity.class);
                    activity.startActivity(i);
                    activity.finish();
                }else if(action ==2){
                    Intent i = new Intent(activity, HomeScreen.class);
                    activity.startActivity(i);
                    activity.finish();
                }
                // Runs after every action branch, so the dialog never outlives the tap.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Single-button dialog whose button closes it and then calls
     * Terms_And_conditions_Agreed_status. The stored context must be a TermsandConditionsActivity
     * for that cast to succeed.
     */
    public void Paytm_Check_dialog(final Activity activity, String msg, final int action, final String buttontxt) {
        final Dialog dialog = new Dialog(activity);                                                     //  ( fullmessagedialogbox )
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.fullmessagedialogbox);
        TextView text = dialog.findViewById(R.id.Rido_text_dialog);
        Spanned htmlAsSpanned = Html.fromHtml(msg);
        text.setText(htmlAsSpanned);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
        dialogButton.setText(buttontxt);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the callback runs, so the callback can open another dialog
                // without this one still on top.
                dialog.dismiss();
               ((TermsandConditionsActivity)context).Terms_And_conditions_Agreed_status();
            }
        });
        dialog.show();
    }
}

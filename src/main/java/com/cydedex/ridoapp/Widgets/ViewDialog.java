/*
 * Shows single-button message dialogs on the message_dialog_box layout, with msg rendered as HTML.
 * showDialog maps an action code to a screen change, the system location settings or a refresh of
 * the MainscreeActivity in the static context. Couponsuccessdialog calls GotoMainScreen on the
 * CouponActivity held there.
 */
package com.cydedex.ridoapp.Widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cydedex.ridoapp.Activities.CouponActivity;
import com.cydedex.ridoapp.Activities.HomeScreen;
import com.cydedex.ridoapp.Activities.MainscreeActivity;
import com.cydedex.ridoapp.Activities.TermsandConditionsActivity;
import com.cydedex.ridoapp.R;

public class ViewDialog {

    /**
     * Static, so the last constructed instance decides what the callbacks in both methods cast to.
     */
    private static Context context;
    public ViewDialog(Context context){
        this.context = context;
    }
    /**
     * Example: action 3 opens the location settings screen and closes the dialog, leaving the
     * calling activity open. Actions 1 and 2 finish the activity, action 4 refreshes the
     * MainscreeActivity, and any other value only closes the dialog.
     */
    public void showDialog(final Activity activity, String msg, final int action, final String buttontxt) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, so back or an outside tap closes the dialog without running any action.
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.message_dialog_box);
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
                }else if (action ==3){
                    // System screen where the user turns location services on; the calling
                    // activity stays in place beneath it.
                    Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    activity.startActivity(i);
                    dialog.dismiss();
                }else if (action ==4){
                    ((MainscreeActivity)context).refreshtheactivity();
                    dialog.dismiss();
                }
                // Reached for every action; dismissing a dialog that is already dismissed has no
                // further effect.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * The stored context must be a CouponActivity, because the button calls GotoMainScreen on it
     * before closing the dialog.
     */
    public void Couponsuccessdialog(final Activity activity, String msg, final int action, final String buttontxt) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.message_dialog_box);
        TextView text = dialog.findViewById(R.id.Rido_text_dialog);
        Spanned htmlAsSpanned = Html.fromHtml(msg);
        text.setText(htmlAsSpanned);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
        dialogButton.setText(buttontxt);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CouponActivity)context).GotoMainScreen();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}

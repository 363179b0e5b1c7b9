package com.cydedex.ridoapp.Widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cydedex.ridoapp.Activities.HomeScreen;
import com.cydedex.ridoapp.R;

/**
 * Notice dialog whose single button returns to HomeScreen. It uses the passed activity, not the
 * stored context.
 */
public class DeclineDialogwaiting {
    private static Context context;

    public DeclineDialogwaiting(Context context) {

        this.context = context;
    }

    public void DisplayDialog(final Activity activity, String msg, final int status, String buttontxt) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the button is the only way out.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable((new ColorDrawable(Color.TRANSPARENT)));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.declinewaitdialog);
        dialog.addContentView(new View(activity), new WindowManager.LayoutParams(300, 300));
        TextView text = (TextView) dialog.findViewById(R.id.Rido_decline_dialog);
        // msg is parsed as HTML before it is shown.
        final Spanned htmlAsSpanned = Html.fromHtml(msg);
        text.setText(htmlAsSpanned);
        Button dialogButton = (Button) dialog.findViewById(R.id.decline_btn_dialog);
        dialogButton.setText(buttontxt);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statuses 1 to 4 all start HomeScreen and finish the current activity. Any other
                // status only closes the dialog.
                if (status == 1) {
                    Intent menupage = new Intent(activity, HomeScreen.class);
                    activity.startActivity(menupage);
                    activity.finish();
                    dialog.dismiss();
                } else if (status == 2) {
                    Intent menupage = new Intent(activity, HomeScreen.class);
                    activity.startActivity(menupage);
                    activity.finish();
                    dialog.dismiss();
                } else if (status == 3) {
                    Intent menupage = new Intent(activity, HomeScreen.class);
                    activity.startActivity(menupage);
                    activity.finish();
                    dialog.dismiss();
                } else if (status == 4) {
                    Intent menupage = new Intent(activity, HomeScreen.class);
                    activity.startActivity(menupage);
                    activity.finish();
                    dialog.dismiss();
                }
                // Runs for every status, so the dialog always closes.
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}

/*
 * Builds two-button alert dialogs on the messagealertbox layout and sends the user to other
 * screens depending on which button is tapped, an int status code and a rider type integer read
 * from preferences. Every method runs the same steps in order: create a Dialog on the given
 * activity, drop its title and background, set the layout, load the MyPREFERENCES file into the
 * shared field, render msg as HTML, label both buttons, attach click handlers, then show it. The
 * exit button carries most of the branching. Some branches commit a string flag to preferences
 * before starting the next activity, and a few call back into the activity held in context.
 */
package com.cydedex.ridoapp.Widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cydedex.ridoapp.Activities.EditRideGiverUploadActivity;
import com.cydedex.ridoapp.Activities.EditRideTakerUploadDocuments;
import com.cydedex.ridoapp.Activities.HomeScreen;
import com.cydedex.ridoapp.Activities.MainscreeActivity;
import com.cydedex.ridoapp.Activities.RideGiverselectionActivity;
import com.cydedex.ridoapp.Activities.RidegiveruploadActivity;
import com.cydedex.ridoapp.Activities.Riderselectionactivity;
import com.cydedex.ridoapp.Activities.RidetakerselectedActivity;
import com.cydedex.ridoapp.R;

/**
 * Holds no reference to any dialog after a method returns, and each call builds a fresh Dialog, so
 * calling a method twice puts two dialogs on screen.
 */
public class MessageAlert{
    /**
     * The context this alert was built with. The click handlers cast it, not the activity argument.
     */
    private Context context;
    /**
     * Preference file name; Startridedialogbox declares the same string, so both classes read and
     * write one file.
     */
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles" ;
    /**
     * Reassigned by every dialog method from its activity before the handlers are attached, and
     * read by the handlers only when a button is tapped; it stays null until the first dialog
     * method runs.
     */
    SharedPreferences sharedPreferences;

    /**
     * Only stores the context; nothing is loaded or shown until one of the dialog methods is
     * called.
     */
    public MessageAlert(Context context) {
        this.context = context;
    }

    /**
     * Non-cancelable alert whose two buttons branch on status. Example: status 5 with a stored
     * rider type of 2 makes the exit button commit "1", open EditRideTakerUploadDocuments and
     * finish the calling activity, while the back button opens HomeScreen.
     */
    public void showDialog(final Activity activity, String msg, String exitbuttontext, String backbuttontext, final int status) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back key and outside taps do not close it, so the two button handlers are the only way
        // to dismiss this dialog.
        dialog.setCancelable(false);
        // A transparent window background lets the layout's own drawing show, without the default
        // dialog frame behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.messagealertbox);
        // Loaded before the listeners are set because the exit handlers read and write it when
        // tapped, not when the dialog is built.
        sharedPreferences = activity.getSharedPreferences(MyPREFERENCES,Context.MODE_PRIVATE);
        TextView text = dialog.findViewById(R.id.Rido_text_alert_dialog);
        // The message is parsed as HTML, so tags in msg style the text and a literal angle bracket
        // must be escaped to appear as written.
        Spanned htmlAsSpanned = Html.fromHtml(msg);
        text.setText(htmlAsSpanned);
        Button backdialogButton = dialog.findViewById(R.id.Alert_btn_back);
        Button exitdialogButton = dialog.findViewById(R.id.Alert_Exit_back);
        exitdialogButton.setText(exitbuttontext);
        backdialogButton.setText(backbuttontext);
        backdialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Statuses 5 and 6 behave the same on this button: open HomeScreen, dismiss, then
                // finish the calling activity so it leaves the back stack. Any other status calls
                // Rider_cancelled_Searching_Request on the stored context, which must be a
                // MainscreeActivity for the cast to succeed.
                if (status == 5){
                    Intent intent = new Intent(activity, HomeScreen.class);
                    activity.startActivity(intent);
                    dialog.dismiss();
                    activity.finish();
                }else if (status == 6){
                    Intent intent = new Intent(activity, HomeScreen.class);
                    activity.startActivity(intent);
                    dialog.dismiss();
                    activity.finish();
                } else {
                    ((MainscreeActivity)context).Rider_cancelled_Searching_Request();
                    dialog.dismiss();
                }

            }
        });
        exitdialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Status 1 closes the dialog and the activity, then brings up the device home
                 // screen through ACTION_MAIN with CATEGORY_HOME, started as a new task.
                 if(status == 1){
                     dialog.dismiss();
                     activity.finish();
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(startMain);
                }else if (status == 5){
                     // The rider type reads as 0 when it was never saved; in this branch 0 leads
                     // to Riderselectionactivity.
                     int ridertype = sharedPreferences.getInt("Rido_Customer_Rider_type",0);
                     SharedPreferences.Editor editor = sharedPreferences.edit();
                     editor.putString("Rido_customer_document_status_to_online","1");
                     // commit writes synchronously, so the flag is stored before the next screen
                     // is started below.
                     editor.commit();
                     // Type 1 opens EditRideGiverUploadActivity and type 2 opens
                     // EditRideTakerUploadDocuments. For any value other than 0, 1 or 2, only the
                     // flag is written and the dialog stays open.
                     if (ridertype == 1){
                         Intent i = new Intent(activity, EditRideGiverUploadActivity.class);
                         activity.startActivity(i);
                         dialog.dismiss();
                         activity.finish();
                     }else if (ridertype == 2){
                         Intent i = new Intent(activity, EditRideTakerUploadDocuments.class);
                         activity.startActivity(i);
                         dialog.dismiss();
                         activity.finish();
                     } else if (ridertype == 0){
                         Intent i = new Intent(activity, Riderselectionactivity.class);
                         activity.startActivity(i);
                         dialog.dismiss();
                         activity.finish();
                     }
                 }else if (status == 6){
                    // Same as status 5 except that the flag is "2" and there is no branch for type
                    // 0, so an unset rider type writes the flag, opens nothing and keeps the
                    // dialog up.
                    int ridertype = sharedPreferences.getInt("Rido_Customer_Rider_type",0);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("Rido_customer_document_status_to_online","2");
                    editor.commit();
                    if (ridertype == 1){
                        Intent i = new Intent(activity, EditRideGiverUploadActivity.class);
                        activity.startActivity(i);
                        dialog.dismiss();
                        activity.finish();
                    }else if (ridertype == 2){
                        Intent i = new Intent(activity, EditRideTakerUploadDocuments.class);
                        activity.startActivity(i);
                        dialog.dismiss();
                        activity.finish();
                    }

                }else if (status == 3){
                     // Status 3 sets Ride_taker_searching_ridegiver to true and commits it before
                     // calling Rider_yes_Retry_process with the same status on the
                     // MainscreeActivity in context, then dismisses.
                     SharedPreferences.Editor editor = sharedPreferences.edit();
                     editor.putBoolean("Ride_taker_searching_ridegiver", true);
                     editor.commit();
                     ((MainscreeActivity)context).Rider_yes_Retry_process(status);
                    dialog.dismiss();
                }else if (status == 4){
                     // Mirrors status 3 with the Ride_giver_searching_ridetaker key. Statuses
                     // other than 1, 3, 4, 5 and 6 give this button no effect.
                     SharedPreferences.Editor editor = sharedPreferences.edit();
                     editor.putBoolean("Ride_giver_searching_ridetaker", true);
                     editor.commit();
                     ((MainscreeActivity)context).Rider_yes_Retry_process(status);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
    /**
     * Cancelable confirmation: back only closes it, and exit opens Riderselectionactivity and
     * finishes the calling activity. The exit button does not branch on status or rider type.
     */
    public void ChooseRidertype(final Activity activity, String msg, String exitbuttontext, String backbuttontext, int status) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Unlike showDialog, the back key or an outside tap closes this dialog without running
        // either handler.
        dialog.setCancelable(true);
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
                    Intent intent = new Intent(activity, Riderselectionactivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                    dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Like the exit logic of showDialog, but the calling activity is never finished, so it stays
     * beneath the opened screen. Status 1 only closes the dialog. Example: status 6 with rider
     * type 1 commits "2" and opens EditRideGiverUploadActivity.
     */
    public void Homestatusdialog(final Activity activity, String msg, String exitbuttontext, String backbuttontext, int status) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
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
                if(status == 1){
                    dialog.dismiss();
                }
                 else if (status == 5){
                    // Here the flag is written only inside a matching type branch, so rider type 0
                    // or any value other than 1 or 2 writes nothing and leaves the dialog open.
                    int ridertype = sharedPreferences.getInt("Rido_Customer_Rider_type",0);
                    if (ridertype == 1){
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("Rido_customer_document_status_to_online","1");
                        editor.commit();
                        Intent i = new Intent(activity, EditRideGiverUploadActivity.class);
                        activity.startActivity(i);
                        dialog.dismiss();
                    }else if (ridertype == 2){
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("Rido_customer_document_status_to_online","1");
                        editor.commit();
                        Intent i = new Intent(activity, EditRideTakerUploadDocuments.class);
                        activity.startActivity(i);
                        dialog.dismiss();
                    }

                }else if (status == 6){
                     // Same shape as status 5, with the flag value "2".
                     int ridertype = sharedPreferences.getInt("Rido_Customer_Rider_type",0);
                     if (ridertype == 1){
                         SharedPreferences.Editor editor = sharedPreferences.edit();
                         editor.putString("Rido_customer_document_status_to_online","2");
                         editor.commit();
                         Intent i = new Intent(activity, EditRideGiverUploadActivity.class);
                         activity.startActivity(i);
                         dialog.dismiss();
                     }else if (ridertype == 2){
                         SharedPreferences.Editor editor = sharedPreferences.edit();
                         editor.putString("Rido_customer_document_status_to_online","2");
                         editor.commit();
                         Intent i = new Intent(activity, EditRideTakerUploadDocuments.class);
                         activity.startActivity(i);
                         dialog.dismiss();
                     }

                }
            }
        });
        dialog.show();
    }

    /**
     * The exit button commits "4" to the string flag, opens RideGiverselectionActivity and
     * finishes the caller. It runs the same way whatever the status or the stored rider type.
     */
    public void Ride_Taker_change_RideGiver(final Activity activity, String msg, String exitbuttontext, String backbuttontext, int status) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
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
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("Rido_customer_document_status_to_online","4");
                editor.commit();
                Intent intent = new Intent(activity, RideGiverselectionActivity.class);
                activity.startActivity(intent);
                dialog.dismiss();
                activity.finish();
            }
        });
        dialog.show();
    }

    /**
     * The exit button routes by the stored rider type: 1 opens RidegiveruploadActivity, 2 opens
     * RidetakerselectedActivity, and 0 or unset opens Riderselectionactivity. No flag is written
     * and the caller is not finished.
     */
    public void Choose_Rider_type_and_Required_documents(final Activity activity, String msg, String exitbuttontext, String backbuttontext, int status) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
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
                // Read when the button is tapped, so a type saved while the dialog is open is the
                // one used.
                int ridertype = sharedPreferences.getInt("Rido_Customer_Rider_type",0);
                if (ridertype == 1){
                    Intent i = new Intent(activity, RidegiveruploadActivity.class);
                    activity.startActivity(i);
                    dialog.dismiss();
                }else if (ridertype == 2){
                    Intent i = new Intent(activity, RidetakerselectedActivity.class);
                    activity.startActivity(i);
                    dialog.dismiss();
                }else if (ridertype == 0){
                    Intent intent = new Intent(activity, Riderselectionactivity.class);
                    activity.startActivity(intent);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
}

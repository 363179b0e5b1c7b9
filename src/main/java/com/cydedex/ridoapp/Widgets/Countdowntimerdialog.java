package com.cydedex.ridoapp.Widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cydedex.ridoapp.Activities.MainscreeActivity;
import com.cydedex.ridoapp.R;

/**
 * Sixty-second search dialog. Status 1 is the ride-taker search and 2 the ride-giver search.
 * Callbacks cast context to MainscreeActivity.
 */
public class Countdowntimerdialog {
    Dialog dialog;
    private static Context context;
    /**
     * 60 000 ms total with 1 000 ms ticks, so the label counts down once a second.
     */
    private final long startTime = 60 * 1000;
    private final long interval = 1 * 1000;
    CountDownTimer timer;
    TextView Rido_countdown_timing, Rido_loading_message;
    Button CoundownTimer_cancel_button;
    SharedPreferences sharedPreferences;
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";

    int currentstaus = 0;

    /**
     * The context is stored in a static field, so the most recently constructed instance sets it
     * for all of them.
     */
    public Countdowntimerdialog(Context context) {
        this.context = context;
    }

    public void showDialog(final Activity activity, int Status, String Message) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so Back cannot close it. Only the cancel button, the shared flag or the
        // timeout closes it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.loadingsixtysec);
        Rido_countdown_timing = (TextView) dialog.findViewById(R.id.Rido_countdown_timing);
        Rido_loading_message = (TextView) dialog.findViewById(R.id.Rido_loading_message);
        CoundownTimer_cancel_button = (Button) dialog.findViewById(R.id.CoundownTimer_cancel_button);
        Rido_loading_message.setText(Message);
        sharedPreferences = activity.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        dialog.addContentView(new View(activity), new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Hidden at first; onTick shows it once 50 seconds remain.
        CoundownTimer_cancel_button.setVisibility(View.GONE);
        // currentstaus drives the cancel and timeout branches. It is reset to 0 once either has
        // run, so a later tap does nothing.
        currentstaus = Status;

        CoundownTimer_cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the status first makes repeated taps harmless. The callbacks still
                // receive the original Status.
                if (currentstaus == 1) {
                    currentstaus = 0;
                    ((MainscreeActivity) context).Rider_cancelled_callbacks(Status);
                    ((MainscreeActivity) context).Rider_cancelled_Searching_Request();
                    timer.cancel();
                    dialog.dismiss();
                } else if (currentstaus == 2) {
                    currentstaus = 0;
                    ((MainscreeActivity) context).Rider_cancelled_callbacks(Status);
                    ((MainscreeActivity) context).Rider_cancelled_Searching_Request();
                    timer.cancel();
                    dialog.dismiss();
                }
            }
        });

        // Status 0 starts no timer and never shows the dialog.
        if (Status == 0) {
            dialog.dismiss();
        } else {
            timer = new CountDownTimer(startTime, interval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, e.g. 50 999 ms shows as 50.
                    Rido_countdown_timing.setText("" + millisUntilFinished / 1000);

                    // Equals 50 after about ten seconds, which is when cancelling becomes
                    // possible.
                    if (millisUntilFinished / 1000 == 50) {
                        CoundownTimer_cancel_button.setVisibility(View.VISIBLE);
                    }
                    // Checked on every tick. Setting Rido_timercount elsewhere closes the dialog
                    // early, before onFinish runs.
                    Boolean timercount = sharedPreferences.getBoolean("Rido_timercount", false);

                    if (timercount) {
                        currentstaus = 0;
                        timer.cancel();
                        dialog.dismiss();
                    }

                }

                @Override
                public void onFinish() {


                    Rido_countdown_timing.setText("0");
                    if (Rido_countdown_timing.getText().toString().equals("0")) {
                        dialog.dismiss();
                        if (currentstaus == 1) {
                            // commit() writes synchronously, so the flag is stored before the
                            // retry prompt is raised.
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("Ride_taker_searching_ridegiver", true);
                            editor.commit();
                            ((MainscreeActivity) context).Retry_countdown_or_exit(context.getResources()
                                    .getString(R.string.timercountErrorMessageTakearide), Status);

                        } else if (currentstaus == 2) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("Ride_giver_searching_ridetaker", true);
                            editor.commit();
                            ((MainscreeActivity) context).Retry_countdown_or_exit(context.getResources()
                                    .getString(R.string.timercountErrorMessageGivearide), Status);
                        }
                    }
                }
            }.start();
            dialog.show();
        }
    }
}

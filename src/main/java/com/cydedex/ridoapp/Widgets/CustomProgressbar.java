package com.cydedex.ridoapp.Widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Simple message progress bar
 */
public class CustomProgressbar extends Dialog {

    private String mMessage = null;
    /**
     * One shared instance for the whole app. The static field holds it until dismiss() clears it.
     */
    private static CustomProgressbar customProgressbar = null;

    public CustomProgressbar(Context context) {
        super(context);
        createProgressBar(context);
    }

    /**
     * The message is stored first, so that the view built shows it beside the spinner.
     */
    public CustomProgressbar(Context context, String message) {
        super(context);
        mMessage = message;
        createProgressBar(context);
    }
    public static CustomProgressbar getProgressbar(Context context) {

        // An existing instance is returned as is and the new context is ignored, unless the instance
        // belongs to another activity that is finishing.
        if (customProgressbar == null || (customProgressbar.getOwnerActivity() != context && customProgressbar.getOwnerActivity().isFinishing())) {
            customProgressbar = new CustomProgressbar(context);
        }
        return customProgressbar;
    }

    public static CustomProgressbar getProgressbar(Context context, String message) {

        // When an instance is returned as is, the new message is ignored too.
        if (customProgressbar == null || (customProgressbar.getOwnerActivity() != context && customProgressbar.getOwnerActivity().isFinishing())) {
            customProgressbar = new CustomProgressbar(context, message);
        }
        return customProgressbar;
    }

    private void createProgressBar(Context context) {
        setOwnerActivity((Activity) context);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(getAppProgressbar(context));
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Neither Back nor an outside touch closes it; it closes only through dismiss().
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private View getAppProgressbar(Context context) {


        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setBackgroundResource(android.R.color.transparent);
        // With a message, the spinner and bold text sit side by side. Without one, the bare
        // spinner is the whole content.
        if (mMessage != null) {
            LinearLayout progressDialog = new LinearLayout(context);
            progressDialog.setOrientation(LinearLayout.HORIZONTAL);
            progressDialog.addView(progressBar);
            TextView messageTesxt = new TextView(context);
            messageTesxt.setText(mMessage);
            messageTesxt.setGravity(66);
            messageTesxt.setTypeface(Typeface.DEFAULT_BOLD);
            LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            messageTesxt.setLayoutParams(messageLayoutParams);
            messageLayoutParams.setMargins(10, 0, 0, 0);
            progressDialog.addView(messageTesxt);
            progressDialog.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return progressDialog;
        } else {
            progressBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return progressBar;
        }
    }

    public void dismiss() {
        super.dismiss();
        // Clearing the shared reference makes the next getProgressbar call build a fresh dialog.
        customProgressbar = null;
    }

    public void Progrossshowing() {

        super.dismiss();
        if (isShowing()) {
            customProgressbar = null;
        }

    }
}

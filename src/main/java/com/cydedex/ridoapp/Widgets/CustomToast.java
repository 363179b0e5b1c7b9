package com.cydedex.ridoapp.Widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cydedex.ridoapp.R;

public class CustomToast {

    /**
     * Static, so showMessage uses whichever context the last instance was built with.
     */
    private static Context context;

    public static CustomToast customToast = null;

    public CustomToast(Context context) {
        this.context = context;
    }

    public void showMessage(String message) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the toast view takes its own layout.
        View layout = inflater.inflate(R.layout.inflater_custom_toast, null);
        TextView text = (TextView) layout.findViewById(R.id.Custom_toast_text);
        text.setText(message);
        Toast toast = new Toast(context);
        // Long duration with the custom layout in place of the default toast view.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}

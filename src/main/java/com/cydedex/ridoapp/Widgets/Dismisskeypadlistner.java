package com.cydedex.ridoapp.Widgets;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard when a container is tapped.
 */
public class Dismisskeypadlistner implements View.OnClickListener {
    Activity mAct;
  public  Dismisskeypadlistner(Activity act)
    {
        mAct=act;
    }
    @Override
    public void onClick(View v) {
        // Only ViewGroup taps hide the keyboard. Clicks on ordinary child views are ignored.
        if(v instanceof ViewGroup) {
            hideSoftKeyboard(mAct);
        }

    }
    public void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        // Uses the activity passed to hideSoftKeyboard, not the one given to the constructor.
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

}

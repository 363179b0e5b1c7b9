/*
 * Starts the launcher activity under Robolectric against the test server, prints the visible text
 * of the first screen, waits through inherited test helpers and then prints the screen it moved
 * to.
 */
package com.cydedex.ridoapp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydedex.ridoapp.Activities.SplashActvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start: the launcher under Robolectric against the server replacement; prints the screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends RidoTestBase {

    @Test
    public void start() {
        System.out.println("Server replacement at " + SERVER.baseUrl());
        Activity splash = Robolectric.buildActivity(SplashActvity.class).setup().get();
        print(splash);
        idle(3);
        print(follow(splash));
    }

    /**
     * Output is the activity's class name followed by one bracketed line for each visible
     * non-empty text.
     */
    static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + texts);
    }

    static void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  [").append(((TextView) view).getText()).append("]");
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so texts print in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

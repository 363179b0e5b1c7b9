// Stand-in for the Facebook SDK (not the vendor's code): the place for the account's picture in a layout; the app only finds it.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ProfilePictureView extends View {
    public ProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.cydedex.ridoapp.View;

import android.content.Context;
import android.widget.TextView;

/**
 * Base contract most screen interfaces here extend: progress display, a Context, and trimmed field
 * text.
 */
public interface view {
    void showProgressbar();

    void dismissProgressbar();

    Context getContext();

    String getTrimmedText(TextView textView);
}

/*
 * Common fragment base implementing the view contract: it shows and dismisses the
 * CustomProgressbar obtained for the host activity and reads trimmed text from a TextView.
 */
package com.cydedex.ridoapp.Fragments;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.cydedex.ridoapp.View.view;
import com.cydedex.ridoapp.Widgets.CustomProgressbar;

public abstract class BaseFragment extends Fragment implements view {

    @Override
    public void showProgressbar() {
        // getActivity() is null when the fragment is not attached, so these calls belong between
        // attach and detach.
        CustomProgressbar.getProgressbar(getActivity()).show();
    }

    @Override
    public void dismissProgressbar() {
        CustomProgressbar.getProgressbar(getActivity()).dismiss();
    }

    @Override
    public String getTrimmedText(TextView textView) {
        return textView.getText().toString().trim();
    }
}

/*
 * Base activity that supplies the shared view methods to every screen extending it: the activity
 * serves as its own Context and FragmentActivity, progress is shown, dismissed or queried through
 * the CustomProgressbar obtained for this activity on each call, and text fields are read with
 * surrounding whitespace trimmed.
 */
package com.cydedex.ridoapp.Activities;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.cydedex.ridoapp.View.view;
import com.cydedex.ridoapp.Widgets.CustomProgressbar;

public abstract class BaseActivity extends AppCompatActivity implements view {

    @Override
    public Context getContext() {
        return this;
    }

    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public void showProgressbar() {
        CustomProgressbar.getProgressbar(BaseActivity.this).show();
    }

    public void updateProgressbar(){

    }

    @Override
    public void dismissProgressbar() {
        CustomProgressbar.getProgressbar(BaseActivity.this).dismiss();
    }

    public void progressbarshowing()
    {
        CustomProgressbar.getProgressbar(BaseActivity.this).Progrossshowing();
    }

    @Override
    public String getTrimmedText(TextView textView) {
        return textView.getText().toString().trim();
    }
}

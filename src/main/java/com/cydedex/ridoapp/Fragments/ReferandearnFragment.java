/*
 * Shows the customer's referral code inside HomeScreen. onCreateView binds the code view, creates
 * a ProgressDialog, sets the title through the host, and asks Referandearnimpl for the code. The
 * presenter then drives the dialog through showProgressdialog and disProgressdialog, reports
 * failures through setErrortext, and delivers the code through SetRefercode.
 */
package com.cydedex.ridoapp.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydedex.ridoapp.Activities.HomeScreen;
import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.View.referandearnview;
import com.cydedex.ridoapp.Widgets.ViewDialog;
import com.cydedex.ridoapp.presenter.PresenterImpl.Referandearnimpl;
import com.cydedex.ridoapp.presenter.Referandearnpresenter;

/**
 * Refer and earn (menu 5): shows the customer's referral code.
 */
public class ReferandearnFragment extends BaseFragment implements referandearnview {
    TextView Refer_and_earn_code_textview;
    Referandearnpresenter rReferandearnpresenter;
    ProgressDialog progressDialog;

    public ReferandearnFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_refer_and_earn, container, false);
        Refer_and_earn_code_textview = (TextView) content.findViewById(R.id.Refer_and_earn_code_textview);
        // Created once per view creation and reused for every show and dismiss call from the
        // presenter.
        progressDialog = new ProgressDialog(getContext());
        ((HomeScreen) getActivity()).Actionbartitle(5);
        rReferandearnpresenter = Referandearnimpl.newInstance(this);
        rReferandearnpresenter.GettingRefferlcode();
        return content;
    }

    @Override
    public void onStop() {
        // Dismisses any open progress dialog when the fragment stops, so the dialog does not stay
        // over other screens.
        super.onStop();
        disProgressdialog();
    }

    @Override
    public void setErrortext(String Message, int id) {
        // The id argument is ignored; every error becomes the same single-button Ok dialog.
        ViewDialog alert = new ViewDialog(getActivity());
        alert.showDialog(getActivity(), Message, 0, "Ok");
    }

    @Override
    public void showProgressdialog() {
        progressDialog.setMessage("Loading Please wait....");
        progressDialog.setIndeterminate(false);
        // The dialog cannot be cancelled with Back, so only disProgressdialog closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void disProgressdialog() {
        // The isShowing check lets onStop call this when no dialog is open.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void SetRefercode(String Message) {
        Refer_and_earn_code_textview.setText(Message);
    }
}

/*
 * Shows the share text, amount, distance and partner name of a finished ride, all taken from the
 * launching Intent, and collects a star rating and a comment for the feedback presenter. The
 * activity is the presenter's view. The done button passes control to the presenter. The activity
 * gives the presenter the rating and comment through getters, and offers progress, error-dialog
 * and home-navigation callbacks for it to call. The presenter is created in onCreate only after
 * every view field is bound, so the getters it may call can read live widgets.
 */
package com.cydedex.ridoapp.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.View.feedbackview;
import com.cydedex.ridoapp.Widgets.ViewDialog;
import com.cydedex.ridoapp.presenter.Feedbackpresenter;
import com.cydedex.ridoapp.presenter.PresenterImpl.FeedbackImpl;

public class Feedback extends BaseActivity implements feedbackview {
    RatingBar feedback_ride_ratingbar;
    EditText Rido_Feedback_comment_edittext;
    TextView Feedback_share_textView,Feedback_Ridername_name,Feedback_share_Amount,Feedback_share_distance;
    Button Feedback_ride_done_button;
    ProgressDialog progressDialog;
    Feedbackpresenter mFeedbackpresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Feedback_share_textView=(TextView)findViewById(R.id.Feedback_share_textView);
        Feedback_share_Amount=(TextView)findViewById(R.id.Feedback_share_Amount);
        Feedback_Ridername_name=(TextView)findViewById(R.id.Feedback_Ridername_name);
        Feedback_share_distance=(TextView)findViewById(R.id.Feedback_share_distance);
        feedback_ride_ratingbar=(RatingBar)findViewById(R.id.feedback_ride_ratingbar);
        Feedback_ride_done_button=(Button)findViewById(R.id.Feedback_ride_done_button);
        Rido_Feedback_comment_edittext=(EditText)findViewById(R.id.Rido_Feedback_comment_edittext);
        progressDialog=new ProgressDialog(getContext());
        mFeedbackpresenter= FeedbackImpl.newInstance(this);

        /********Getting values from Intent*******************/
        Intent Get_intent_data = getIntent();
        // Each extra is read by a fixed key, so the launching screen must put values under exactly
        // these names.
        String Sharetext = Get_intent_data.getStringExtra("Share_Text_view");
        String ShareAmount = Get_intent_data.getStringExtra("Share_Amount");
        String Partnername = Get_intent_data.getStringExtra("Ride_Partner_Name_to_feedback");
        // The amount must be present and numeric, because Double.parseDouble throws on null or
        // non-numeric text.
        double sharecost = Double.parseDouble(ShareAmount);
        // The cast drops the fraction rather than rounding, so "149.75" becomes 149 and is shown
        // as the Rs string followed by "149".
        int costamount = (int) sharecost;
        String Sharedistance = Get_intent_data.getStringExtra("Share_km");
        Feedback_share_textView.setText(Sharetext);
        Feedback_share_Amount.setText(getResources().getString(R.string.Rs)+String.valueOf(costamount));
        Feedback_share_distance.setText(Sharedistance);
        Feedback_Ridername_name.setText(Partnername);
        /******************Listener****************************/
        Feedback_ride_done_button.setOnClickListener(new Done_click());
    }
    /**
     * Forwards the done tap to the presenter, which decides what happens next.
     */
    class Done_click implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            mFeedbackpresenter.OnDoneClick();
        }
    }
    @Override
    public void setErrortext(String msg, int code) {
        ViewDialog alert = new ViewDialog(this);
        // Every message is shown in the same ViewDialog with a single Ok button.
        alert.showDialog(getActivity(), msg, 0,"Ok");
    }

    @Override
    public void showProgressdialog() {

        progressDialog.setMessage("Loading Please wait....");
        progressDialog.setIndeterminate(false);
        // Not cancelable, so the back key cannot hide the spinner while the presenter's work is
        // pending.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void disProgressdialog() {
        // The check makes dismissing a dialog that is not showing a no-op.
        if(progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public String getRidoRating() {
        // The float rating becomes text, so 3.5 stars gives "3.5" and an untouched bar gives
        // "0.0".
        return String.valueOf(feedback_ride_ratingbar.getRating());
    }

    @Override
    public String getComment() {
        String Feedbackcomment = Rido_Feedback_comment_edittext.getText().toString();
        // Only one leading space is removed, so "  nice" becomes " nice".
        if (Feedbackcomment.startsWith(" ")){
            Feedbackcomment=Feedbackcomment.substring(1);
        }
        // A blank comment is returned as "" and the field is cleared, so the presenter gets an
        // empty string instead of whitespace.
        if (StringUtils.isBlank(Feedbackcomment)){
            Feedbackcomment="";
            Rido_Feedback_comment_edittext.setText("");
        }
        return Feedbackcomment;
    }

    @Override
    public void Navigate_to_Home_screen() {
        startActivity(new Intent(this,HomeScreen.class));
        // finish removes this screen from the back stack, so pressing back on the home screen does
        // not reopen the feedback form.
        finish();
    }
}

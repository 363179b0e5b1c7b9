/*
 * Change-password screen that collects the old, new and confirm passwords and hands the submit to
 * a presenter built from this activity. Through Changepasswordview the presenter can read the
 * three fields via the getters, report an error as a dialog through setErrortext and clear the
 * form with Emptydata. The fields are bound in onCreate before the save listener is attached, so a
 * click always finds them set.
 */
package com.cydedex.ridoapp.Activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.trinea.android.common.util.StringUtils;

import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.View.Changepasswordview;
import com.cydedex.ridoapp.Widgets.Dismisskeypadlistner;
import com.cydedex.ridoapp.Widgets.ViewDialog;
import com.cydedex.ridoapp.presenter.Changepasswordpresenter;
import com.cydedex.ridoapp.presenter.PresenterImpl.ChangepasswordImpl;

public class ChangepasswordActivity extends BaseActivity implements Changepasswordview {

    EditText Rido_Changepassword_oldPassword_edittext;
    EditText Rido_Changepassword_newPassword_edittext;
    EditText Rido_Changepassword_confirmPassword_edittext;
    Button Mobile_changePassword_save;
    Changepasswordpresenter rChangepasswordpresenter;
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.changepasswordparent).setOnClickListener(new Dismisskeypadlistner(this));

        Rido_Changepassword_oldPassword_edittext = (EditText) findViewById(R.id.Rido_Changepassword_oldPassword_edittext);
        Rido_Changepassword_newPassword_edittext = (EditText) findViewById(R.id.Rido_Changepassword_newPassword_edittext);
        Rido_Changepassword_confirmPassword_edittext = (EditText) findViewById(R.id.Rido_Changepassword_confirmPassword_edittext);
        Mobile_changePassword_save = (Button) findViewById(R.id.Mobile_changePassword_save);
        // The presenter receives this activity as its view, so it must be created after the fields
        // above are bound.
        rChangepasswordpresenter= ChangepasswordImpl.newInstance(this);
        Mobile_changePassword_save.setOnClickListener(new save_password_Click());
    }

    @Override
    public String getOldPassword() {
        // Only one leading space is removed and trailing spaces are kept, so "  ab " returns " ab
        // ". Input that is empty or only whitespace returns "" and also clears the field on
        // screen.
        String Rido_old_password = Rido_Changepassword_oldPassword_edittext.getText().toString();
        if (Rido_old_password.startsWith(" ")) {
            Rido_old_password = Rido_old_password.substring(1);
        }
        if (StringUtils.isBlank(Rido_old_password)) {
            Rido_old_password = "";
            Rido_Changepassword_oldPassword_edittext.setText(Rido_old_password);
        }
        return Rido_old_password;
    }

    @Override
    public String getNewPassword() {
        // Same cleanup as getOldPassword: one leading space is dropped, and blank input becomes ""
        // and empties the field.
        String Rido_new_password = Rido_Changepassword_newPassword_edittext.getText().toString();
        if (Rido_new_password.startsWith(" ")) {
            Rido_new_password = Rido_new_password.substring(1);
        }
        if (StringUtils.isBlank(Rido_new_password)) {
            Rido_new_password = "";
            Rido_Changepassword_newPassword_edittext.setText(Rido_new_password);
        }
        return Rido_new_password;
    }

    @Override
    public String getConfirmpassword() {
        // Same cleanup as the other getters, so all three values are compared on equal terms.
        String Rido_confirm_password = Rido_Changepassword_confirmPassword_edittext.getText().toString();
        if (Rido_confirm_password.startsWith(" ")) {
            Rido_confirm_password = Rido_confirm_password.substring(1);
        }
        if (StringUtils.isBlank(Rido_confirm_password)) {
            Rido_confirm_password = "";
            Rido_Changepassword_confirmPassword_edittext.setText(Rido_confirm_password);
        }
        return Rido_confirm_password;
    }

    @Override
    public void setErrortext(String errortext, int Setfocus) {
        // The message appears in a dialog with a single Ok button.
        ViewDialog alert = new ViewDialog(this);
        alert.showDialog(getActivity(), errortext, 0, "Ok");
    }

    @Override
    public void Emptydata() {
        Rido_Changepassword_oldPassword_edittext.setText("");
        Rido_Changepassword_newPassword_edittext.setText("");
        Rido_Changepassword_confirmPassword_edittext.setText("");
    }


    /**
     * Save clicks only forward to the presenter; all checks on the entered values happen there.
     */
    class save_password_Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            rChangepasswordpresenter.OnclickSubmitted();
        }
    }
}

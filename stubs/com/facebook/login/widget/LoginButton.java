// Stand-in for the Facebook SDK (not the vendor's code): a Button that, when clicked, signs in through LoginManager with the permissions it was given,
// then runs the app's own click listener.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginButton extends Button {
    private List<String> permissions = new ArrayList<String>();
    private OnClickListener externalListener;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginManager.getInstance().logInWithReadPermissions((Activity) getContext(), permissions);
                if (externalListener != null) {
                    externalListener.onClick(view);
                }
            }
        });
    }

    public void setReadPermissions(String... permissions) {
        this.permissions = Arrays.asList(permissions);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        externalListener = listener;
    }
}

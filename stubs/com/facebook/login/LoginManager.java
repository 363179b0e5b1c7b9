// Stand-in for the Facebook SDK (not the vendor's code): signs in the account the run names in the system property rido.fb.id (onSuccess on the main
// looper) or cancels when none is named; log-out drops the token.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> loginCallback = callback;
        new Handler(activity.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String userId = System.getProperty("rido.fb.id");
                if (userId == null) {
                    loginCallback.onCancel();
                } else {
                    AccessToken.setCurrentAccessToken(new AccessToken(userId));
                    loginCallback.onSuccess(new LoginResult());
                }
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}

// Stand-in for the Facebook SDK (not the vendor's code): the signed-in account's token, kept in the SDK's private preferences until log-out.
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds only a user id and reads or writes it in preferences on every call, unlike the SDK's
 * token, which also carries the token string, app id, permissions and expiry.
 */
public final class AccessToken {
    private static final String PREFERENCES = "com.facebook.AccessTokenManager";
    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        Context context = FacebookSdk.getApplicationContext();
        if (context == null) {
            return null;
        }
        String userId = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString("user_id", null);
        return userId == null ? null : new AccessToken(userId);
    }

    public static void setCurrentAccessToken(AccessToken token) {
        SharedPreferences.Editor editor =
                FacebookSdk.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
        if (token == null) {
            editor.remove("user_id");
        } else {
            editor.putString("user_id", token.userId);
        }
        editor.commit();
    }
}

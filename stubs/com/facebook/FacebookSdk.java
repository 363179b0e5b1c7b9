// Stand-in for the Facebook SDK (not the vendor's code): remembers the application context; the account signed in is the one the run names in the system
// properties rido.fb.id, rido.fb.name, rido.fb.email and rido.fb.gender.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }
}

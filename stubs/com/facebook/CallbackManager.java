// Stand-in for the Facebook SDK (not the vendor's code): LoginManager answers sign-in directly on the main looper,
// never through another activity, so no activity result passed here is a sign-in's.
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}

/*
 * Wraps a Context to answer whether an active network exists and reports itself connected.
 */
package com.cydedex.ridoapp.Model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Rido {

    private Context context;

    public Rido(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // A null result means there is no active network, for example with all radios off.
        return info != null && info.isConnected();
    }
}

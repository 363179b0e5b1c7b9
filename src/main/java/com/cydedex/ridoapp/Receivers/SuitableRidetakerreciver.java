/*
 * A broadcast receiver that writes one fixed error-level log entry for any received intent and
 * keeps no state.
 */
package com.cydedex.ridoapp.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SuitableRidetakerreciver extends BroadcastReceiver {

    public SuitableRidetakerreciver() {
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("Ridetakerreciver--->","checking");
    }
}

/*
 * Turns incoming Google Cloud Messaging intents into a single status-bar notification.
 * onHandleIntent runs on the IntentService worker thread and asks GoogleCloudMessaging for the
 * message type. For a send error, a deleted-messages notice or a normal message, it builds a text
 * and passes it to sendNotification. sendNotification posts that text with a tap action that opens
 * the splash screen.
 */
package com.cydedex.ridoapp.Notifications;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.cydedex.ridoapp.Activities.SplashActvity;
import com.cydedex.ridoapp.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GCMNotificationIntentService extends IntentService {

    public static final int NOTIFICATION_ID = 1;
    NotificationCompat.Builder builder;
    private NotificationManager mNotificationManager;
    public static final String TAG = "GCMNotificationIntentService";
    public GCMNotificationIntentService() {
        // The string names the worker thread that IntentService creates.
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

        String messageType = gcm.getMessageType(intent);

        // Intents with no extras skip all notification work, but the call after this block still
        // runs.
        if (!extras.isEmpty()) {
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                sendNotification("Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                sendNotification("Deleted messages on server: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                // Three one-second sleeps delay a normal message by about three seconds before it
                // is shown. An interrupt is swallowed and the loop moves on to the next sleep.
                for (int i = 0; i < 3; i++) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {}
                }
                // Concatenating an empty string turns the extra into text, so a missing "m" entry
                // displays as the word null rather than throwing.
                sendNotification(extras.get(Config.MESSAGE_KEY)+"" );
                Log.d("status", "--->"+extras.get(Config.MESSAGE_STATUS));
            }
        }
        // Reached on every path, including the empty-extras case, after any notification has been
        // posted.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
    private void sendNotification(String msg) {
        Context ctx = getApplicationContext();

        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext());
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        Intent completedscreen = new Intent(getApplicationContext(), SplashActvity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // updates it instead of creating another.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(getApplicationContext(), 0, completedscreen,
                PendingIntent.FLAG_UPDATE_CURRENT);
        BitmapFactory.decodeResource(getResources(), R.drawable.ridonotificationicon);
        int color = getResources().getColor(R.color.colorPrimary);
        // The later setDefaults(DEFAULT_ALL) replaces the DEFAULT_SOUND set above. setAutoCancel
        // dismisses the notification once it is tapped.
        Notification myNotification = mBuilder.setContentIntent(pendingNotificationIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.rido_app_icon)
                .setWhen(System.currentTimeMillis())
                .setColor(color)
                .setTicker("Rido")
                .setAutoCancel(true)
                .setContentTitle("Rido")
                .setContentText(msg).build();

        // Every call uses id 0, so each new notification replaces the one still showing instead of
        // stacking.
        notificationManager.notify(0, myNotification);
    }
}

/*
 * Receives Firebase Cloud Messaging messages, logs the sender and any data payload, and turns a
 * message's notification part into a local notification through showNotification. Messages without
 * a notification part are only logged, and each shown notification replaces the previous one.
 */
package com.yk.grid;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public final class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Always posts with id 0, so a new message replaces the one already shown instead of stacking.
     * Tapping it opens MainActivity, clears any activities above it in the task and dismisses it.
     * From Android 8 on it is posted on the "grid" channel, which is made here.
     */
    private final void showNotification(String title, String body) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the pending intent be sent once, and FLAG_IMMUTABLE stops whoever
        // sends it from filling in the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // Running this on every message is harmless, because creating a channel that already
        // exists does not reset its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel("grid", "Grid Drawing", NotificationManager.IMPORTANCE_HIGH));
        }
        // BigTextStyle lets the expanded notification show the whole body; the summary joins title
        // and body with one space, so "Sale" and "Ends today" give "Sale Ends today".
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "grid").setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title).setContentText(body).setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(body).setSummaryText(title + " " + body));

        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);
        // Priority and sound act below Android 8; from Android 8 on, the channel's IMPORTANCE_HIGH
        // decides this instead.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        NotificationManagerCompat.from(getApplicationContext()).notify(0, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Sender is required
        String from = remoteMessage.getFrom();
        if (from == null) {
            // A message with no sender stops here with a NullPointerException, before anything is
            // logged or shown.
            throw new NullPointerException();
        }
        Log.d("FirebaseMessaging", "From: " + from);
        Map<String, String> data = remoteMessage.getData();
        if (!data.isEmpty()) {
            Log.d("FirebaseMessaging", "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            RemoteMessage.Notification loggedNotification = remoteMessage.getNotification();
            // A notification without a body is shown with an empty one.
            String loggedBody = loggedNotification.getBody();
            if (loggedBody == null) {
                loggedBody = "";
            }
            Log.d("FirebaseMessaging", "Message Notification Body: " + loggedBody);
            RemoteMessage.Notification titleNotification = remoteMessage.getNotification();
            // Unlike the body, the title gets no default, so a null title is passed on as is.
            String title = titleNotification.getTitle();
            this.showNotification(title, loggedBody);
        }

    }

}

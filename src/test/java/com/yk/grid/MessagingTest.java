/*
 * Builds RemoteMessage objects from raw bundles, passes them to
 * MyFirebaseMessagingService.onMessageReceived, and checks what the shadowed NotificationManager
 * recorded and what was logged. JUnit makes a new test instance for each method, so every test
 * gets a fresh service and manager, and notification counts start at zero.
 */
package com.yk.grid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    private final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
    private final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * With "gcm.n.e" set, the message carries a notification part, so getNotification() is
     * non-null only when a title is passed; the body is optional. The "key"="value" pair is always
     * added as the data payload.
     */
    private static RemoteMessage message(String from, String title, String body) {
        Bundle b = new Bundle();
        if (from != null) b.putString("from", from);
        if (title != null) {
            b.putString("gcm.n.e", "1");
            b.putString("gcm.n.title", title);
            if (body != null) b.putString("gcm.n.body", body);
        }
        b.putString("key", "value");
        return new RemoteMessage(b);
    }

    /** Job 13: a message with a notification part posts it; tapping it opens MainActivity. */
    @Test
    public void notificationMessageIsShown() {
        service.onMessageReceived(message("sender", "New grid", "Try the diagonals"));
        assertEquals(1, shadowOf(manager).size());
        Notification n = shadowOf(manager).getNotification(0);
        assertEquals("New grid", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Try the diagonals", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent returns the intent wrapped in the notification's PendingIntent, which is
        // the intent a tap would fire.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The notification's channel must be registered under the same id, because on Android 8
        // and later a notification needs an existing channel to be posted.
        assertNotNull(manager.getNotificationChannel(n.getChannelId()));
    }

    /** Data-only posts nothing; no sender throws as written; a title alone is shown. */
    @Test
    public void otherMessages() {
        service.onMessageReceived(message("sender", null, null));
        assertEquals(0, shadowOf(manager).size());
        // Index 1 assumes the service writes at least two FirebaseMessaging log lines, and that
        // the second one contains the data payload as key=value.
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").get(1).msg.contains("key=value"));
        try {
            // A message with no "from" entry ends in a NullPointerException, and the test expects
            // exactly that.
            service.onMessageReceived(message(null, "t", "b"));
            fail();
        } catch (NullPointerException expected) {
        }
        service.onMessageReceived(message("sender", "t", null));
        // With a title and no body, the summary text is expected to be "t " (the title and a
        // space, with nothing after it).
        assertEquals("t ", shadowOf(manager).getNotification(0).extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
    }
}

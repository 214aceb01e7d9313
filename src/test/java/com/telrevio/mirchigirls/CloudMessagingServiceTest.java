/*
 * Feeds RemoteMessage bundles straight to CloudMessagingService.onMessageReceived and inspects
 * what the notification manager holds afterwards. A notification message becomes one notification
 * with its title and body, whose tap intent carries both into MainActivity. A data-only message
 * still posts one notification, without a title.
 */
package com.telrevio.mirchigirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

public class CloudMessagingServiceTest extends AppTest {

    static ShadowNotificationManager receive(Bundle message) {
        // setupService creates the service; the message is handed to it directly, with no Firebase
        // delivery involved.
        Robolectric.setupService(CloudMessagingService.class).onMessageReceived(new RemoteMessage(message));
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void messageBecomesOneNotificationThatOpensMainActivityWithIt() {
        Bundle message = new Bundle();
        // gcm.n.e set to "1" marks the bundle as a notification message, so RemoteMessage exposes
        // the gcm.n.title and gcm.n.body keys as its notification.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "New room");
        message.putString("gcm.n.body", "Music is open");
        ShadowNotificationManager notifications = receive(message);
        assertEquals(1, notifications.size());
        Notification notification = notifications.getNotification(0);
        assertEquals("New room", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Music is open", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        assertEquals("New room", main.title);
        assertEquals("Music is open", main.message);
    }

    @Test
    public void dataOnlyMessageStillPostsOneWithoutText() {
        Bundle message = new Bundle();
        // No gcm.n.* keys are present, so the bundle carries data only.
        message.putString("room", "Music");
        ShadowNotificationManager notifications = receive(message);
        assertEquals(1, notifications.size());
        assertNull(notifications.getNotification(0).extras.getCharSequence(Notification.EXTRA_TITLE));
    }
}

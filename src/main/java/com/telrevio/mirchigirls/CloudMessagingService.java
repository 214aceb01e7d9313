/*
 * Turns each incoming Firebase Cloud Messaging message into a local notification that opens
 * MainActivity with the message's title and body as extras. Only the notification part of the
 * payload is read, so a data-only message yields a notification with null title and text. New
 * registration tokens are only logged.
 */
package com.telrevio.mirchigirls;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.onsport.blizkhan.R;

public class CloudMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        String title = null;
        String body = null;

        if (remoteMessage.getNotification() != null) {

            Log.d("CloudMessagingService", "Message Notification Body: " + remoteMessage.getNotification().getBody());

            title= remoteMessage.getNotification().getTitle();
            body= remoteMessage.getNotification().getBody();

        }
        // Runs whether or not a notification part was present.
        sendNotification(title,body);

    }

    private void sendNotification(String title, String body) {
        Intent intent = new Intent(this, MainActivity.class);
        // Title and body travel under the extra keys "title" and "message" that MainActivity reads.
        intent.putExtra("title", title);
        intent.putExtra("message", body);
        // CLEAR_TOP removes activities above an existing MainActivity in the task, so the tap
        // lands on MainActivity carrying these extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_ONE_SHOT the pending intent can be sent only once; request code 0 is the same
        // for every notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(body);
        notificationBuilder.setSound(defaultSoundUri);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0,notificationBuilder.build());
    }

    @Override
    public void onNewToken(String token) {
        Log.d("CloudMessagingService", "New token: " + token);
    }
}

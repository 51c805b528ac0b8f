/*
 * Turns incoming Firebase messages that carry a notification payload into a system notification;
 * messages without one are ignored here. Tapping the notification opens ChallengesActivity. Every
 * notification is posted under the same ID, so a newer one replaces the previous one instead of
 * stacking.
 */
package com.alnoza.library.managers.sync;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.alnoza.R;
import com.alnoza.library.activities.ChallengesActivity;

public class SeriesFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(final RemoteMessage remoteMessage) {
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            final String message = remoteMessage.getNotification().getBody();
            final String title = remoteMessage.getNotification().getTitle();
            //send notification
            final Intent intent = new Intent(this, ChallengesActivity.class);
            // CLEAR_TOP brings an existing ChallengesActivity in the task forward and finishes the
            // activities above it, rather than stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets the pending intent fire once; request code 0 is the same for
            // every message.
            final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            final Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            final NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.iconink)
                            .setContentTitle(title)
                            .setContentText(message)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri);

            // Assigned straight to the builder's content intent field, so a tap sends
            // pendingIntent, and setAutoCancel above then removes the notification.
            notificationBuilder.mContentIntent = pendingIntent;


            final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        }
    }
}

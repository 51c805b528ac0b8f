// Stand-in for the support library's NotificationCompat: its builder hands on to Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class NotificationCompat {

    public static class Builder {
        private final Notification.Builder builder;
        public PendingIntent d;

        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        public Builder a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder a() {
            builder.setAutoCancel(true);
            return this;
        }

        public Builder a(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        public Notification b() {
            return builder.setContentIntent(d).build();
        }
    }
}

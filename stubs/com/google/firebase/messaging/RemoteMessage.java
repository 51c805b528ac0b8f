// Stand-in for a push message: its notification payload comes from the extras it was given.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }

    /** The notification payload, or null when the message has none. */
    public a a() {
        String title = data.getString("gcm.notification.title");
        String body = data.getString("gcm.notification.body");
        return title == null && body == null ? null : new a(title, body);
    }

    public static final class a {
        public final String a;
        public final String b;

        a(String title, String body) {
            a = title;
            b = body;
        }
    }
}

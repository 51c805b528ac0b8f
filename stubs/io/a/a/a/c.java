// Stand-in for Fabric's logger access (io.a.a.a.c): logs with Log.d.
package io.a.a.a;

import android.util.Log;

public class c {
    private static final c LOGGER = new c();

    public static c a() {
        return LOGGER;
    }

    public void a(String tag, String msg) {
        Log.d(tag, msg);
    }
}

// Stand-in for Fabric's logger: logs with Log.d.
package io.fabric.sdk.android;

import android.util.Log;

public class Logger {
    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

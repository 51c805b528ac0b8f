// Stand-in for Fabric: a Crashlytics kit turns on the Answers stand-in's session; nothing is sent.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SessionAnalyticsManager;

public class Fabric {
    private static final Logger LOGGER = new Logger();

    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            // Kits other than Crashlytics are ignored, where Fabric would start them.
            if (kit instanceof Crashlytics && Answers.getInstance().analyticsManager == null) {
                Answers.getInstance().analyticsManager = new SessionAnalyticsManager();
                getLogger().d("Fabric", "Answers session started (events are kept and logged only)");
            }
        }
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}

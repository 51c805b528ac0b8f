// Stand-in for Fabric: a Crashlytics kit turns on the Answers stand-in's session; nothing is sent.
package io.fabric.sdk.android;

import android.content.Context;

import com.a.a.a.y;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;

public class Fabric {
    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            if (kit instanceof Crashlytics && Answers.c().a_4 == null) {
                Answers.c().a_4 = new y();
                io.a.a.a.c.a().a("Fabric", "Answers session started (events are kept and logged only)");
            }
        }
    }
}

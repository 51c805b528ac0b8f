// Stand-in for Crashlytics Answers: keeps and logs events, sends nothing.
package com.crashlytics.android.answers;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Answers {
    /**
     * Keeps every logged line for inspection, which the real Answers does not.
     */
    public static final List<String> EVENTS = new ArrayList<>();
    private static final Answers INSTANCE = new Answers();
    public SessionAnalyticsManager analyticsManager;

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logLevelEnd(LevelEndEvent event) {
        if (analyticsManager != null) log("levelEnd " + event);
    }

    public void logCustom(CustomEvent event) {
        if (analyticsManager != null) log("custom " + event);
    }

    static void log(String line) {
        EVENTS.add(line);
        Log.i("Answers", line);
    }
}

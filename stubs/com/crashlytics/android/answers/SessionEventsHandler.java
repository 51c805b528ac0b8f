// Stand-in for Answers' events handler: logs each event as one line, sends nothing.
package com.crashlytics.android.answers;

import java.util.Locale;

public class SessionEventsHandler {
    /**
     * Ignores sync and flush, since nothing is queued or sent.
     */
    public void processEvent(SessionEvent.Builder event, boolean sync, boolean flush) {
        Answers.log(event.type.name().toLowerCase(Locale.ROOT) + (event.customType == null ? "" : " " + event.customType) + " " + event.customAttributes);
    }
}

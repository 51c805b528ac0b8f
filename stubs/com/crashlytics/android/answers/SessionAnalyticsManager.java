// Stand-in for Answers' session analytics: hands share and rating events to the events handler.
package com.crashlytics.android.answers;

public class SessionAnalyticsManager {
    public final SessionEventsHandler eventsHandler = new SessionEventsHandler();

    public void onPredefined(AnswersEvent event) {
        SessionEvent.Builder builder = new SessionEvent.Builder(event.type);
        builder.customAttributes = event.predefinedAttributes.attributes;
        eventsHandler.processEvent(builder, false, false);
    }
}

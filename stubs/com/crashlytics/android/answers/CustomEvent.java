// Stand-in for Answers' custom event.
package com.crashlytics.android.answers;

public class CustomEvent {
    public final String eventName;
    public final AnswersAttributes customAttributes = new AnswersAttributes();

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        customAttributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return eventName + " " + customAttributes.attributes;
    }
}

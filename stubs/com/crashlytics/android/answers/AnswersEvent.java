// Stand-in for the base of Answers' share and rating events: a type and its predefined attributes.
package com.crashlytics.android.answers;

public abstract class AnswersEvent {
    public final SessionEvent.Type type;
    public final AnswersAttributes predefinedAttributes = new AnswersAttributes();

    AnswersEvent(SessionEvent.Type type) {
        this.type = type;
    }
}

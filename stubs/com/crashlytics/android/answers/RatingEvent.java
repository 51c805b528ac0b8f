// Stand-in for Answers' rating event.
package com.crashlytics.android.answers;

public class RatingEvent extends AnswersEvent {
    public RatingEvent() {
        super(SessionEvent.Type.RATING);
    }

    public RatingEvent putContentType(String contentType) {
        predefinedAttributes.put("contentType", contentType);
        return this;
    }
}

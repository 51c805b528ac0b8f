// Stand-in for Answers' rating event; a(String) sets the content type.
package com.crashlytics.android.answers;

import com.a.a.a.aa;

public class RatingEvent extends AnswersEvent {
    public RatingEvent() {
        super(aa.b.RATING);
    }

    public RatingEvent a(String contentType) {
        c.a("contentType", contentType);
        return this;
    }
}

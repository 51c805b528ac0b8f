// Stand-in for Answers' share event.
package com.crashlytics.android.answers;

public class ShareEvent extends AnswersEvent {
    public ShareEvent() {
        super(SessionEvent.Type.SHARE);
    }
}

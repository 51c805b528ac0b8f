// Stand-in for Answers' share event.
package com.crashlytics.android.answers;

import com.a.a.a.aa;

public class ShareEvent extends AnswersEvent {
    public ShareEvent() {
        super(aa.b.SHARE);
    }
}

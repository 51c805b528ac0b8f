// Stand-in for the base of Answers' share and rating events: a type and its attributes c.
package com.crashlytics.android.answers;

import com.a.a.a.aa;
import com.a.a.a.d;

public abstract class AnswersEvent {
    public final aa.b t;
    public final d c = new d();

    AnswersEvent(aa.b type) {
        t = type;
    }
}

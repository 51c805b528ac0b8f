// Stand-in for Answers' session analytics (com.a.a.a.y): hands share and rating events to the handler.
package com.a.a.a;

import com.crashlytics.android.answers.AnswersEvent;

public class y {
    public final e b_3 = new e();

    public void a(AnswersEvent event) {
        aa.a builder = new aa.a(event.t);
        builder.e = event.c.b;
        b_3.a(builder, false, false);
    }
}

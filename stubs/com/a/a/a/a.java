// Stand-in for Crashlytics Answers (com.a.a.a.a): keeps and logs events, sends nothing.
package com.a.a.a;

import android.util.Log;

import com.crashlytics.android.answers.Answers;

import java.util.ArrayList;
import java.util.List;

public class a {
    public static final List<String> EVENTS = new ArrayList<>();
    public y a_4;

    public static a c() {
        return Answers.c();
    }

    public void a(p event) {
        if (a_4 != null) log("levelEnd " + event);
    }

    public void a(k event) {
        if (a_4 != null) log("custom " + event);
    }

    static void log(String line) {
        EVENTS.add(line);
        Log.i("Answers", line);
    }
}

// Stand-in for Crashlytics Answers: the one shared instance behind both com.a.a.a.a.c() and Answers.c().
package com.crashlytics.android.answers;

public class Answers extends com.a.a.a.a {
    private static final Answers INSTANCE = new Answers();

    public static Answers c() {
        return INSTANCE;
    }
}

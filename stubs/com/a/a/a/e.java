// Stand-in for Answers' events handler (com.a.a.a.e): logs each event as one line, sends nothing.
package com.a.a.a;

import java.util.Locale;

public class e {
    public void a(aa.a event, boolean sync, boolean flush) {
        a.log(event.c.name().toLowerCase(Locale.ROOT) + (event.d == null ? "" : " " + event.d) + " " + event.e);
    }
}

// Stand-in for Answers' event builder (com.a.a.a.aa): type, custom name and attributes of one event.
package com.a.a.a;

import java.util.Map;

public class aa {
    public enum b { CUSTOM, SHARE, RATING }

    public static class a {
        final b c;
        public String d;
        public Map<String, Object> e;

        public a(b type) {
            c = type;
        }
    }
}

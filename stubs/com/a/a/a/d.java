// Stand-in for Answers' event attributes (com.a.a.a.d): kept in the map b.
package com.a.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class d {
    public final Map<String, Object> b = new LinkedHashMap<>();

    public void a(String key, String value) {
        b.put(key, value);
    }

    public void a(String key, Number value) {
        b.put(key, value);
    }
}

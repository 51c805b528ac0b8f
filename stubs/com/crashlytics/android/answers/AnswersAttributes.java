// Stand-in for Answers' event attributes: kept in the map attributes.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnswersAttributes {
    public final Map<String, Object> attributes = new LinkedHashMap<>();

    /**
     * No key, value or count limits are checked here, unlike the real class.
     */
    public void put(String key, String value) {
        attributes.put(key, value);
    }

    public void put(String key, Number value) {
        attributes.put(key, value);
    }
}

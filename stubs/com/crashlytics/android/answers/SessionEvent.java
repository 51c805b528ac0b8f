// Stand-in for Answers' session event: the builder holds the type, custom name and attributes of one event.
package com.crashlytics.android.answers;

import java.util.Map;

public class SessionEvent {
    public enum Type { CUSTOM, SHARE, RATING }

    public static class Builder {
        final Type type;
        public String customType;
        public Map<String, Object> customAttributes;

        public Builder(Type type) {
            this.type = type;
        }
    }
}

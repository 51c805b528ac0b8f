// Stand-in for Answers' level end event (com.a.a.a.p).
package com.a.a.a;

public class p {
    private String levelName;
    private boolean success;

    public p a(String levelName) {
        this.levelName = levelName;
        return this;
    }

    public p a(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public String toString() {
        return levelName + " success=" + success;
    }
}

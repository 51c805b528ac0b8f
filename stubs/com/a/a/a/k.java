// Stand-in for Answers' custom event (com.a.a.a.k).
package com.a.a.a;

public class k {
    public final String c;
    public final d b = new d();

    public k(String name) {
        c = name;
    }

    public k a(String key, String value) {
        b.a(key, value);
        return this;
    }

    @Override
    public String toString() {
        return c + " " + b.b;
    }
}

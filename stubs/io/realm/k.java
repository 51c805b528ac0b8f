// Stand-in for Realm's change listener (io.realm.k).
package io.realm;

public interface k {
    void a(Object results);
}

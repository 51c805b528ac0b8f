// Stand-in for Realm's sort order (io.realm.s).
package io.realm;

public enum s {
    ASCENDING, DESCENDING
}

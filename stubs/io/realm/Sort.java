// Stand-in for Realm's sort order under its plain name: constants of io.realm.s.
package io.realm;

public final class Sort {
    public static final s ASCENDING = s.ASCENDING;
    public static final s DESCENDING = s.DESCENDING;
}

// Stand-in for Realm's results under their plain name: the same list as io.realm.r.
package io.realm;

public class RealmResults<E> extends r<E> {
    RealmResults(i store, Class<E> type, String field, s order) {
        super(store, type, field, order);
    }
}

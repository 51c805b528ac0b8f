// Stand-in for the Realm object store under its plain name: the same store as io.realm.i.
package io.realm;

public class Realm extends i {
    public static Realm k() {
        return (Realm) i.k();
    }
}

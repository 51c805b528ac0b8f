// Stand-in for Realm's stored-object base (io.realm.p).
package io.realm;

public class p {}

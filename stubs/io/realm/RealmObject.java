// Stand-in for Realm's stored-object base.
package io.realm;

public class RealmObject {}

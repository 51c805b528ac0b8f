// Stand-in for the Realm object store: keeps objects in memory only.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {
    private static Realm instance;
    private final List<Object> objects = new ArrayList<>();
    private final List<Object> pending = new ArrayList<>();
    private final ReentrantLock writer = new ReentrantLock();
    final List<RealmResults<?>> live = new ArrayList<>();

    /** Starts a fresh, empty store. */
    public static void init(Context context) {
        instance = new Realm();
    }

    public static Realm getDefaultInstance() {
        // Null before init, where Realm throws IllegalStateException.
        return instance;
    }

    public <E> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(type);
    }

    public void beginTransaction() {
        writer.lock();
    }

    /** Stores the object itself, seen by queries after the commit. */
    public <E> E copyToRealm(E object) {
        // Realm itself returns a managed copy, not the object passed in.
        pending.add(object);
        return object;
    }

    public void commitTransaction() {
        List<RealmResults<?>> changed;
        synchronized (this) {
            for (Object object : pending) {
                if (!objects.contains(object)) {
                    objects.add(object);
                }
            }
            changed = new ArrayList<>(live);
        }
        pending.clear();
        writer.unlock();
        for (RealmResults<?> results : changed) {
            results.changed();
        }
    }

    /**
     * Does nothing, so the store stays usable, unlike a closed Realm.
     */
    public void close() {
    }

    synchronized <E> List<E> find(Class<E> type, String field, Sort order) {
        List<E> found = new ArrayList<>();
        for (Object object : objects) {
            if (type.isInstance(object)) {
                found.add(type.cast(object));
            }
        }
        found.sort((x, y) -> (order == Sort.DESCENDING ? -1 : 1) * value(type, field, x).compareTo(value(type, field, y)));
        return found;
    }

    @SuppressWarnings("unchecked")
    private static Comparable<Object> value(Class<?> type, String field, Object object) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            return (Comparable<Object>) f.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public class RealmQuery<E> {
        private final Class<E> type;

        RealmQuery(Class<E> type) {
            this.type = type;
        }

        /** The stored objects of this class, sorted by the field. */
        public RealmResults<E> findAllSorted(String field, Sort order) {
            return new RealmResults<>(Realm.this, type, field, order);
        }
    }
}

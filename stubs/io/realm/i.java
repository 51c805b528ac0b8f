// Stand-in for the Realm object store (io.realm.i, also named Realm): keeps objects in memory only.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class i {
    private static Realm instance;
    private final List<Object> objects = new ArrayList<>();
    private final List<Object> pending = new ArrayList<>();
    private final ReentrantLock writer = new ReentrantLock();
    final List<r<?>> live = new ArrayList<>();

    /** Starts a fresh, empty store. */
    public static void a(Context context) {
        instance = new Realm();
    }

    public static i k() {
        return instance;
    }

    public <E> Query<E> a(Class<E> type) {
        return new Query<>(type);
    }

    public void b() {
        writer.lock();
    }

    /** Stores the object itself, seen by queries after the commit. */
    public void b(Object object) {
        pending.add(object);
    }

    public void c() {
        List<r<?>> changed;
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
        for (r<?> results : changed) {
            results.changed();
        }
    }

    public void close() {
    }

    synchronized <E> List<E> find(Class<E> type, String field, s order) {
        List<E> found = new ArrayList<>();
        for (Object object : objects) {
            if (type.isInstance(object)) {
                found.add(type.cast(object));
            }
        }
        found.sort((x, y) -> (order == s.DESCENDING ? -1 : 1) * value(type, field, x).compareTo(value(type, field, y)));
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

    public class Query<E> {
        private final Class<E> type;

        Query(Class<E> type) {
            this.type = type;
        }

        /** The stored objects of this class, sorted by the field. */
        public RealmResults<E> a(String field, s order) {
            return new RealmResults<>(i.this, type, field, order);
        }
    }
}

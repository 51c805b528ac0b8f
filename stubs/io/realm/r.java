// Stand-in for Realm's results (io.realm.r, also named RealmResults): a sorted list refreshed after each commit.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class r<E> extends ArrayList<E> {
    private final i store;
    private final Class<E> type;
    private final String field;
    private final s order;
    private final List<k> listeners = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    r(i store, Class<E> type, String field, s order) {
        this.store = store;
        this.type = type;
        this.field = field;
        this.order = order;
        load();
    }

    public E a(int index) {
        return get(index);
    }

    /** The listener is called on this thread after each commit. */
    public void a(k listener) {
        synchronized (store) {
            if (listeners.isEmpty()) {
                store.live.add(this);
            }
            listeners.add(listener);
            handlers.add(new Handler(Looper.myLooper()));
        }
    }

    void changed() {
        synchronized (store) {
            for (int n = 0; n < listeners.size(); n++) {
                k listener = listeners.get(n);
                handlers.get(n).post(() -> {
                    load();
                    listener.a(this);
                });
            }
        }
    }

    private void load() {
        List<E> found = store.find(type, field, order);
        clear();
        addAll(found);
    }
}

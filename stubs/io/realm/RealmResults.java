// Stand-in for Realm's results: a sorted list refreshed after each commit.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends ArrayList<E> {
    private final Realm store;
    private final Class<E> type;
    private final String field;
    private final Sort order;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    RealmResults(Realm store, Class<E> type, String field, Sort order) {
        this.store = store;
        this.type = type;
        this.field = field;
        this.order = order;
        load();
    }

    /** The listener is called on this thread after each commit. */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        synchronized (store) {
            if (listeners.isEmpty()) {
                store.live.add(this);
            }
            listeners.add(listener);
            handlers.add(new Handler(Looper.myLooper()));
        }
    }

    /**
     * Contents reload only inside a listener callback, so results without listeners never update,
     * unlike Realm's live results.
     */
    void changed() {
        synchronized (store) {
            for (int n = 0; n < listeners.size(); n++) {
                RealmChangeListener<RealmResults<E>> listener = listeners.get(n);
                handlers.get(n).post(() -> {
                    load();
                    listener.onChange(this);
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

// Replacement for firebase-database's DatabaseReference, which is not served: the root of an
// in-memory tree of maps and values. Listeners get a snapshot on the main thread when they are
// added and again after each write.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DatabaseReference {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ValueEventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile Object value;

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        // Listeners are never removed here, unlike Firebase, which offers removeEventListener.
        listeners.add(listener);
        deliver(listener, value);
        return listener;
    }

    /** Replaces the whole tree: a Map of child names to subtrees, or a leaf value. */
    public void setValue(Object value) {
        this.value = value;
        for (ValueEventListener listener : listeners) {
            deliver(listener, value);
        }
    }

    private void deliver(ValueEventListener listener, Object tree) {
        mainHandler.post(() -> listener.onDataChange(new DataSnapshot(null, tree)));
    }
}

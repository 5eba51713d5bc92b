/*
 * Stand-in for com.google.firebase:firebase-database, which the registries don't serve; it is no
 * defect. No remote data arrives: every node reads as empty.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DatabaseReference {

    private final List<ValueEventListener> listeners = new CopyOnWriteArrayList<>();

    DatabaseReference() {
    }

    /** The listener hears once, on the main thread, that the node holds no value. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onDataChange(new DataSnapshot());
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    /** A new child node under this one. */
    public DatabaseReference push() {
        return new DatabaseReference();
    }

    /** Nothing is sent anywhere: there is no remote database. */
    public void setValue(Object value) {
    }
}

/*
 * Stand-in for com.google.firebase:firebase-database, which the registries don't serve; it is no
 * defect. A path of the in-process database (see FirebaseDatabase): reads give what was written there.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class DatabaseReference {

    private final List<ValueEventListener> listeners = new CopyOnWriteArrayList<>();
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** The listener hears once, on the main thread, what the node holds (null when nothing). */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onDataChange(new DataSnapshot(database.values.get(path)));
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    /** A new child node under this one, with a generated key. */
    public DatabaseReference push() {
        return new DatabaseReference(database, path + "/" + UUID.randomUUID());
    }

    /** Keeps the value at this path (nothing leaves the process); null removes it. */
    public void setValue(Object value) {
        if (value == null) database.values.remove(path);
        else database.values.put(path, value);
    }
}

/*
 * Stand-in for com.google.firebase:firebase-database, which the registries don't serve; it is no
 * defect. There is no remote database: what is written at a path (by the app, or by a run standing
 * in for the project's console) is what later reads of that path return, in this process only.
 */
package com.google.firebase.database;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** The values written, by path. */
    final Map<String, Object> values = new ConcurrentHashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}

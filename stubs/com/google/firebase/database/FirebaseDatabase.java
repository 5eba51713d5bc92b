/*
 * Stand-in for com.google.firebase:firebase-database, which the registries don't serve; it is no
 * defect. No remote data arrives: every node reads as empty.
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference();
    }
}

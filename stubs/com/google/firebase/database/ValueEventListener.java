/*
 * Stand-in for com.google.firebase:firebase-database, which the registries don't serve; it is no
 * defect. No remote data arrives: every node reads as empty.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}

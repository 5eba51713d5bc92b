/*
 * Stand-in for com.google.firebase:firebase-database, which the registries don't serve; it is no
 * defect. No remote data arrives: every node reads as empty.
 */
package com.google.firebase.database;

public class DataSnapshot {

    DataSnapshot() {
    }

    /** The node is empty, so there is no value of any type. */
    public <T> T getValue(Class<T> valueType) {
        return null;
    }
}

/*
 * Stand-in for com.google.firebase:firebase-database, which the registries don't serve; it is no
 * defect. What a node held when it was read.
 */
package com.google.firebase.database;

import com.google.gson.Gson;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The node's value as the given type (its fields by name, as the database maps them), or null. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) return null;
        if (valueType.isInstance(value)) return valueType.cast(value);
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(value), valueType);
    }
}

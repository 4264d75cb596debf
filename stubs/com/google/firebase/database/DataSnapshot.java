package com.google.firebase.database;

/** Stand-in for Firebase Realtime Database (its servers can't be had here): a node as it was read. */
public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(FirebaseDatabase.lastSegment(path), FirebaseDatabase.find(value, path));
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        return FirebaseDatabase.toClass(value, valueType);
    }
}

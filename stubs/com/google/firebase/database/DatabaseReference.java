/*
 * Paths are joined without checks: the real client throws DatabaseException on '.', '#', '$', '['
 * or ']', and this stub accepts them.
 */
package com.google.firebase.database;

/** Stand-in for Firebase Realtime Database (its servers can't be had here): a path in the tree. */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new DatabaseReference(database, path.isEmpty() ? child : path + "/" + child);
    }

    public DatabaseReference push() {
        return child(database.pushKey());
    }

    public void setValue(Object value) {
        database.set(path, value);
    }

    public void addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener, null, false);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(path, listener, null, true);
    }

    public void addChildEventListener(ChildEventListener listener) {
        database.listen(path, null, listener, false);
    }
}

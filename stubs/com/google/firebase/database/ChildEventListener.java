package com.google.firebase.database;

import androidx.annotation.NonNull;

/** Stand-in for Firebase Realtime Database (its servers can't be had here): told each child of a node, old and new. */
public interface ChildEventListener {
    void onChildAdded(@NonNull DataSnapshot snapshot, String previousChildName);

    void onCancelled(@NonNull DatabaseError error);
}

package com.google.firebase.database;

import androidx.annotation.NonNull;

/** Stand-in for Firebase Realtime Database (its servers can't be had here): told a node's value. */
public interface ValueEventListener {
    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}

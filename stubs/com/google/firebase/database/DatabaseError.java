package com.google.firebase.database;

/** Stand-in for Firebase Realtime Database (its servers can't be had here): a read is never cancelled here. */
public class DatabaseError {
    private DatabaseError() {
    }
}

package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

/**
 * Stand-in for Firebase Storage (its servers can't be had here): files are kept under the app's
 * files folder, in firebase-storage/.
 */
public class FirebaseStorage {
    private static FirebaseStorage instance;
    private final FirebaseApp app;

    private FirebaseStorage(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseStorage getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseStorage(app);
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(app.getApplicationContext(), new File(app.getApplicationContext().getFilesDir(), "firebase-storage"));
    }
}

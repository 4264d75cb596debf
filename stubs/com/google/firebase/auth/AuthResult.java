package com.google.firebase.auth;

/** Stand-in for Firebase Authentication (a sign-in service, not rebuilt here): the signed-in user. */
public interface AuthResult {
    FirebaseUser getUser();
}

// Stand-in for Firebase Authentication (a sign-in service; the served Firebase libraries need androidx):
// nobody signs in through it, so there is never a current user.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        // Always null in this stub, unlike Firebase, which gives the signed-in user.
        return null;
    }
}

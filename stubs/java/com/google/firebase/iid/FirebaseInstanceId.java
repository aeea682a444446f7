// Stand-in for Firebase's FirebaseInstanceId (the served firebase-iid versions need androidx): the token is
// an id generated locally once per process (a random UUID); no server is asked.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null)
            instance = new FirebaseInstanceId();
        return instance;
    }

    public synchronized String getToken() {
        if (token == null)
            token = UUID.randomUUID().toString();
        return token;
    }
}

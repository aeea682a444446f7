// Stand-in for Firebase's FirebaseApp (the served Firebase libraries need androidx): initialising it
// only records the application context.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static FirebaseApp initializeApp(Context context) {
        if (instance == null)
            instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }
}

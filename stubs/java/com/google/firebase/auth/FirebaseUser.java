// Stand-in for Firebase Authentication's signed-in user; FirebaseAuth never has one.
package com.google.firebase.auth;

public class FirebaseUser {
}

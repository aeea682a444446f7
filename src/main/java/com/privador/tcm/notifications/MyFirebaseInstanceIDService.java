/*
 * Receives Firebase instance ID token refreshes and saves each new token to two preference stores
 * under different keys.
 */
package com.privador.tcm.notifications;

import android.preference.PreferenceManager;
import android.util.Log;

import com.privador.tcm.apphelper.MyApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);
        System.out.println("@@ Refreshed token : " + refreshedToken);
        // commit writes this store synchronously, while the default preferences on the next line
        // are written asynchronously with apply under the key firebase token.
        MyApp.prefsEditor.putString("GCM_REGID", refreshedToken).commit();
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("firebase token", refreshedToken).apply();
    }
}

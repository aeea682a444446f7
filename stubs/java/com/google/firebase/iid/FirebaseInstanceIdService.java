// Stand-in for Firebase's FirebaseInstanceIdService (the served firebase-iid versions no longer have it): a
// Service that calls onTokenRefresh each time it is started (action com.google.firebase.INSTANCE_ID_EVENT).
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

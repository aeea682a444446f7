/*
 * A started service that initialises OneSignal each time it is started. It displays notifications
 * even while the app is in the foreground and passes opened notifications to
 * Main2Activity.NotificationReceiver.
 */
package com.privador.tcm.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.privador.tcm.activities.Main2Activity;
import com.onesignal.OneSignal;

public class RestartService extends Service
{
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        DebugLog.log("ClearFromRecentService", "END");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.log("ClearFromRecentService", "Service Destroyed");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        DebugLog.log("ClearFromRecentService", "Service Started");
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.setNotificationOpenedHandler(new Main2Activity.NotificationReceiver());
        builder.init();

       // START_STICKY asks the system to recreate the service after it is killed, which calls
       // onStartCommand again, possibly with a null intent, and so repeats the OneSignal setup.
       return  START_STICKY;
    }
}

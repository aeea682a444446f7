/*
 * Declares a service that does no work and refuses binding by returning null from onBind.
 */
package com.privador.tcm.notifications;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LikeService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

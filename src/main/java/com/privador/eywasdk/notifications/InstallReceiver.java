/*
 * Receives a broadcast with a "referrer" string extra and logs that value at error level; nothing
 * else is done with it.
 */
package com.privador.eywasdk.notifications;

import eywa.core.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrerUrl = intent.getStringExtra("referrer");
        Logger.error("referrer url is " + referrerUrl);
    }
}

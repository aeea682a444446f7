/*
 * Logs any value at error level, turning null into the text null.
 */
package com.privador.tcm.utils;

import android.util.Log;

public class DebugLog {

    public static void log(String key, Object value){

        Log.e(key,""+value);
    }
}

// Stand-in for the eywa SDK's Logger (the eywa licence/installation SDK is not served anywhere): writes to
// the Android log under the tag "EywaSDK".
package eywa.core;

import android.util.Log;

public class Logger {

    private static final String TAG = "EywaSDK";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void debugTagged(String tag, String message) {
        Log.d(TAG, tag + ": " + message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}

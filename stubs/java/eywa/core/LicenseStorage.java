// Stand-in for the eywa SDK's LicenseStorage (the eywa licence/installation SDK is not served anywhere): keeps
// the licence key and its server location in the app's SharedPreferences. It holds no key of its own.
package eywa.core;

import android.content.Context;
import android.content.SharedPreferences;

public class LicenseStorage {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("EywaLicense", Context.MODE_PRIVATE);
    }

    public static void saveLicense(String licenseKey, String serverLocation, Context context) {
        prefs(context).edit().putString("LicenseKey", licenseKey).putString("ServerLocation", serverLocation).commit();
    }

    public static String readLicenseKey(Context context) {
        return prefs(context).getString("LicenseKey", "");
    }
}

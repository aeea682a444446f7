// Stand-in for the eywa SDK's SdkConfig (the eywa licence/installation SDK is not served anywhere): the SDK's
// shared settings, its preferences and its licence validator. It sets no context or licence key, and nothing here
// marks a licence VALID: only EywaCloudService's own check against the licence server can.
package eywa.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class SdkConfig {

    public static Context appContext;
    // the SDK's licence server, or the "eywa_server_url" system property where one is set
    public static String serverUrl = System.getProperty("eywa_server_url", "https://licence.eywa.example/");
    public static String serverLocation;
    public static String licenseKeyCache;
    public static String defaultAppName;
    public static String sdkVersion = "1.0";
    public static final String firstInstallServiceId = "FIRSTINSTALLATION";

    public static final PrefsHandler prefsHandler = new PrefsHandler();
    public static final LicenseValidator licenseValidator = new LicenseValidator();

    // The SDK's preferences ("EywaPrefs"); a missing String reads as "".
    public static class PrefsHandler {

        private SharedPreferences prefs() {
            return appContext.getSharedPreferences("EywaPrefs", Context.MODE_PRIVATE);
        }

        public String getString(String key) {
            return prefs().getString(key, "");
        }

        public void putString(String key, String value) {
            prefs().edit().putString(key, value).commit();
        }

        public void putBoolean(String key, boolean value) {
            prefs().edit().putBoolean(key, value).commit();
        }
    }

    // Keeps the key and asks EywaCloudService to check it (VALIDLICENSE is PENDING until the check answers).
    public static class LicenseValidator {

        public void saveLicense(String licenseKey) {
            licenseKeyCache = licenseKey;
            prefsHandler.putString("VALIDLICENSE", "PENDING");
            Intent intent = new Intent();
            intent.putExtra("LicenseKey", licenseKey);
            InstallationManager.startCloudService("CHECKLICENSE", intent);
        }
    }
}

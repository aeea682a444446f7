// Stand-in for the eywa SDK's InstallationManager (the eywa licence/installation SDK is not served anywhere):
// keeps the installation id in the SDK's preferences and starts the app's EywaCloudService for the
// first-install and save-installation uploads.
package eywa.core;

import android.content.Intent;

public class InstallationManager {

    private static final String SERVICE_CLASS = "com.privador.eywasdk.services.EywaCloudService";
    private static InstallationManager instance;

    private InstallationManager() {
    }

    public static synchronized InstallationManager getInstance() {
        if (instance == null)
            instance = new InstallationManager();
        return instance;
    }

    static void startCloudService(String serviceId, Intent intent) {
        intent.setClassName(SdkConfig.appContext, SERVICE_CLASS);
        intent.putExtra("ServiceId", serviceId);
        SdkConfig.appContext.startService(intent);
    }

    public String getInstallationId() {
        return SdkConfig.prefsHandler.getString("InstallationId");
    }

    public void setInstallationId(String installationId) {
        SdkConfig.prefsHandler.putString("InstallationId", installationId);
    }

    public void startFirstInstallService() {
        startCloudService(SdkConfig.firstInstallServiceId, new Intent());
    }

    public void startSaveService() {
        startCloudService("SAVEINSTALLATION", new Intent());
    }
}

// Stand-in for the eywa SDK's DeviceInfo (the eywa licence/installation SDK is not served anywhere): device
// facts read locally through the Android API. It reads no phone identifiers (device id is "", the MAC is the
// constant Android reports to apps) and has no advertising id (no Play services: "").
package eywa.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceInfo {

    private static DeviceInfo instance;

    private DeviceInfo() {
    }

    public static synchronized DeviceInfo getInstance() {
        if (instance == null)
            instance = new DeviceInfo();
        return instance;
    }

    public String getAdvertisementId() {
        return "";
    }

    public String getAndroidId() {
        return Settings.Secure.getString(SdkConfig.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getAppName() {
        return SdkConfig.appContext.getApplicationInfo().loadLabel(SdkConfig.appContext.getPackageManager()).toString();
    }

    public String getDeviceId() {
        return "";
    }

    public String getSerialNumber() {
        return Build.SERIAL;
    }

    public String getMacAddress() {
        return "02:00:00:00:00:00";
    }

    public String getIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("no ip address " + e.getMessage());
        }
        return "";
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getOperator() {
        TelephonyManager telephony = (TelephonyManager) SdkConfig.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony == null ? "" : telephony.getNetworkOperatorName();
    }

    public boolean isWifiEnabled2() {
        ConnectivityManager connectivity = (ConnectivityManager) SdkConfig.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public JSONObject getBasicInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("AndroidId", getAndroidId());
            info.put("AppName", getAppName());
            info.put("Manufacturer", getManufacturer());
            info.put("Model", getModel());
            info.put("OsVersion", getOsVersion());
            info.put("SdkVersion", SdkConfig.sdkVersion);
        } catch (JSONException e) {
            Logger.error("device info " + e.getMessage());
        }
        return info;
    }

    public JSONObject getInstallationInfo() {
        JSONObject info = getBasicInfo();
        try {
            info.put("Operator", getOperator());
            info.put("Wifi", isWifiEnabled2());
            info.put("IPAddress", getIpAddress());
        } catch (JSONException e) {
            Logger.error("device info " + e.getMessage());
        }
        return info;
    }
}

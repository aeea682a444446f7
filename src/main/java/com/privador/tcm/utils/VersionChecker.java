/*
 * Fetches the app's Google Play page in the background and reads the version string from it. On
 * the main thread, it compares that string with the installed versionName and reports the result
 * to the listener. doInBackground sets the succeeded flag that onPostExecute reads. The listener
 * is called only when the fetch succeeded, so a failed check reports nothing.
 */
package com.privador.tcm.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class VersionChecker extends AsyncTask<String, Void, String> {

    String latestVersion = "";
    String currentVersion = "";
    boolean updateAvailable;

    UpdateCheckListener listener;

    String  storeVersion ="";

    Context context;

    boolean succeeded;


    public VersionChecker(Context context, UpdateCheckListener listener) {
        this.listener = listener;
        this.context = context;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        DebugLog.log("PreExecute", "called");
    }

    @Override
    protected String doInBackground(String... params) {

        try {
            DebugLog.log("doInBackground", "called");
            DebugLog.log("name", context.getPackageName());
            // Set early. Any path that does not return from inside the if below, whether no
            // network or an exception, reaches the line that clears it.
            succeeded = true;

            if (isNetworkAvailable(context)) {

                Connection connection = Jsoup.connect("https://play.google.com/store/apps/details?id="+ context.getPackageName()+"&hl=en");

                connection.timeout(30 * 1000);

                connection.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; "
                        + "rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                connection.referrer("http://www.google.com");

                // The selector depends on the store page's markup. When nothing matches, first
                // returns null, and the exception handler ends the check as failed.
                storeVersion = connection.get().select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)").first().ownText();
                DebugLog.log("return update",storeVersion);
                return storeVersion;

            }
        } catch (Exception e) {
            e.printStackTrace();

        } catch (Throwable throwableException) {
            throwableException.printStackTrace();
        }

        // Reached when there is no network or anything fails, so onPostExecute skips the listener.
        succeeded = false;

        return storeVersion;
    }

    public void loadCurrentVersion()
    {

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Reads versionName from the app's own package for the comparison.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        currentVersion = packageInfo.versionName;
        DebugLog.log("currentVersion", currentVersion);
    }

    @Override
    protected void onPostExecute(String newVersion) {

        if (succeeded) {

            latestVersion = newVersion;
            DebugLog.log("post", "called");
            DebugLog.log("new Version", latestVersion);

            loadCurrentVersion();

            // Any textual difference counts as an update, because the versions are compared as
            // case-insensitive strings rather than ordered. Example: store 1.2.0 against installed
            // 1.2 reports true. The store text Varies with device always reports false.
            if(latestVersion.equalsIgnoreCase("Varies with device")||currentVersion.equalsIgnoreCase(latestVersion))
            {
                updateAvailable = false;
            }
            else
            {
                updateAvailable = true;
            }

            listener.onUpdateChecked(updateAvailable);
        }
    }

    public boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself connected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }
}

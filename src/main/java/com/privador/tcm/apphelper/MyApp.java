/*
 * Application subclass whose onCreate stores the instance statically and copies the saved access
 * token, guest flag and category ids from "CART_BADGE" into AppConfig. It also opens "TCM_PREFS"
 * and starts OneSignal and Firebase. Static helpers turn price text into grouped numbers for the
 * views. Network requests go through one lazily built Volley queue with caching off and a
 * 40-second timeout. A crash handler turns an uncaught exception into a stack-trace string and
 * posts it with sendErrorLog, which ends the process once the server's reply parses as JSON.
 */
package com.privador.tcm.apphelper;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;

import com.privador.tcm.R;
import com.privador.tcm.activities.Main2Activity;
import com.privador.tcm.utils.DebugLog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class MyApp extends Application {

    /**
     * This is null until onCreate runs, so getInstance is only useful after the application has
     * been created.
     */
    public static MyApp instance;

    public static String baseString;

    /**
     * prefs and tcmPrefs are both opened on the same "TCM_PREFS" file, so either name reads the
     * same values.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences tcmPrefs;
    SharedPreferences badgePrefs;

    public static SharedPreferences.Editor prefsEditor;
    public static SharedPreferences.Editor tcmPrefsEditor;

    public static Context appContext;
    private RequestQueue requestQueue;

    public static synchronized MyApp getInstance() {
        return instance;
    }

    /**
     * Works depth first, emptying a directory before deleting it, and stops with false at the
     * first entry that cannot be deleted.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                if (!deleteRecursive(new File(fileOrDirectory, child))) {
                    return false;
                }
            }
        }
        return fileOrDirectory.delete();
    }

    /**
     * Removes every character that is not a digit, so decimal points and separators are dropped
     * too. For example, "Rs. 1,299" becomes "1299", and "N/A" becomes "-1" because no digits
     * remain.
     */
    public static String digitsOnly(String text) {
        Pattern p = Pattern.compile("[^\\d]");
        Matcher m = p.matcher(text);
        String output = m.replaceAll("").trim();
        String no = output.replaceAll(" ", "");
        String number;
        if (no.equals("")) {
            return "-1";
        }
        else {
            number = no;
        }

        return number;
    }

    public static String formatNumber(String no){
        System.out.println("@@ NUMBERS : "+no);
        // DecimalFormat uses only the last grouping interval, so this pattern groups by threes.
        // For example, "1234567" becomes "1,234,567". Text that is not a number makes parseDouble
        // throw NumberFormatException.
        DecimalFormat myFormatter = new DecimalFormat("#,##,###");
        double doubleNo = Double.parseDouble(no);
        return  myFormatter.format(doubleNo);
    }

    public void clearAppData() {
        File cacheDirectory = getCacheDir();
        // The parent of the cache directory is the app's data directory. Every entry in it except
        // "lib" is deleted recursively.
        File appDirectory = new File(cacheDirectory.getParent());
        if (appDirectory.exists()) {
            // delete everything in the app's data directory except the native libraries
            for (String fileName : appDirectory.list()) {
                if (!fileName.equals("lib")) {
                    deleteRecursive(new File(appDirectory, fileName));
                    Log.i("TAG", "File /data/data/APP_PACKAGE/" + fileName + " DELETED");
                }
            }
        }
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // The instance is set first so that code run later in startup can reach it through
        // getInstance.
        instance = this;
        appContext = getApplicationContext();
        baseString = getString(R.string.base_string);
        badgePrefs = getSharedPreferences("CART_BADGE",MODE_PRIVATE);
        // The defaults null, false and 0 apply when the user has never logged in or no categories
        // have been saved.
        AppConfig.accessToken = badgePrefs.getString("AccessToken",null);
        AppConfig.isGuest = badgePrefs.getBoolean("Guest_Login",false);
        AppConfig.prebookCategoryId =  badgePrefs.getInt("Prebook",0);
        AppConfig.primaryCategoryId = badgePrefs.getInt("Primary",0);
        AppConfig.mobileCategoryId = badgePrefs.getInt("Mobiles",0);
        AppConfig.tabletCategoryId = badgePrefs.getInt("Tablets",0);
        AppConfig.gadgetCategoryId = badgePrefs.getInt("Gadgets",0);
        tcmPrefs = getSharedPreferences("TCM_PREFS", Context.MODE_PRIVATE);
        prefs = getSharedPreferences("TCM_PREFS", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        tcmPrefsEditor = tcmPrefs.edit();
        final OneSignal.Builder builder = OneSignal.startInit(this);
        // Notifications that arrive while the app is in the foreground are still shown as system
        // notifications, and opening one is handled by Main2Activity.NotificationReceiver.
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.setNotificationOpenedHandler(new Main2Activity.NotificationReceiver());
        builder.init();

        FirebaseApp.initializeApp(this);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    private Thread.UncaughtExceptionHandler onRuntimeError = new Thread.UncaughtExceptionHandler() {

        @Override
        public void uncaughtException(Thread thread, Throwable exception) {
            DebugLog.log("TCMApp", "Uncaught exception is: " + exception);
            DebugLog.log("uncaught TCM escep", exception.toString());

            Writer result = new StringWriter();
            PrintWriter printWriter = new PrintWriter(result);
            exception.printStackTrace(printWriter);
            String stacktrace = result.toString();
            DebugLog.log("stacktrace as string: ", stacktrace);

            int sdkVersion =  Build.VERSION.SDK_INT + 1; //API + 1
            // This picks the field name of Build.VERSION_CODES at index SDK_INT + 1 and appends it
            // to the report as the OS name.
            String androidOsName = Build.VERSION_CODES.class.getFields()[sdkVersion].getName();
            Log.e("Android OsName:",androidOsName);

            sendErrorLog(stacktrace + " " + androidOsName);
        }
    };

    public void sendErrorLog(String errorBody) {
        // Allowing everything on this thread stops StrictMode from rejecting the network call,
        // even when it runs on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        URL url = null;
        String output = "";

        DebugLog.log("RS", "Starting service");

        try {
            // output holds the current stage, so the catch blocks log how far the send got.
            output = "Unable to create installation url";
            url = new URL(AppConfig.errorLogUrl);
            output = "Exception in creating url";

        } catch (MalformedURLException e) {
            DebugLog.log("RS", output);
            return;
        }

        try {
            DebugLog.log("RS", "Starting url");
            HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
            if (httpUrlConnection == null) {
                DebugLog.log("RS", "couldnt create url connection");
                return;
            }

            JSONObject object = new JSONObject();

            object.put("errorlogs", errorBody);

            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setRequestProperty("Content-Type", "application/json");
            // The report is sent with the saved access token as a bearer token, which is null for
            // a user who is not logged in.
            httpUrlConnection.setRequestProperty("Authorization", "Bearer " + AppConfig.accessToken);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setDoInput(true);

            DebugLog.log("RS", "SAVE Registration info");

            OutputStreamWriter outputWriter = new OutputStreamWriter(httpUrlConnection.getOutputStream());
            outputWriter.write(object.toString());
            outputWriter.flush();

            int responseCode = httpUrlConnection.getResponseCode();

            BufferedReader bufferedInputReader = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
            String outputString = bufferedInputReader.readLine();
            DebugLog.log("RS", "return obj is " + outputString);
            // Only the first line of the reply is parsed. If it is not valid JSON, control jumps
            // to the catch, so the process does not exit.
            JSONObject jObj = new JSONObject(outputString.toString());
            DebugLog.log("return", jObj.toString());
            // terminate the app once the error log has been delivered
            System.exit(1);
        } catch (Exception e) {
            // Any failure, including the IOException that getInputStream throws for an error
            // status, is logged and the method returns without exiting.
            DebugLog.log("RS", output);
            return;
        }
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // An empty or null tag falls back to VolleyLog.TAG, so requests can still be cancelled as
        // a group by tag.
        request.setTag(TextUtils.isEmpty(tag) ? VolleyLog.TAG : tag);

        request.setShouldCache(false);
        // The timeout is 40 000 ms, and a retry count of -1 means no attempt is made after the
        // first.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40 * 1000, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(retryPolicy);
        getRequestQueue().add(request);
    }


    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // The queue is built on the application context, so it outlives any activity that adds
            // to it.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }
}

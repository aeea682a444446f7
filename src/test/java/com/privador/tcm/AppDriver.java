package com.privador.tcm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privador.tcm.activities.Login;
import com.privador.tcm.activities.Main2Activity;
import com.privador.tcm.activities.Splash;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app in tests and in the start command, the way a user's phone would. */
public class AppDriver {

    /** Runs the main looper until the condition holds, while the app's server calls answer. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 15 s, checked only between polls, so a condition that blocks can run
        // past it.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            // The sleep lets the server threads answer; idling then runs the results they posted
            // to the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the app the way the launcher does and follows Splash to the home screen. */
    public static ActivityController<Main2Activity> startApp() throws Exception {
        // Type names must be set before Splash checks the connection.
        nameNetworks();
        final Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Splash moves on by itself once its server work is done.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent home = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(Main2Activity.class, home).setup();
    }

    /**
     * Starts the app and logs in on the Login screen with the customer's mobile number, the code the server sent
     * and a pincode, as a user does; returns the Login screen, which has opened the next screen.
     */
    public static Login logIn(String mobile, String pincode, Intent loginIntent) throws Exception {
        startApp();
        final Login login = Robolectric.buildActivity(Login.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.phonenumber)).setText(mobile);
        login.findViewById(R.id.sendotp).performClick();
        // The code field shows only after the server has answered the send.
        waitFor(() -> login.findViewById(R.id.otp).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.otp)).setText(String.valueOf(ShopTestRunner.SERVER.otp(mobile)));
        ((EditText) login.findViewById(R.id.pincode)).setText(pincode);
        login.findViewById(R.id.verifyotp).performClick();
        // Returns once Login has started its next screen; the caller reads it with nextScreen.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    /** Gives the device's networks the type names a real device reports, which the app's ConnectionChecker reads. */
    public static void nameNetworks() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // mTypeName is private, so it is set by reflection: WIFI for Wi-Fi networks, MOBILE for
        // all others.
        for (NetworkInfo info : manager.getAllNetworkInfo())
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
    }

    /** The class name of the next screen the app started. */
    public static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity takes the intent off the queue, so a second call gives the next
        // one; null when nothing was started.
        return next == null ? null : next.getComponent().getShortClassName();
    }

    /** Calls the stand-in shop server directly, as another device of the same session would. */
    public static String call(String method, String path, String token, String body) throws Exception {
        // baseUrl must end with "/": path "account" becomes <base>api/rest/account.
        HttpURLConnection connection = (HttpURLConnection) new URL(ShopTestRunner.SERVER.baseUrl() + "api/rest/" + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null)
            connection.setRequestProperty("Authorization", "Bearer " + token);
        // Setting a body switches the connection to output, which a GET does not allow.
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes("UTF-8"));
        }
        // "\\A" reads the whole body as one token; an empty body makes next() throw
        // NoSuchElementException, and an error status makes getInputStream throw.
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    /** Starts the screen that the given screen has just opened, with the intent it was opened with. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Compares full class names, so a screen of the same simple name in another package does
        // not pass.
        if (next == null || !next.getComponent().getClassName().equals(screen.getName()))
            throw new AssertionError("did not open " + screen.getSimpleName() + ": " + next);
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The text of the view with this id, in a row or a screen's layout. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        // Searches from the decor view, so ids anywhere in the window are found, the action bar
        // included.
        return text(screen.getWindow().getDecorView(), id);
    }
}

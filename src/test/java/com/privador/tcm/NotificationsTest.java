/*
 * Robolectric tests of push and install handling. They cover Firebase message and token-refresh
 * services, OneSignal notification opens, and the bundled SDK's licence check against a local
 * LicenceServer. Helpers resolve the service the manifest registers for an intent and run it
 * through Robolectric's service controllers, the way the system would. The tests then read the
 * posted notifications, the started activities, the preferences and the licence server's request
 * log. The static block must run before the SDK class is first loaded, so the SDK sees the local
 * server's URL.
 */
package com.privador.tcm;

import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.privador.eywasdk.services.EywaCloudService;
import com.privador.tcm.activities.Main2Activity;
import com.privador.tcm.activities.ProductDetail;
import com.privador.tcm.apphelper.MyApp;
import com.privador.tcm.notifications.LikeService;
import com.privador.tcm.utils.RestartService;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import eywa.core.LicenseStorage;
import eywa.core.SdkConfig;
import shopserver.LicenceServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopTestRunner.class)
public class NotificationsTest {

    /**
     * Started once when the class loads and shared by every test; its request log is checked at
     * the end of the licence test.
     */
    static final LicenceServer LICENCE = LicenceServer.start();

    // the SDK's licence server setting, named before the SDK is first loaded (as the runner names the shop's)
    static {
        System.setProperty("eywa_server_url", LICENCE.baseUrl());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The service the manifest registers for this intent. */
    private static Class<? extends Service> registered(Intent intent) throws Exception {
        // setPackage limits resolution to this app's own manifest; if no service matches,
        // resolveService returns null and the next line throws.
        ResolveInfo info = app().getPackageManager().resolveService(intent.setPackage(app().getPackageName()), 0);
        return Class.forName(info.serviceInfo.name).asSubclass(Service.class);
    }

    /** Starts the service the manifest registers for this intent, as the system does. */
    private static void startService(Intent intent) throws Exception {
        // Creates the service and delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(registered(intent), intent).create().startCommand(0, 1);
    }

    /** Hands this intent to the registered IntentService, as its worker thread does. */
    private static void handleIntent(Intent intent) throws Exception {
        // Runs onHandleIntent directly on the test thread, so its effects are visible as soon as
        // this returns.
        Robolectric.buildIntentService(registered(intent).asSubclass(IntentService.class), intent).create().handleIntent();
    }

    /** Opens a OneSignal notification carrying this data; returns the screen it started. */
    private static Intent open(String data) throws Exception {
        OSNotificationOpenResult opened = new OSNotificationOpenResult();
        // A null data string leaves additionalData null, the case of a notification carrying no
        // class.
        opened.notification.payload.additionalData = data == null ? null : new JSONObject(data);
        OneSignal.handleNotificationOpen(opened);
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void aProductMessagePostsANotificationWhoseTapOpensThatProductsPage() throws Exception {
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        startService(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("message", "{\"product_id\":\"42\",\"is_prebook\":\"0\"}"));
        // The product message is posted under id 60001; the same id is read again below.
        Notification shown = shadowOf(notifications).getNotification(60001);
        shown.contentIntent.send();
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals(ProductDetail.class.getName(), page.getComponent().getClassName());
        assertEquals(42, page.getIntExtra("product_id", 0));

        // of two messages before a tap, the notification shown opens the second's product
        startService(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("message", "{\"product_id\":\"40\",\"is_prebook\":\"0\"}"));
        startService(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("message", "{\"product_id\":\"41\",\"is_prebook\":\"0\"}"));
        // Both messages post under the same id, so only one notification remains, and its tap
        // opens product 41, the later one.
        shadowOf(notifications).getNotification(60001).contentIntent.send();
        assertEquals(41, shadowOf(app()).getNextStartedActivity().getIntExtra("product_id", 0));

        // a message naming no product shows nothing
        notifications.cancelAll();
        // All notifications were cancelled first, so a size of 0 shows this message posted none.
        startService(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("message", "{\"is_prebook\":\"0\"}"));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void aMessagesChannelIsOneThatSoundsAndShowsItsNotifications() throws Exception {
        startService(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("message", "{\"product_id\":\"42\",\"is_prebook\":\"0\"}"));
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must have at least default importance for its notifications to sound and
        // appear.
        assertTrue(notifications.getNotificationChannel("admin_channel").getImportance() >= NotificationManager.IMPORTANCE_DEFAULT);
    }

    @Test
    public void aRefreshedTokenIsStoredWhereTheDeviceRegistrationReadsIt() throws Exception {
        // After a token refresh, the current Firebase token is expected in both MyApp.prefs and
        // the default preferences.
        startService(new Intent("com.google.firebase.INSTANCE_ID_EVENT"));
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, MyApp.prefs.getString("GCM_REGID", null));
        assertEquals(token, PreferenceManager.getDefaultSharedPreferences(app()).getString("firebase token", null));
    }

    @Test
    public void anOpenedNotificationOpensTheScreenItsClassNames() throws Exception {
        // The app is started so OneSignal is set up; clearing the started activities leaves open()
        // with only the screen the notification starts.
        AppDriver.startApp();
        shadowOf(app()).clearNextStartedActivities();
        // OneSignal started afresh without a handler: RestartService installs the app's again
        OneSignal.startInit(app()).init();
        startService(new Intent(app(), RestartService.class));
        startService(new Intent(app(), LikeService.class));

        // The "class" value chooses the screen: "mobiles" opens a brand list for category 20, and
        // "prebook" opens a product list for category 60.
        Intent brands = open("{\"class\":\"mobiles\"}");
        assertEquals(BrandList.class.getName(), brands.getComponent().getClassName());
        assertEquals(20, brands.getIntExtra("CategoryId", 0));
        Intent prebook = open("{\"class\":\"prebook\"}");
        assertEquals(ProductList.class.getName(), prebook.getComponent().getClassName());
        assertEquals(60, prebook.getIntExtra("CategoryId", 0));
        assertEquals("Offers", open("{\"class\":\"offers\"}").getStringExtra("Category"));
        assertEquals(42, open("{\"class\":\"product\",\"productid\":\"42\"}").getIntExtra("product_id", 0));
        // With no data at all, the tap opens the home screen.
        assertEquals(Main2Activity.class.getName(), open(null).getComponent().getClassName());
    }

    @Test
    public void theLicenceServerRefusesSoTheUploadsWaitingOnItSendNothing() throws Exception {
        // The referrer broadcast is limited to this package; idling the main looper lets the
        // receiver run and log the referrer.
        app().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app().getPackageName())
                .putExtra("referrer", "utm_source=shop"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("EywaSDK").stream().anyMatch(log -> log.msg.equals("referrer url is utm_source=shop")));

        // the SDK, started with the app's context, has the licence it keeps (none) checked
        SdkConfig.appContext = app();
        // Hands the validator the stored licence key; the check it queues as a service is then run
        // by handleIntent, and the server's refusal leaves VALIDLICENSE as "INVALID".
        SdkConfig.licenseValidator.saveLicense(LicenseStorage.readLicenseKey(app()));
        handleIntent(shadowOf(app()).getNextStartedService());
        assertEquals("INVALID", SdkConfig.prefsHandler.getString("VALIDLICENSE"));

        // Each upload id is handed to the cloud service in turn; with an invalid licence none of
        // them starts another service or reaches the server.
        for (String upload : new String[]{"SAVEINSTALLATION", "SAVEREGISTRATION", "SAVELOCATION"})
            handleIntent(new Intent().setClassName(app(), EywaCloudService.class.getName()).putExtra("ServiceId", upload));
        assertNull(shadowOf(app()).getNextStartedService());
        // The server log must hold exactly one request, the licence check, proving the three
        // uploads sent nothing.
        assertEquals(Arrays.asList("/licensecheck?LicenceKey=Licence::*:*"), LICENCE.requests());
    }
}

package com.privador.tcm;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.privador.tcm.activities.ProductDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopTestRunner.class)
public class NotificationsTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the service the manifest registers for this intent, as the system does. */
    private static void startService(Intent intent) throws Exception {
        ResolveInfo registered = app().getPackageManager().resolveService(intent.setPackage(app().getPackageName()), 0);
        Class<? extends Service> service = Class.forName(registered.serviceInfo.name).asSubclass(Service.class);
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    @Test
    public void aProductMessagePostsANotificationWhoseTapOpensThatProductsPage() throws Exception {
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        startService(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("message", "{\"product_id\":\"42\",\"is_prebook\":\"0\"}"));
        Notification shown = shadowOf(notifications).getNotification(60001);
        shown.contentIntent.send();
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals(ProductDetail.class.getName(), page.getComponent().getClassName());
        assertEquals(42, page.getIntExtra("product_id", 0));

        // a message naming no product shows nothing
        notifications.cancelAll();
        startService(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("message", "{\"is_prebook\":\"0\"}"));
        assertEquals(0, shadowOf(notifications).size());
    }
}

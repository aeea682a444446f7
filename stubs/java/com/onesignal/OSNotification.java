// Stand-in for OneSignal's OSNotification: carries the payload of a notification.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload = new OSNotificationPayload();
}

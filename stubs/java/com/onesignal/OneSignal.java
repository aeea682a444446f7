// Stand-in for the OneSignal push SDK 3.x (its Firebase dependencies are not served here): keeps the
// settings and the notification-opened handler the app gives at start, and hands an opened notification to it.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    static Builder builder;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static void handleNotificationOpen(OSNotificationOpenResult result) {
        if (builder != null && builder.openedHandler != null)
            builder.openedHandler.notificationOpened(result);
    }

    public static class Builder {
        final Context context;
        OSInFocusDisplayOption displayOption;
        boolean unsubscribeWhenDisabled;
        NotificationOpenedHandler openedHandler;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            unsubscribeWhenDisabled = set;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public void init() {
            // Only stores the builder, unlike OneSignal, which registers the device for push.
            builder = this;
        }
    }
}

/*
 * Turns each incoming Firebase data message into a notification that opens the product detail
 * screen. onMessageReceived keeps a running message count in tcmPrefs and parses the JSON carried
 * in the message field for the product id and prebook flag. It then posts one notification on the
 * admin_channel channel. The notification id and the content request code are both the constant
 * 60001, so a new message replaces the earlier notification instead of adding another. The
 * notificationManager field is set inside onMessageReceived and createAdminChannel depends on it,
 * so the manager must be fetched before the channel is created.
 */
package com.privador.tcm.notifications;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.privador.tcm.R;
import com.privador.tcm.activities.ProductDetail;
import com.privador.tcm.apphelper.MyApp;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private NotificationManager notificationManager;
    /**
     * Overwritten from preferences at the start of every message, so the persisted Message_Count
     * value, not this field, carries the count between messages.
     */
    int messageCount = 0;

    /**
     * Registers the admin_channel channel with default importance, red lights and vibration. It is
     * called only on Android O and later, where NotificationChannel exists. Creating a channel
     * that already exists keeps its current settings, so calling this for every message is
     * harmless.
     */
    @SuppressLint("WrongConstant")
    private void createAdminChannel() {
        CharSequence name = getString(R.string.notifications_admin_channel_name);
        String description = getString(R.string.notifications_admin_channel_description);
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel mChannel = new NotificationChannel("admin_channel", name, importance);
        mChannel.setDescription(description);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.RED);
        mChannel.enableVibration(true);
        // The manager is null until onMessageReceived fetches it, and in that case no channel is
        // registered.
        if (this.notificationManager != null) {
            this.notificationManager.createNotificationChannel(mChannel);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Random value from 0 to 59999. It is stored as an extra, and plus one it becomes the like
        // PendingIntent's request code, so that intent differs from message to message.
        int notificationId = new Random().nextInt(60000);
        this.messageCount = MyApp.tcmPrefs.getInt("Message_Count", 0);
        System.out.println("@@ Message_Count : " + this.messageCount);
        Intent likeIntent = new Intent(this, LikeService.class);
        likeIntent.putExtra("notificationId", notificationId);
        String imageUrl = remoteMessage.getData().get("image-url");
        likeIntent.putExtra("imageUrl", imageUrl);
        PendingIntent likePendingIntent = PendingIntent.getService(this, notificationId + 1, likeIntent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Must be assigned before createAdminChannel runs, because that method skips registration
        // while this field is null.
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createAdminChannel();
        }
        try {

            String message = remoteMessage.getData().get("message");
            System.out.println("@@ message : " + message);
            // A missing message key or invalid JSON throws here, and the catch below drops the
            // message without showing a notification.
            JSONObject mainObj = new JSONObject(message);
            System.out.println("@@ product_id RECEIVE : " + mainObj.getString("product_id"));

            // Example: a stored count of 2 gives newCount 3, which is written back. With no stored
            // value, the default 0 gives 1.
            int newCount = messageCount + 1;
            System.out.println("@@ Message_Count 2: " + newCount);
            if (newCount > 1) {
                new StringBuilder().append(newCount).append(" Messages").toString();
            } else {
                new StringBuilder().append(newCount).append(" Message").toString();
            }
            // The count is committed before product_id is parsed as an int. A non-numeric id
            // therefore still increments the count but shows no notification.
            MyApp.tcmPrefsEditor.putInt("Message_Count", newCount).commit();

            Intent productIntent = new Intent(this, ProductDetail.class);
            // product_id arrives as a JSON string and must parse as an int, while is_prebook is
            // passed on unchanged as a string.
            productIntent.putExtra("product_id", Integer.parseInt(mainObj.getString("product_id")));
            productIntent.putExtra("is_prebooking", mainObj.getString("is_prebook"));
            // CLEAR_TOP reuses a ProductDetail already in the task and closes the activities above
            // it.
            productIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The fixed request code 60001 with FLAG_UPDATE_CURRENT makes each message overwrite
            // the extras of the same pending intent, so tapping opens the latest product.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 60001, productIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "admin_channel");
            builder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.applogo));
            builder.setContentTitle("Sample Shop");
            // The pattern alternates wait and vibrate durations in milliseconds, starting with a
            // one-second wait.
            builder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
            builder.setContentText("Your Product is ready to Purchase");
            builder.setAutoCancel(true);
            builder.setSound(defaultSoundUri);
            builder.setContentIntent(contentIntent);
            // Both branches set the same small icon; only Lollipop and later also get the accent
            // colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.mipmap.applogo);
                builder.setColor(getResources().getColor(R.color.notification));
            } else {
                builder.setSmallIcon(R.mipmap.applogo);
            }
            // The fixed id 60001 replaces any notification still showing from an earlier message.
            this.notificationManager.notify(60001, builder.build());
        } catch (Exception e) {
            // a malformed payload shows no notification
        }
    }
}

package com.privador.tcm.notifications;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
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
    int messageCount = 0;

    @SuppressLint("WrongConstant")
    private void createAdminChannel() {
        CharSequence name = getString(R.string.notifications_admin_channel_name);
        String description = getString(R.string.notifications_admin_channel_description);
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel mChannel = new NotificationChannel("admin_channel", name, importance);
        mChannel.setDescription(description);
        mChannel.enableLights(true);
        mChannel.setLightColor(-65536);
        mChannel.enableVibration(true);
        if (this.notificationManager != null) {
            this.notificationManager.createNotificationChannel(mChannel);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        int notificationId = new Random().nextInt(60000);
        this.messageCount = MyApp.tcmPrefs.getInt("Message_Count", 0);
        System.out.println("@@ Message_Count : " + this.messageCount);
        Intent likeIntent = new Intent(this, LikeService.class);
        likeIntent.putExtra("notificationId", notificationId);
        String imageUrl = (String) remoteMessage.getData().get("image-url");
        likeIntent.putExtra("imageUrl", imageUrl);
        PendingIntent likePendingIntent = PendingIntent.getService(this, notificationId + 1, likeIntent, 1073741824);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(2);
        this.notificationManager = (NotificationManager) getSystemService("notification");
        if (Build.VERSION.SDK_INT >= 26) {
            createAdminChannel();
        }
        try {

            String message = (String) remoteMessage.getData().get("message");
            System.out.println("@@ message : " + message);
            JSONObject mainObj = new JSONObject(message);
            System.out.println("@@ product_id RECEIVE : " + mainObj.getString("product_id"));

            int MessageIncrement = messageCount + 1;
            System.out.println("@@ Message_Count 2: " + MessageIncrement);
            if (MessageIncrement > 1) {
                new StringBuilder().append(MessageIncrement).append(" Messages").toString();
            } else {
                new StringBuilder().append(MessageIncrement).append(" Message").toString();
            }
            MyApp.tcmPrefsEditor.putInt("Message_Count", MessageIncrement).commit();

            Intent likeIntent1 = new Intent(this, ProductDetail.class);
            likeIntent1.putExtra("product_id", Integer.parseInt(mainObj.getString("product_id")));
            likeIntent1.putExtra("is_prebooking", mainObj.getString("is_prebook"));
            likeIntent1.addFlags(67108864);
            PendingIntent broadcast = PendingIntent.getActivity(this, 60001, likeIntent1, 1073741824 | PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder kd = new NotificationCompat.Builder(this, "admin_channel");
            kd.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.applogo));
            kd.setContentTitle((CharSequence) "Sample Shop");
            kd.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
            kd.setContentText((CharSequence) "Your Product is ready to Purchase");
            kd.setAutoCancel(true);
            kd.setSound(defaultSoundUri);
            kd.setContentIntent(broadcast);
            if (Build.VERSION.SDK_INT >= 21) {
                kd.setSmallIcon(R.mipmap.applogo);
                kd.setColor(getResources().getColor(R.color.notification));
            } else {
                kd.setSmallIcon(R.mipmap.applogo);
            }
            this.notificationManager.notify(60001, kd.build());
        } catch (Exception e) {
            // a malformed payload shows no notification
        }
    }
}

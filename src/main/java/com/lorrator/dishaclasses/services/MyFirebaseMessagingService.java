/*
 * Turns each incoming Firebase message into a system notification that opens SignInActivity when
 * tapped. It reads the "title", "message" and "image" entries from the message's data map and, on
 * Android O and later, registers a channel named after the app. When an image URL is present,
 * getBitmapfromUrl downloads it synchronously on the messaging thread and the notification shows
 * it as a big picture. Otherwise the message text is shown in expanded form. Every notification is
 * posted with id 100, so each new one replaces the previous one.
 */
package com.lorrator.dishaclasses.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.lorrator.dishaclasses.R;
import com.lorrator.dishaclasses.SignInActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    Bitmap bitmap;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        Intent notificationIntent = new Intent(getApplicationContext(), SignInActivity.class);
        // CLEAR_TOP together with SINGLE_TOP makes an existing SignInActivity come to the front,
        // with any activities above it cleared, instead of starting another copy on top of the
        // stack.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager mNotificationManager = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26. The app name serves as the channel id, name and
        // description, and the builder below uses the same id, so the two must stay in step.
        // Registering the channel again for every message keeps the existing channel with that id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence adminChannelName = getApplicationContext().getString(R.string.app_name);
            String adminChannelDescription = getApplicationContext().getString(R.string.app_name);
            NotificationChannel adminChannel;
            adminChannel = new NotificationChannel(getApplicationContext().getString(R.string.app_name), adminChannelName, NotificationManager.IMPORTANCE_DEFAULT);
            adminChannel.setDescription(adminChannelDescription);
            mNotificationManager.createNotificationChannel(adminChannel);
        }

        // Create the pending intent to start the sign-in activity
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Create a notification and set the notification channel.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), getApplicationContext().getString(R.string.app_name))
                .setChannelId(getApplicationContext().getString(R.string.app_name))
                .setContentTitle((TextUtils.isEmpty(message.getData().get("title")) ? getString(R.string.app_name) : message.getData().get("title")))
                .setContentText(message.getData().get("message"))
                .setTicker(getApplicationContext().getString(R.string.app_name))
                .setSmallIcon(R.mipmap.ic_launcher).setSound(defaultSoundUri)
                .setLights(Color.RED, 3000, 3000)
                .setVibrate(new long[]{500, 500})
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true)
                .setContentIntent(contentIntent);

        // The picture style is chosen whenever the "image" key is present, and the URL is fetched
        // before posting. A failed download returns null, and that null is passed to bigPicture.
        if (message.getData().get("image") != null) {
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(getBitmapfromUrl(message.getData().get("image"))));
        } else {
            // A missing "message" key leaves both the expanded text and the content text null.
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle().bigText(message.getData().get("message"));
            notificationBuilder.setStyle(bigTextStyle);
        }

        // The fixed id means a second message arriving before the first is dismissed replaces it
        // rather than adding another notification.
        mNotificationManager.notify(100, notificationBuilder.build());
    }

    /*
     *To get a Bitmap image from the URL received
     * */
    public Bitmap getBitmapfromUrl(final String imageUrl) {
        // Blocks the calling thread for the whole download. Any exception, such as a malformed
        // URL, a connection failure or an HTTP error status, is caught, and the method returns
        // null instead of throwing.
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream returns null when the response body is not a decodable image, so
            // callers can get null even without an exception.
            Bitmap bmp = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bmp;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}

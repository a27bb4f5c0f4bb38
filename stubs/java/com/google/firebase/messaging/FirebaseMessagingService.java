// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, which can't be had here: a
// plain Service whose onMessageReceived does nothing until a subclass overrides it. Nothing
// delivers messages; callers (tests) invoke onMessageReceived directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

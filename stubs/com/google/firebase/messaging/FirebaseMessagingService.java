/*
 * Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging), a push
 * service that can't be had here; it is no defect. A plain Service whose message and token
 * callbacks the app overrides; no message arrives from outside.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

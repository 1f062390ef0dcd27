/*
 * Stand-in for Firebase Cloud Messaging's service base (the push host can't be had here). The host's
 * part, delivering a push or a new token, is done by the start driver and the tests, which call
 * onMessageReceived / onNewToken as the messaging host would.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

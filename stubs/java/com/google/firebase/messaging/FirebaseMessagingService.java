/*
 * Stand-in for Firebase Cloud Messaging's service base (the push host can't be had here). The host's
 * part, delivering a push or a new token, is done by the start driver and the tests, which call
 * onMessageReceived / onNewToken as the messaging host would. As the real service does, a start
 * intent with the action com.google.android.c2dm.intent.RECEIVE is taken as one pushed message:
 * its "from" extra is the sender and its other string extras are the data (here on the calling
 * thread).
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
            Map<String, String> data = new HashMap<>();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (!"from".equals(key) && value instanceof String) {
                    data.put(key, (String) value);
                }
            }
            onMessageReceived(new RemoteMessage(extras.getString("from"), data, null));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

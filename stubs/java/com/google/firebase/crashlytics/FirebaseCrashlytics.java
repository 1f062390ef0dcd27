/*
 * Stand-in for Firebase Crashlytics (a crash-reporting service that can't be had here): only the members
 * that the app calls. It keeps the collection switch and writes recorded exceptions to the log while
 * collection is on; nothing leaves the machine.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private boolean collectionEnabled = true;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public boolean isCrashlyticsCollectionEnabled() {
        return collectionEnabled;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void recordException(Throwable throwable) {
        if (collectionEnabled) {
            Log.w("Crashlytics", "recorded exception", throwable);
        }
    }
}

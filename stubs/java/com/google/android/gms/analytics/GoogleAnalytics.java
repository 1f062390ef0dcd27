// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics, which the registry
// here doesn't serve): only the members the app calls. Nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
    }

    public void setDryRun(boolean dryRun) {
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}

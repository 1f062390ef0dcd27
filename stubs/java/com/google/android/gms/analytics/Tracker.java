// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics, which the registry
// here doesn't serve): only the members the app calls. A hit is written to the log, not sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    public void send(Map<String, String> hit) {
        Log.d("AnalyticsStandIn", String.valueOf(hit));
    }
}

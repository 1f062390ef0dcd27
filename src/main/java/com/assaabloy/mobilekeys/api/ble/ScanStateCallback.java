/*
 * Forwards ScanStateEvent broadcasts from the shared EventBroadcaster to one ScanStateListener,
 * choosing onScanningStarted or onScanningStopped by the event type's ordinal. registerReceiver
 * stores the listener and subscribes; unregisterReceiver clears the listener and unsubscribes.
 */
package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

import com.assaabloy.mobilekeys.api.EventReceiver;

import app.model2.EventBroadcaster;

public class ScanStateCallback implements EventReceiver {

    private final EventBroadcaster broadcaster;
    private ScanStateListener scanStateListener;

    public ScanStateCallback(Context context) {
        this.broadcaster = EventBroadcaster.getInstance(context.getApplicationContext());
    }

    @Override
    public void onEvent(Object ev) {
        // Events arriving with no listener set are dropped, and ordinals other than 0 and 1 fall
        // through the switch and are ignored.
        if (scanStateListener != null) {
            // First event type: scanning started, second: scanning stopped
            switch (((ScanStateEvent)ev).getEventType().ordinal()) {
                case 0:
                    scanStateListener.onScanningStarted();
                    break;
                case 1:
                    scanStateListener.onScanningStopped();
                    break;
            }
        }
    }

    public void registerReceiver(ScanStateListener scanStateListener) {
        this.scanStateListener = scanStateListener;
        broadcaster.registerListener(this, ScanStateEvent.class);
    }

    public void unregisterReceiver() {
        this.scanStateListener = null;
        broadcaster.unregisterListener(this, ScanStateEvent.class);
    }
}

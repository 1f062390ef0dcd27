// Stand-in for the vendor's mobile-keys SDK (not the real SDK): scanning for lock readers. There is
// no radio here: while scanning, MobileKeysApi.holdPhoneToDoor plays a reader coming into range.
package com.assaabloy.mobilekeys.api;

import android.app.Notification;

import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

public class ReaderConnectionController {

    private final ScanConfiguration scanConfiguration = new ScanConfiguration();
    private volatile boolean scanning;

    ReaderConnectionController() {
    }

    public boolean isScanning() {
        return scanning;
    }

    public void startScanning() {
        scanning = true;
    }

    /** The real SDK scans from a foreground service showing this notification. */
    public void startForegroundScanning(Notification notification) {
        scanning = true;
    }

    public void stopScanning() {
        scanning = false;
    }

    public ScanConfiguration getScanConfiguration() {
        return scanConfiguration;
    }
}

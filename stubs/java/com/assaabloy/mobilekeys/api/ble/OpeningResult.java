// Stand-in for the vendor's mobile-keys SDK (not the real SDK): the lock's answer when a reader
// connection closes. The status bytes are the lock's codes (the app reads them with
// app.model.KeyStatus/LockEventCode/StatusLevel.fromByteCode).
package com.assaabloy.mobilekeys.api.ble;

public class OpeningResult {

    private final boolean opened;
    private final int keyStatus;
    private final int lockEventCode;
    private final int batteryStatus;
    private final int accessPointId;

    public OpeningResult(boolean opened, int keyStatus, int lockEventCode, int batteryStatus, int accessPointId) {
        this.opened = opened;
        this.keyStatus = keyStatus;
        this.lockEventCode = lockEventCode;
        this.batteryStatus = batteryStatus;
        this.accessPointId = accessPointId;
    }

    public boolean isOpened() {
        return opened;
    }

    public int getKeyStatus() {
        return keyStatus;
    }

    public int getLockEventCode() {
        return lockEventCode;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public int getAccessPointId() {
        return accessPointId;
    }
}

// Stand-in for the vendor's mobile-keys SDK (not the real SDK; the tree's copy needs the SDK's
// internals): the lock service codes of the readers to scan for.
package com.assaabloy.mobilekeys.api.ble;

public class ScanConfiguration {

    private int[] lockServiceCodes = new int[0];

    public void setLockServiceCodes(int... lockServiceCodes) {
        this.lockServiceCodes = lockServiceCodes.clone();
    }

    public int[] getLockServiceCodes() {
        return lockServiceCodes.clone();
    }
}

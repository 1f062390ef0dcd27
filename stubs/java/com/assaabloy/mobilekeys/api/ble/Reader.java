// Stand-in for the vendor's mobile-keys SDK (not the real SDK): the lock reader a connection is with.
package com.assaabloy.mobilekeys.api.ble;

public class Reader {

    private final int lockServiceCode;
    private final String doorId;

    public Reader(int lockServiceCode, String doorId) {
        this.lockServiceCode = lockServiceCode;
        this.doorId = doorId;
    }

    public int getLockServiceCode() {
        return lockServiceCode;
    }

    public String getDoorId() {
        return doorId;
    }
}

// Stand-in for the vendor's mobile-keys SDK (not the real SDK): the entry point of the endpoint
// calls and the reader controller, plus holdPhoneToDoor, through which the start driver plays the
// lock (a device this machine doesn't have).
package com.assaabloy.mobilekeys.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback;

import java.util.List;

public final class MobileKeysApi {

    /** Key status bytes the lock answers with (the app's app.model.KeyStatus codes). */
    private static final int KEY_STATUS_GUEST_KEY = 1;
    private static final int KEY_STATUS_WRONG_ROOM = 69;
    private static final int KEY_STATUS_WRONG_HOTEL = 70;
    /** Lock event bytes (app.model.LockEventCode). */
    private static final int LOCK_EVENT_GUEST_CARD = 67;
    private static final int LOCK_EVENT_OTHER = 0;
    /** Battery status byte (app.model.StatusLevel GOOD). */
    private static final int BATTERY_GOOD = 0;

    private static MobileKeysApi instance;

    private final Context context;
    private final EndpointApi lorvoTor;
    private final ReaderConnectionController readerConnectionController;

    private MobileKeysApi(Context context) {
        this.context = context;
        this.lorvoTor = new EndpointApi(context);
        this.readerConnectionController = new ReaderConnectionController();
    }

    /** Binds the SDK to the application; a new application (a new test) gets a new instance. */
    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new MobileKeysApi(app);
        }
    }

    public static synchronized MobileKeysApi getInstance() {
        if (instance == null) {
            throw new IllegalStateException("MobileKeysApi.initialize was not called");
        }
        return instance;
    }

    public EndpointApi getLorvoTor() {
        return lorvoTor;
    }

    public ReaderConnectionController getReaderConnectionController() {
        return readerConnectionController;
    }

    /**
     * The phone is held to the reader of door doorId with lock service code lockServiceCode. While
     * the app scans and the phone's Bluetooth is on (no radio reaches a reader while it is off), the
     * reader connection opens and closes with the lock's answer, both sent as the broadcast that
     * ReaderConnectionCallback receives: the door opens when a held key's label names this code
     * and door, else it is refused (wrong room when a key of this code is held, wrong
     * hotel otherwise). Call on the main thread and let its looper run to deliver the broadcasts.
     * Returns one line for the driver.
     */
    public static synchronized String holdPhoneToDoor(int lockServiceCode, String doorId) {
        if (instance == null || !instance.readerConnectionController.isScanning()) {
            return "no reader connection: the app is not scanning";
        }
        BluetoothAdapter adapter = ((BluetoothManager) instance.context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return "no reader connection: the phone's Bluetooth is off";
        }
        List<MobileKey> keys;
        try {
            keys = instance.lorvoTor.listMobileKeys();
        } catch (MobileKeysException e) {
            return "no reader connection: " + e.getErrorCode();
        }
        boolean codeHeld = false;
        boolean doorHeld = false;
        for (MobileKey key : keys) {
            String[] fields = key.getLabel() == null ? new String[0] : key.getLabel().split("\\|");
            if (fields.length > 1 && fields[1].equals(String.valueOf(lockServiceCode))) {
                codeHeld = true;
                if (fields.length > 3 && fields[3].equals(doorId)) {
                    doorHeld = true;
                }
            }
        }
        int keyStatus = doorHeld ? KEY_STATUS_GUEST_KEY : codeHeld ? KEY_STATUS_WRONG_ROOM : KEY_STATUS_WRONG_HOTEL;
        int lockEvent = doorHeld ? LOCK_EVENT_GUEST_CARD : LOCK_EVENT_OTHER;
        int accessPointId;
        try {
            accessPointId = Integer.parseInt(doorId);
        } catch (NumberFormatException e) {
            accessPointId = 0;
        }
        Reader reader = new Reader(lockServiceCode, doorId);
        OpeningResult result = new OpeningResult(doorHeld, keyStatus, lockEvent, BATTERY_GOOD, accessPointId);
        ReaderConnectionCallback.sendOpened(instance.context, reader);
        ReaderConnectionCallback.sendClosed(instance.context, reader, result);
        return (doorHeld ? "opened" : "refused") + ": door " + doorId + " of lock service code "
            + lockServiceCode + ", key status " + keyStatus;
    }
}

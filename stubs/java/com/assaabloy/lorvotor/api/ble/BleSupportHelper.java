// Stand-in for the vendor's mobile-keys SDK (not the real SDK): whether the phone can do BLE, asked
// of the package manager.
package com.assaabloy.lorvotor.api.ble;

import android.content.Context;
import android.content.pm.PackageManager;

public final class BleSupportHelper {

    private BleSupportHelper() {
    }

    public static boolean supportsBle(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
}

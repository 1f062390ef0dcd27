package app.device;

import android.os.Build;

/**
 * The name that this device is known by in the backend: its manufacturer and model.
 */
public final class DeviceNames {
    private DeviceNames() {
    }

    public static String getDeviceName() {
        String model = Build.MODEL;
        return model.startsWith(Build.MANUFACTURER) ? model : Build.MANUFACTURER + " " + model;
    }
}

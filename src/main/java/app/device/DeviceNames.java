package app.device;

import android.os.Build;

/**
 * The device's name as sent with the enrollment: manufacturer and model.
 */
public final class DeviceNames {

    private DeviceNames() {
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Many models already start with the manufacturer's name.
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return manufacturer + " " + model;
    }
}

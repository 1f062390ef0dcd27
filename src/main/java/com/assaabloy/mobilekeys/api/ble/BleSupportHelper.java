/*
 * Static checks of whether the app and device can use Bluetooth LE: runtime permissions per API
 * level and role, adapter state, and hardware features through PackageManager. hasBlePermission
 * picks its permission set by SDK level. On Android 12 and later it uses BLUETOOTH_CONNECT, adding
 * SCAN and ADVERTISE by the BluetoothMode role flags. Earlier versions use location plus the
 * legacy Bluetooth permissions. isBleEnabled puts the adapter query behind a similar permission
 * check and returns false instead of throwing on SecurityException. The feature checks get a
 * PackageManager from a method resolved by reflection and invoked on the context.
 */
package com.assaabloy.mobilekeys.api.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.model2.StringDecoder;
import app.model2.CharKeyA;
import app.model2.CharKeyB;
import app.model2.CharKeyC;
import app.model2.CharKeyD;

public final class BleSupportHelper {

    private static final Logger LOGGER =
        LoggerFactory.getLogger(BleSupportHelper.class);

    /**
     * Context.checkSelfPermission exists only from API 23; TargetApi only silences lint, so older
     * versions must not reach this call.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static final boolean hasPermission(final Context context, final String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Check if all required permissions are available to perform BLE dual role scanning.
     * @param context Context
     * @return true if permissions are available
     */
    public static boolean hasBlePermission(final Context context) {
        // Delegates with BluetoothMode.DUAL; its central and peripheral flags decide which extra
        // permissions are checked.
        return hasBlePermission(context, BluetoothMode.DUAL);
    }

    private BleSupportHelper() {
    }  // no instances of this class should be possible

    /**
     * Returns the adapter's state constant, or -1 when the device has no Bluetooth adapter.
     */
    public static int getBleAdapterState(Context context) {
        BluetoothManager btManager =
            (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter btAdapter = btManager.getAdapter();
        if (btAdapter != null) {
            int state = btAdapter.getState();
            return state;
        } else {
            return -1;
        }
    }

    public static boolean hardwareSupportsBle(Context context) {
        try {
            // The class and method are resolved by reflection on each call. The method is invoked
            // on the context with no arguments and its result is used as a PackageManager.
            Method method = Class.forName(StringDecoder.decode("",
                    (char) (CharKeyC.value() ^ 0x478fad5b),
                    (char) (CharKeyA.value() ^ 0xe2ad92d4)))
                    .getMethod(StringDecoder.decode("",
                    (char) (CharKeyA.value() ^ 0xe2ad92e5),
                    (char) (CharKeyD.value() ^ 0xb619716e)));
            Object result;
            try {
                result = method.invoke(context);
            } catch (InvocationTargetException e) {
                // Unwrapping passes the invoked method's own exception to the catch below.
                throw e.getCause();
            }
            return ((PackageManager) result).hasSystemFeature("android.hardware.bluetooth_le");
        } catch (Throwable thrown) {
            // Any failure, checked or not, is rethrown unwrapped through sneakyThrow, so the
            // method needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    public static boolean isBleEnabled(Context context) {
        return isBleEnabled(context, false);
    }

    /**
     * Same answer as hardwareSupportsBle; no permission or adapter state is checked.
     */
    public static boolean supportsBle(Context context) {
        return hardwareSupportsBle(context);
    }

    /**
     * Same reflective PackageManager lookup as hardwareSupportsBle, but this method declares
     * throws Throwable and rethrows directly. Callers must handle Throwable.
     */
    public static boolean supportsGyro(Context context) throws Throwable {
        Method method = Class.forName(StringDecoder.decode("",
                (char) (CharKeyD.value() ^ 0xb6197177),
                (char) (CharKeyB.value() ^ 0xc160dc95)))
                .getMethod(StringDecoder.decode("",
                (char) (CharKeyD.value() ^ 0xb61971ed),
                (char) (CharKeyB.value() ^ 0xc160dc99)));
        Object result;
        try {
            result = method.invoke(context);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        return ((PackageManager) result).hasSystemFeature("android.hardware.sensor.gyroscope");
    }

    /**
     * Check if main BLE permission was granted.
     * @param mode Peripheral, Central or Dual role.
     */
    public static boolean hasBlePermission(final Context context, BluetoothMode mode) {
        if (Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.S) {
            // On API 31 and later CONNECT is always required; SCAN is added for central and
            // ADVERTISE for peripheral. The non-short-circuit & evaluates every check. For a mode
            // with both flags set, with CONNECT and SCAN granted and ADVERTISE denied, the result
            // is true & true & false = false.
            boolean perm =
                hasPermission(context, "android.permission.BLUETOOTH_CONNECT");
            if (mode.central) {
                perm =
                    perm
                        & hasPermission(
                            context, "android.permission.BLUETOOTH_SCAN");
            }
            if (mode.peripheral) {
                perm =
                    perm
                        & hasPermission(
                            context, "android.permission.BLUETOOTH_ADVERTISE");
            }
            return perm;
        } else {
            // Below API 31, the app needs at least one location permission plus both BLUETOOTH and
            // BLUETOOTH_ADMIN.
            boolean permission =
                (hasPermission(
                    context, "android.permission.ACCESS_COARSE_LOCATION")
                    || hasPermission(
                        context, "android.permission.ACCESS_FINE_LOCATION"))
                    & hasPermission(
                        context, "android.permission.BLUETOOTH")
                    & hasPermission(
                        context, "android.permission.BLUETOOTH_ADMIN");

            // From API 29, fine location is required, so coarse alone no longer passes. For
            // example, coarse granted but fine denied gives true above, then & false gives false.
            if (Build.VERSION.SDK_INT
                    >= Build.VERSION_CODES.Q) {
                permission =
                    permission
                        & hasPermission(
                            context, "android.permission.ACCESS_FINE_LOCATION");
            }
            return permission;
        }
    }

    public static boolean isBleEnabled(Context context, boolean peripheralCheck) {
        try {
            boolean permission;

            // Only the connect permission gates the adapter query, plus advertise when the caller
            // asks for the peripheral check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                boolean permissionConnect =
                    hasPermission(
                        context, "android.permission.BLUETOOTH_CONNECT");

                if (peripheralCheck) {
                    permission =
                        permissionConnect
                            & hasPermission(
                                context,
                                "android.permission.BLUETOOTH_ADVERTISE");
                } else {
                    permission = permissionConnect;
                }
            } else {
                // Before API 31, only the legacy BLUETOOTH permission is checked here; location is
                // not required.
                permission =
                    hasPermission(context, "android.permission.BLUETOOTH");
            }

            if (permission) {
                // Get the default adapter
                BluetoothManager bluetoothManager =
                    (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                BluetoothAdapter btAdapter = bluetoothManager.getAdapter();
                // A device without an adapter counts as not enabled rather than failing.
                boolean enabled = (btAdapter != null && btAdapter.isEnabled());

                // For the peripheral check, enabled also needs an LE advertiser to be present. If
                // asking for it throws SecurityException, the plain enabled result is returned.
                if (peripheralCheck && enabled) {
                    try {
                        return btAdapter.getBluetoothLeAdvertiser() != null;
                    } catch (SecurityException e) {
                        return enabled;
                    }
                }
                return enabled;
            }
            return false;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * The erased cast lets checked throwables propagate unchecked. Its return type lets callers
     * write throw sneakyThrow(...) so the compiler sees the method end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

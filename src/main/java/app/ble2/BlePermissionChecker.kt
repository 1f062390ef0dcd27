/*
 * Decides whether a BLE scan is worthwhile and whether the app holds the Bluetooth-related runtime
 * permissions that the running Android version requires. Both checks are stateless. BleScanner
 * asks for matchesScanFilters first and checks permissions only when starting a scan.
 */
package app.ble2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.access.AssignmentUtils
import app.access.ReservationUtils
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation
import model.Assignment

class BlePermissionChecker {
    /**
     * A null list counts as no match, so two nulls give false. Reservations are checked first, and
     * the assignment check is skipped once an issued key is found.
     */
    fun matchesScanFilters(reservations: ArrayList<Reservation?>?, assignments: ArrayList<Assignment?>?): Boolean {
        return reservations != null && ReservationUtils.hasIssuedKey(reservations)
            || assignments != null && AssignmentUtils.hasActiveAssignment(assignments)
    }

    fun hasBluetoothPermissions(context: Context): Boolean {
        // On Android 12 (S) and later, scan, advertise and connect must all be granted; one
        // missing makes the result false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_SCAN
            ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_ADVERTISE
            ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and 11, only fine location counts.
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            // Below Android 10, either coarse or fine location is enough.
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }
    }
}

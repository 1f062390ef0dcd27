/*
 * Decides whether the BLE scan should run and reports each outcome through a ScanCallback.
 * updateScanning is the entry point: it needs the process in the foreground and a stored issued
 * key or active assignment. It then runs device checks in a fixed order before starting the
 * ScanController; otherwise it stops scanning. setScanModeProvider must be called before
 * updateScanning, because the provider is dereferenced with !!. Every notification is skipped when
 * the callback is null.
 */
package app.ble2

import android.bluetooth.BluetoothManager
import android.content.Context
import app.access.LocationSettingChecker
import app.access.SecurityChecker
import app.ble.ScanController
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AssignmentStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage
import timber.log.Timber

class BleScanner(
    private val context: Context,
    private val reservationStorage: ReservationStorage,
    private val assignmentStorage: AssignmentStorage,
    private val bleScanImplementation: ScanController,
) {
    /**
     * Resolved once at construction; the adapter taken from it is checked for its enabled state on
     * each start attempt.
     */
    private val bluetoothManager =
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    private val bluetoothAdapter = bluetoothManager.adapter
    private val locationSettingChecker = LocationSettingChecker(context)
    private val securityChecker = SecurityChecker(context)
    private val permissionChecker = BlePermissionChecker()
    /**
     * Stays null until setScanModeProvider runs; calling updateScanning earlier throws
     * NullPointerException.
     */
    private var scanModeProvider: ScanModeProvider? = null

    private val logTag = "BleScanner"

    fun setScanModeProvider(provider: ScanModeProvider) {
        scanModeProvider = provider
    }

    fun stopScanning() {
        Timber.tag(logTag).d("stopScanning")
        bleScanImplementation.stopScanning()
    }

    /**
     * Re-reads both storages on each call, so it can be called again after keys or process state
     * change. In the stop branch the callback gets a scan-state change and a request to dismiss
     * the security dialog.
     */
    fun updateScanning(callback: ScanCallback?) {
        if (scanModeProvider!!.processState() == ProcessState.FOREGROUND
            && permissionChecker.matchesScanFilters(
                reservationStorage.getReservations(),
                assignmentStorage.getAssignments()
            )
        ) {
            Timber.tag(logTag).d("Update: Start scanner")
            startScanIfAllowed(callback)
        } else {
            Timber.tag(logTag).d("Update: Stop scanner")
            stopScanning()
            notifyScanStateChanged(callback)
            notifySecurityDialog(callback)
        }
    }

    /**
     * Checks run in the order security, permissions, location setting, Bluetooth adapter, and only
     * the first failure is reported. For example, with permissions denied and Bluetooth off, the
     * callback hears only onPermissionDenied. A failed check neither starts nor stops the
     * ScanController.
     */
    private fun startScanIfAllowed(callback: ScanCallback?) {
        if (!securityChecker.isSecurityEnabled()) {
            Timber.tag(logTag).d("Security disabled")
            notifySecurityDisabled(callback)
        } else if (!permissionChecker.hasBluetoothPermissions(context)) {
            Timber.tag(logTag).d("Permission denied")
            notifyPermissionDenied(callback)
        } else if (!locationSettingChecker.isLocationEnabled()) {
            Timber.tag(logTag).d("Location setting disabled")
            notifyLocationDisabled(callback)
        } else if (!bluetoothAdapter.isEnabled) {
            Timber.tag(logTag).d("Bluetooth disabled")
            notifyBluetoothDisabled(callback)
        } else {
            Timber.tag(logTag).d("StartScanning")
            // The scan starts through the controller's updateScanning, and then the callback is
            // told that the state changed.
            bleScanImplementation.updateScanning()
            notifyScanStateChanged(callback)
        }
    }

    private fun notifySecurityDisabled(callback: ScanCallback?) {
        callback?.onSecurityDisabled()
    }

    private fun notifyPermissionDenied(callback: ScanCallback?) {
        callback?.onPermissionDenied()
    }

    private fun notifyLocationDisabled(callback: ScanCallback?) {
        callback?.onLocationDisabled()
    }

    private fun notifyBluetoothDisabled(callback: ScanCallback?) {
        callback?.onBluetoothDisabled()
    }

    private fun notifyScanStateChanged(callback: ScanCallback?) {
        callback?.onScanStateChanged()
    }

    /**
     * Used only on the stop path, to close the dialog tagged tag_security_dialog.
     */
    private fun notifySecurityDialog(callback: ScanCallback?) {
        callback?.dismissDialog(
            "tag_security_dialog"
        )
    }

}

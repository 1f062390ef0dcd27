package app.ble2

/**
 * Told by BleScanner why scanning can't start, or that the scan state changed.
 */
interface ScanCallback {
    fun onSecurityDisabled()

    fun onPermissionDenied()

    fun onLocationDisabled()

    fun onBluetoothDisabled()

    fun onScanStateChanged()

    fun dismissDialog(tag: String)
}

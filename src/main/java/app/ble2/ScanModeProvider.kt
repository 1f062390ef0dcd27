package app.ble2

/**
 * Tells BleScanner whether the app is in the foreground (HmaApplication).
 */
interface ScanModeProvider {
    fun processState(): ProcessState
}

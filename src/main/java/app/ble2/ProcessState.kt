package app.ble2

/**
 * Whether the app has a started activity; BleScanner scans only in the foreground.
 */
enum class ProcessState {
    FOREGROUND,
    BACKGROUND
}

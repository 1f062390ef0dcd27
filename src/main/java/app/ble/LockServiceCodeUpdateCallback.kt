package app.ble

/**
 * Told by LockServiceCodes when codes were added.
 */
fun interface LockServiceCodeUpdateCallback {
  fun onLockServiceCodesChanged()
}

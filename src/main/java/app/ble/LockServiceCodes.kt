/*
 * Holds the lock service codes used for scanning. It starts with the placeholder code 100, which
 * addCodes drops the first time real codes arrive. When a callback is set, addCodes also sets a
 * pending flag that consumePendingChange reads and clears. setUpdateCallback must be called before
 * addCodes, or changes are neither flagged nor reported.
 */
package app.ble

class LockServiceCodes {
  private val DEFAULT_CODE = 100
  private var codes: MutableList<Int?> = ArrayList<Int?>()
  private var updateCallback: LockServiceCodeUpdateCallback? = null
  private var pendingChange = false

  init {
    // Initialize codes with default value
    codes = ensureDefaultCode()
  }

  /**
   * At construction the list is empty, so codes becomes [100] and a copy of it is returned and
   * stored.
   */
  private fun ensureDefaultCode(): MutableList<Int?> {
    if (codes.isEmpty()) {
      codes = ArrayList<Int?>()
      codes.add(DEFAULT_CODE)
      return ArrayList<Int?>(codes)
    }
    return ArrayList<Int?>(codes)
  }

  fun toIntArray(): IntArray {
    val length = codes.size
    val result = IntArray(length)
    for (i in 0 ..< length) {
      result[i] = codes.get(i)!!
    }
    return result
  }

  fun toIntegerArray(): Array<Int?> {
    val length = codes.size
    val result = arrayOfNulls<Int>(length)
    for (i in 0 ..< length) {
      result[i] = codes.get(i)
    }
    return result
  }

  fun setUpdateCallback(callback: LockServiceCodeUpdateCallback) {
    this.updateCallback = callback
  }

  /**
   * Reads and clears the flag in one call, so only the first caller after a change sees true.
   */
  fun consumePendingChange(): Boolean {
    if (pendingChange) {
      pendingChange = false
      return true
    }
    return false
  }

  /**
   * Removes existing codes from the caller's list, mutating it. Example: with codes [100], adding
   * [5, 100, 7] leaves [5, 7]; 100 is present, so codes is cleared and becomes [5, 7]. Adding [7,
   * 9] next gives [5, 7, 9]. If nothing is new, the method returns without flagging.
   */
  fun addCodes(tempLockServiceCodes: MutableList<Int>) {
    tempLockServiceCodes.removeAll(this.codes)

    if (tempLockServiceCodes.isEmpty()) {
      return
    }

    if (this.codes.contains(DEFAULT_CODE)) {
      this.codes.clear()
    }

    this.codes.addAll(tempLockServiceCodes)

    if (updateCallback != null) {
      pendingChange = true
      updateCallback!!.onLockServiceCodesChanged()
    }
  }
}

package app.ble

import android.content.Context
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.PreferenceStore

/**
 * The mobile-keys endpoint's state on this device: whether an endpoint transaction (setup or
 * update) is running. LockHandler sets it; EndpointViewModel waits for it to clear.
 */
class LorvoTorState(context: Context) : PreferenceStore(context) {

  private val busyKey = "ENDPOINT_BUSY"

  override fun getPreferencesName(): String {
    return "lorvotor_state"
  }

  fun isBusy(): Boolean {
    return getBoolean2(busyKey, false)
  }

  fun setBusy(busy: Boolean) {
    putBoolean(busyKey, busy)
  }

  fun clear() {
    clearAll()
  }
}

package app.ble

import android.content.Context
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.PreferenceStore

/**
 * The mobile-keys endpoint's state on this device: whether the endpoint is set up (the enrollment
 * is done). LockHandler sets it; EndpointViewModel enrolls only while it is unset, and unregistering
 * clears it.
 */
class LorvoTorState(context: Context) : PreferenceStore(context) {

  private val setUpKey = "ENDPOINT_SET_UP"

  override fun getPreferencesName(): String {
    return "lorvotor_state"
  }

  /** Busy from the endpoint's setup on; idle before it and again once unregistering clears it. */
  fun isBusy(): Boolean {
    return getBoolean(setUpKey, false)
  }

  fun setEndpointSetUp(setUp: Boolean) {
    putBoolean(setUpKey, setUp)
  }

  fun clear() {
    clearAll()
  }
}

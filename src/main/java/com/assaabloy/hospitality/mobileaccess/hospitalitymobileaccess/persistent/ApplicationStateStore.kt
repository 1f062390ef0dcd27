/*
 * Persists the registration state in the "application_state" preferences as the enum's integer
 * code, and turns the stored int back into the enum on read.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent

import android.content.Context

class ApplicationStateStore(context: Context) : PreferenceStore(context) {

  override fun getPreferencesName(): String = "application_state"

  private val stateKey = "key_state"

  enum class RegistrationState(val code: Int) {
    UNREGISTERED(0),
    AWAITING_CONFIRMATION(1),
    REGISTERED(2);

    companion object {
      /**
       * Any code outside 0 to 2, such as 7, falls back to UNREGISTERED, so getState never fails on
       * an unexpected stored value.
       */
      fun fromCode(value: Int): RegistrationState {
        return when (value) {
          0 -> UNREGISTERED
          1 -> AWAITING_CONFIRMATION
          2 -> REGISTERED
          else -> UNREGISTERED
        }
      }
    }
  }

  fun getState(): RegistrationState {
    val value = getInt(stateKey, RegistrationState.UNREGISTERED.code)
    return RegistrationState.fromCode(value)
  }

  fun setState(state: RegistrationState) {
    putInt(stateKey, state.code)
  }
}

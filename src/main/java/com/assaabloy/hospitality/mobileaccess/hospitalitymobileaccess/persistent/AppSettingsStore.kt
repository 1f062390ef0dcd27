/*
 * Keeps three app-wide boolean flags in the "application_settings" preferences, each under a fixed
 * key with a getter and setter pair that delegate to PreferenceStore's getBoolean and putBoolean.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent

import android.content.Context

class AppSettingsStore(context: Context) : PreferenceStore(context) {

  override fun getPreferencesName(): String = "application_settings"

  private val crashlyticsKey = "prefs_crashlytics"

  /**
   * Passes true as the default, so crash reporting reads as enabled until a value is stored;
   * isAboutAppShown also defaults to true, and the permission-dialog flag defaults to false.
   */
  fun isCrashlyticsEnabled(): Boolean {
    return getBoolean(crashlyticsKey, true)
  }

  fun setCrashlyticsEnabled(value: Boolean) {
    putBoolean(crashlyticsKey, value)
  }


  private val permissionDialogKey = "prefs_never_show_permission_dialog"

  fun isPermissionDialogHidden(): Boolean {
    return getBoolean(permissionDialogKey, false)
  }

  fun setPermissionDialogHidden(value: Boolean) {
    return putBoolean(permissionDialogKey, value)
  }

  private val aboutAppKey = "about_app"

  fun isAboutAppShown(): Boolean {
    return getBoolean(aboutAppKey, true)
  }

  fun setAboutAppShown(value: Boolean) {
    return putBoolean(aboutAppKey, value)
  }
}

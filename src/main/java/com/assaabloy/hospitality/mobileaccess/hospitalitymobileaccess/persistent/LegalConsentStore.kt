/*
 * Stores two pairs of versions in the "legal_consent_storage" preferences: the EULA and
 * privacy-policy versions the app has consented to, and the ones the server reports. It also keeps
 * a few boolean launch flags. The version getters pass "1.0" as the default. The update checks
 * compare each server version against its app version through Version.compareVersions, and
 * isConsentUpdateRequired combines the two checks.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent

import app.access.Version
import android.content.Context

class LegalConsentStore(context: Context) : PreferenceStore(context) {

  override fun getPreferencesName(): String = "legal_consent_storage"

  private val appEulaConsentVersionKey = "application_eula_consent_version"

  fun getAppEulaConsentVersion(): String? {
    return getStringWithDefault(appEulaConsentVersionKey, "1.0")
  }

  fun setAppEulaConsentVersion(version: String?) {
    putString(appEulaConsentVersionKey, version)
  }

  private val appPrivacyPolicyVersionKey = "application_privacy_policy_version"

  fun getAppPrivacyPolicyVersion(): String? {
    return getStringWithDefault(appPrivacyPolicyVersionKey, "1.0")
  }

  fun setAppPrivacyPolicyVersion(version: String?) {
    putString(appPrivacyPolicyVersionKey, version)
  }


  private val serverEulaConsentVersionKey = "server_eula_consent_version"

  fun getServerEulaConsentVersion(): String? {
    return getStringWithDefault(serverEulaConsentVersionKey, "1.0")
  }

  fun setServerEulaConsentVersion(version: String?) {
    putString(serverEulaConsentVersionKey, version)
  }


  private val serverPrivacyPolicyVersionKey = "server_privacy_policy_version"

  fun getServerPrivacyPolicyVersion(): String? {
    return getStringWithDefault(serverPrivacyPolicyVersionKey, "1.0")
  }

  fun setServerPrivacyPolicyVersion(version: String?) {
    putString(serverPrivacyPolicyVersionKey, version)
  }


  private val webPageActivityKey = "web_page_activity"

  fun setWebPageActivity(value: Boolean) = putBoolean(webPageActivityKey, value)

  private val forceUpdateAppLaunchedKey = "force_update_app_launched"

  fun setForceUpdateAppLaunched(value: Boolean) = putBoolean(forceUpdateAppLaunchedKey, value)

  /**
   * Returns true only when compareVersions gives a positive result for the server version against
   * the app version; the !! throws a NullPointerException if either getter returns null.
   */
  fun isEulaUpdateRequired(): Boolean {
    val serverVersion = getServerEulaConsentVersion()!!
    val appVersion = getAppEulaConsentVersion()!!
    return Version(serverVersion).compareVersions(Version(appVersion)) > 0
  }
  /**
   * Applies the same rule as the EULA check to the two privacy-policy keys.
   */
  fun isPrivacyPolicyUpdateRequired(): Boolean {
    val serverVersion = getServerPrivacyPolicyVersion()!!
    val appVersion = getAppPrivacyPolicyVersion()!!
    return Version(serverVersion).compareVersions(Version(appVersion)) > 0
  }

  /**
   * The || short-circuits, so the privacy-policy versions are read only when the EULA check
   * returns false.
   */
  fun isConsentUpdateRequired(): Boolean {
    return isEulaUpdateRequired() || isPrivacyPolicyUpdateRequired()
  }

  private val legalConsentAppLaunchedKey = "legal_consent_app_launched"

  /**
   * Defaults to false until set, like the other launch flags here.
   */
  fun isWebPageActivity(): Boolean = getBoolean(webPageActivityKey, false)

  /**
   * Reads the given ApplicationStateStore rather than this store's preferences; only REGISTERED
   * counts, so AWAITING_CONFIRMATION gives false.
   */
  fun isRegistered(applicationState: ApplicationStateStore): Boolean =
    applicationState.getState() == ApplicationStateStore.RegistrationState.REGISTERED

  fun isLegalConsentAppLaunched(): Boolean = getBoolean(legalConsentAppLaunchedKey, false)

  fun setLegalConsentAppLaunched(value: Boolean) = putBoolean(legalConsentAppLaunchedKey, value)
}

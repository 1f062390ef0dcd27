/*
 * A plain factory that builds a new object on every call and keeps no state between calls.
 * createAccessViewModel builds an AppLifecycleTracker from nine dependencies. createDeviceInfo and
 * createLockFeedbackResult build objects with no arguments. The three Context-taking methods each
 * wrap the given context in a new AccessService, CheckInNotifier or ConfigProvider. The returned
 * types differ from what the method names suggest, so callers should go by the return type.
 */
package app.access

import android.content.Context
import app.ble2.BleScanner
import app.lifecycle.AppLifecycleTracker
import app.notification.AwaitingRouter
import app.notification.CheckInNotifier
import app.repository.ForceUpdateRepository
import app.repository.LegalConsentRepository
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockStatusResolver
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockRepository
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AppSettingsStore
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.LegalConsentStore
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.PushPreferences

class AppModule {
  fun createAccessViewModel(
    bleScanner: BleScanner,
    legalConsentVersionRepository: LegalConsentRepository,
    forceUpdateRepository: ForceUpdateRepository,
    legalConsentStorage: LegalConsentStore,
    lockRepository: LockRepository,
    applicationState: ApplicationStateStore,
    applicationSettings: AppSettingsStore,
    registeredDeviceProperties: PushPreferences,
    updateFCMTokenService: AwaitingRouter
  ): AppLifecycleTracker {
    // Arguments are passed by position in the order they are declared above, so reordering
    // parameters here must match the AppLifecycleTracker constructor order.
    return AppLifecycleTracker(
      bleScanner,
      legalConsentVersionRepository,
      forceUpdateRepository,
      legalConsentStorage,
      lockRepository,
      applicationState,
      applicationSettings,
      registeredDeviceProperties,
      updateFCMTokenService
    )
  }

  fun createDeviceInfo(): DeviceInfo {
    return DeviceInfo()
  }

  fun createLockFeedbackResult(): LockStatusResolver {
    return LockStatusResolver()
  }

  fun createNotificationHelper(context: Context): AccessService {
    return AccessService(context)
  }

  fun createLocalCache(context: Context): CheckInNotifier {
    return CheckInNotifier(context)
  }

  fun createFeedbackHandler(context: Context): ConfigProvider {
    return ConfigProvider(context)
  }
}

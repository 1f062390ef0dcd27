/*
 * Tracks the app moving between foreground and background and each activity start and stop, and
 * runs one-time work when the app comes to the foreground. onStop clears the foreground flags and
 * currentActivity. onActivityStarted records the current activity and adds it to a tracked set,
 * unless it is a start, awaiting-confirmation or register screen. On the first tracked start since
 * the last onStop, it runs onFirstForeground. onActivityStopped removes tracked activities and
 * stops BLE scanning once the set is empty, so scanning lasts only while some tracked activity is
 * started.
 */
package app.lifecycle

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.access.TaskProvider
import app.access.TaskSource
import app.ble2.BleScanRequest
import app.ble2.BleScanner
import app.notification.AwaitingRouter
import app.repository.ForceUpdateRepository
import app.repository.LegalConsentRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.DialogHelper
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation.AwaitingConfirmationActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.GcmHandlerService
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockRepository
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AppSettingsStore
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore.RegistrationState.REGISTERED
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.LegalConsentStore
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.PushPreferences
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register.RegisterActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservationdetail.contactdetail.ContactDetailsActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservationdetail.deeplink.DeepLinkActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.developer.DeveloperSettingsActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.feedback.GiveFeedbackActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.start.StartActivity

class AppLifecycleTracker(
    private val bleScanner: BleScanner,
    private val legalConsentVersionRepository: LegalConsentRepository,
    private val forceUpdateRepository: ForceUpdateRepository,
    private val legalConsentStorage: LegalConsentStore,
    private val lockRepository: LockRepository,
    private val applicationState: ApplicationStateStore,
    private val applicationSettings: AppSettingsStore,
    private val registeredDeviceProperties: PushPreferences,
    private val updateFCMTokenService: AwaitingRouter,
    private val dispatcherProvider: TaskSource = TaskProvider(),
    private val coroutineScope: CoroutineScope = CoroutineScope(dispatcherProvider.primaryTask()),
) :
    DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Cleared by onFirstForeground and set back to true by onStop, so the one-time foreground work
     * runs once per foreground session.
     */
    private var firstTimeInForeground: Boolean = true
    var hasStartedActivity: Boolean = false
        private set
    var currentActivity: AppCompatActivity? = null
        private set
    /**
     * Holds only activities that pass shouldTrack and decides when the scanner is stopped; as a
     * set, an activity started twice without stopping is counted once.
     */
    private val startedActivities: MutableSet<Activity> = mutableSetOf()
    private val activityTag: String = AppLifecycleTracker::class.java.simpleName

    override fun onStart(owner: LifecycleOwner) {
        Timber.tag(activityTag).d("Application entered foreground")
    }

    override fun onStop(owner: LifecycleOwner) {
        Timber.tag(activityTag).d("Application entered background")
        // hasStartedActivity and currentActivity describe only the current foreground session, so
        // they are cleared here and set again by the next onActivityStarted.
        hasStartedActivity = false
        firstTimeInForeground = true
        currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Timber.tag(activityTag).d("%s - onActivityCreated", activity.javaClass.name)
    }

    override fun onActivityDestroyed(activity: Activity) {
        Timber.tag(activityTag).d("%s - onActivityDestroyed", activity.javaClass.name)
    }

    override fun onActivityPaused(activity: Activity) {
        Timber.tag(activityTag).d("%s - onActivityPaused", activity.javaClass.name)
    }

    override fun onActivityResumed(activity: Activity) {
        Timber.tag(activityTag).d("%s - onActivityResumed", activity.javaClass.name)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Timber.tag(activityTag).d("onActivitySaveInstanceState")
    }

    override fun onActivityStarted(activity: Activity) {
        Timber.tag(activityTag).d("%s - onActivityStarted", activity.javaClass.name)
        hasStartedActivity = true
        // Set for every started activity, tracked or not, so it points at the most recently
        // started screen.
        currentActivity = activity as AppCompatActivity

        // Only specific activities should be considered
        if (shouldTrack(activity)) {
            startedActivities.add(activity)
        }

        // Example: after onStop, starting a StartActivity only updates currentActivity; the
        // first-foreground work waits until some other, tracked activity starts.
        if (shouldTrack(activity) && firstTimeInForeground) {
            onFirstForeground(currentActivity!!)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        Timber.tag(activityTag).d("%s - onActivityStopped", activity.javaClass.name)
        stopScanningWhenIdle(activity)
    }

    private fun stopScanningWhenIdle(activity: Activity) {
        // Stops of untracked activities leave the tracked set and the scanner untouched.
        if (shouldTrack(activity)) {
            startedActivities.remove(activity)
            if (startedActivities.isEmpty()) {
                // There are no tracked activities present, stop scanning
                bleScanner.stopScanning()
            }
        }
    }

    private fun onFirstForeground(activity: AppCompatActivity) {
        firstTimeInForeground = false
        Timber.tag(activityTag).d("First time in foreground activated")

        // These steps run for every first tracked activity, the excluded screens below included:
        // clear notifications, refresh the stored permission-dialog flag, request an FCM token
        // update if needed and pass the activity to the scanner.
        val dialogHelper = DialogHelper()
        GcmHandlerService.clearNotifications(activity)
        updateLocationPermissionState(activity)
        updateFcmTokenIfNeeded()
        bleScanner.updateScanning(BleScanRequest(activity))

        // Developer settings, deep link, contact details and feedback screens skip the
        // consent-version fetch, the force-update check and the battery report.
        if (
            activity !is DeveloperSettingsActivity &&
            activity !is DeepLinkActivity &&
            activity !is ContactDetailsActivity &&
            activity !is GiveFeedbackActivity
        ) {
            // isWebPage is evaluated first, so it records the web-page flag even when the device
            // is not registered; the consent version is fetched only for a registered device that
            // is not on the web page.
            if (!isWebPage(activity) && legalConsentStorage.isRegistered(applicationState)) {
                // Both fetches are launched on coroutineScope and not awaited, so
                // onFirstForeground returns before they finish.
                coroutineScope.launch {
                    legalConsentVersionRepository.fetchLegalConsentVersion()
                }
            }

            coroutineScope.launch {
                forceUpdateRepository.checkForceUpdate()
            }

            if (applicationState.getState() == REGISTERED) {
                lockRepository.reportBatteryStatus()
            }
        }

        // Runs for every first tracked activity, excluded screens included, and dismisses any
        // dialog shown under this tag in the activity's fragment manager.
        dialogHelper.dismissDialog(activity.supportFragmentManager, "tag_lock_feedback_progress_dialog")
    }

    private fun shouldTrack(activity: Activity): Boolean {
        return activity !is StartActivity &&
                activity !is AwaitingConfirmationActivity &&
                activity !is RegisterActivity
    }

    /**
     * Compares the component class name with the fixed web page class name and stores the result
     * through setWebPageActivity before returning it, so each call also writes to consent storage.
     */
    private fun isWebPage(activity: Activity): Boolean {
        return if (activity.componentName.className == WEB_PAGE_ACTIVITY) {
            legalConsentStorage.setWebPageActivity(true)
            true
        } else {
            legalConsentStorage.setWebPageActivity(false)
            false
        }
    }

    private fun updateFcmTokenIfNeeded() {
        val registeredStatus = applicationState.getState() == REGISTERED
        // Example: a registered device with a token but no device name requests an update; an
        // unregistered device never does, whatever its token state.
        if (registeredStatus && (!registeredDeviceProperties.hasGcmToken() || !registeredDeviceProperties.hasDeviceName())) {
            updateFCMTokenService.updateFcmToken()
        }
    }

    private fun updateLocationPermissionState(activity: Activity) {
        val permissionGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // The stored flag stays true only while the permission is still denied, it was already
        // true and no rationale should be shown; granting the permission sets it to false, and
        // once false this method never sets it back to true.
        val showContinuePermissionDialog = applicationSettings.isPermissionDialogHidden() && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
        applicationSettings.setPermissionDialogHidden(!permissionGranted && showContinuePermissionDialog)
    }

    companion object {
        private const val WEB_PAGE_ACTIVITY: String = "com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.WebPageActivity"
    }

}

/*
 * Sets up process-wide state at launch: it builds the dependency graph, injects the fields below,
 * hooks up the lifecycle tracker that decides foreground state, and registers four broadcast
 * receivers that onTerminate later unregisters. The foreground check controls both the scan mode
 * reported to the BLE scanner and lock feedback, which is shown only through the activity the
 * tracker reports as current. Other code reaches the instance through fromApplication.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics.AnalyticsTracker
import app.ble.LockHandler
import app.ble2.BleScanRequest
import app.ble2.BleScanner
import app.ble2.ProcessState
import app.ble2.ScanModeProvider
import app.lifecycle.AppLifecycleTracker
import app.lifecycle.ApplicationComponent
import app.lifecycle.ApplicationContextProvider
import app.notification.AwaitingRouter
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.LocaleHelper
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockFeedbackHandler
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockRepository
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage
import com.google.firebase.FirebaseApp
import receiver.BleStateChangedReceiver
import receiver.LocationStateChangedReceiver
import receiver.NotificationActionReceiver
import receiver.UserPresentReceiver
import timber.log.Timber
import com.google.android.gms.common.GoogleApiAvailability
import javax.inject.Inject

open class HmaApplication : Application(), ScanModeProvider {

    /**
     * Built in onCreate, and reading it earlier throws because it is lateinit; only this class may
     * replace it.
     */
    lateinit var hmaApplicationComponent: ApplicationComponent
        private set
    private lateinit var bleStateChangedReceiver: BleStateChangedReceiver
    private lateinit var locationStateChangedReceiver: LocationStateChangedReceiver
    private lateinit var userPresentReceiver: UserPresentReceiver
    private lateinit var notificationActionReceiver: NotificationActionReceiver

    /**
     * Filled by hmaApplicationComponent.inject in onCreate, so no injected field can be used
     * before that call returns.
     */
    @Inject
    lateinit var reservationStorage: ReservationStorage

    @Inject
    lateinit var bleScanner: BleScanner

    @Inject
    lateinit var appScheduler: AwaitingRouter

    @Inject
    lateinit var lockManager: LockRepository

    @Inject
    lateinit var appSettings: LockHandler

    @Inject
    lateinit var appLifecycleObserver: AppLifecycleTracker

    companion object {
        @JvmStatic
        fun fromApplication(application: Application): HmaApplication {
            // Unchecked cast that throws ClassCastException when the given application is not an
            // HmaApplication.
            return application as HmaApplication
        }
    }

    private fun registerBleStateReceiver() {
        val filter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        }
        bleStateChangedReceiver = BleStateChangedReceiver()
        this.registerReceiver(bleStateChangedReceiver, filter)
    }

    private fun registerLocationReceiver() {
        val filter = IntentFilter().apply {
            addAction(LocationManager.MODE_CHANGED_ACTION)
            addCategory(Intent.CATEGORY_DEFAULT)
        }
        locationStateChangedReceiver = LocationStateChangedReceiver()
        this.registerReceiver(locationStateChangedReceiver, filter)
    }

    private fun registerNotificationReceiver() {
        val filter = IntentFilter()
        notificationActionReceiver = NotificationActionReceiver()
        this.registerReceiver(notificationActionReceiver, filter)
    }

    private fun registerUserPresentReceiver() {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_USER_PRESENT)
        }
        userPresentReceiver = UserPresentReceiver()
        this.registerReceiver(userPresentReceiver, filter)
    }

    /**
     * The scanner queries this through ScanModeProvider once onCreate has handed it this instance;
     * it is FOREGROUND only while the tracker has a started activity.
     */
    override fun processState(): ProcessState {
        return when {
            isForeground -> ProcessState.FOREGROUND
            else -> ProcessState.BACKGROUND
        }
    }

    override fun attachBaseContext(base: Context) {
        // Every context derived from the application is wrapped with the "en" locale before the
        // base is attached.
        super.attachBaseContext(LocaleHelper.wrapContext(base, "en"))
    }

    fun sendLockIntent(intentAction: String) {
        // Outside the foreground, or when there is no current activity, the event is dropped
        // rather than queued.
        if (isForeground) {
            appLifecycleObserver.currentActivity?.let {
                LockFeedbackHandler(it).onLockEvent(intentAction)
            }
        }
    }

    val isForeground: Boolean
        get() = appLifecycleObserver.hasStartedActivity

    fun postLockState() {
        if (isForeground) {
            // The scan request carries the current activity, which may be null; in the background
            // no update is sent at all.
            bleScanner.updateScanning(BleScanRequest(appLifecycleObserver.currentActivity))
        }
    }

    override fun onCreate() {
        super.onCreate()

        // The graph must exist before inject is called, and inject must run before any injected
        // field below is touched.
        hmaApplicationComponent = DaggerApplicationComponent.builder()
                .applicationContextProvider(ApplicationContextProvider(this))
                .build()
        hmaApplicationComponent.inject(this)
        // Observing the process lifecycle here, and activity callbacks below, is what keeps
        // isForeground current.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
        Timber.tag("HmaApplication").d("%s", Build.VERSION.SDK_INT)

        // Analytics starts only when the Play services availability check returns 0; any other
        // result skips it silently.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == 0) {
            AnalyticsTracker.initialize(this)
        }

        bleScanner.setScanModeProvider(this)
        registerActivityLifecycleCallbacks(appLifecycleObserver)

        // Marks the stored reservations dirty on every process start.
        reservationStorage.setDirty(true)

        FirebaseApp.initializeApp(this)

        // Receivers are registered last, after injection and setup, and each one is kept in a
        // field so onTerminate can unregister the same instance.
        registerBleStateReceiver()
        registerLocationReceiver()
        registerUserPresentReceiver()
        registerNotificationReceiver()
    }

    override fun onTerminate() {
        super.onTerminate()
        unregisterReceiver(bleStateChangedReceiver)
        unregisterReceiver(locationStateChangedReceiver)
        unregisterReceiver(userPresentReceiver)
        unregisterReceiver(notificationActionReceiver)
    }
}

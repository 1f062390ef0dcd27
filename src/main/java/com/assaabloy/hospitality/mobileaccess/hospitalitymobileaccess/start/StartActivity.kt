/*
 * Runs the launch screen: after injection and local setup, it checks BLE support, asks
 * StartViewModel to load, and waits for the view model's result. An error result, or a device
 * without BLE, shows an error dialog, and dismissing that dialog finishes the activity. A
 * successful result posts a delayed runnable that keeps the splash visible for at least 650 ms
 * from the start of loading. That runnable then starts either the about-app pager or the screen
 * the router picks for the stored registration state, and finishes. startedAtMillis links the load
 * start to that delay, and onDestroy drops any runnable still pending.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.start

import app.access.ViewModelFactory
import app.access.ResourceUtils
import app.ble.LockHandler
import app.analytics.AnalyticsTracker
import app.analytics.LorvoTorEvent
import timber.log.Timber
import app.model.ErrorCode
import app.model.ErrorDomain
import app.retry.ApiResult
import app.viewmodel.StartViewModel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.AboutAppViewPagerActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationStateRouter
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.DialogHelper
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ErrorMessageMapper
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AppSettingsStore
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.LanguageStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.LegalConsentStore
import com.assaabloy.lorvotor.api.ble.BleSupportHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.concurrent.TimeUnit

import kotlin.math.max

class StartActivity : AppCompatActivity() {

    private val logTag: String = StartActivity::class.java.simpleName

    lateinit var injectedHelper: LockHandler
    lateinit var applicationState: ApplicationStateStore

    /**
     * Uptime at which loading began, used as the base for the splash delay; it stays 0 when
     * loading never starts.
     */
    private var startedAtMillis: Long = 0L

    private val bleChecker = BleChecker()
    private val splashHandler = Handler()
    /**
     * Minimum splash time; converting milliseconds to milliseconds leaves the value at 650.
     */
    private val splashDelayMillis = TimeUnit.MILLISECONDS.toMillis(650)

    private lateinit var startViewModel: StartViewModel
    private lateinit var dialogManager: DialogHelper
    private lateinit var activityRouter: ReservationStateRouter
    private lateinit var languageStorage: LanguageStorage
    private lateinit var applicationSettings: AppSettingsStore

    lateinit var viewModelFactory: ViewModelFactory

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as HmaApplication).hmaApplicationComponent.inject(this)

        // Nothing in this class assigns viewModelFactory or applicationState, so the inject call
        // above must fill them before this read, or the lateinit access throws.
        val factory = viewModelFactory
        startViewModel = ViewModelProvider(this, factory).get(StartViewModel::class.java)

        dialogManager = DialogHelper()
        activityRouter = ReservationStateRouter(this)
        languageStorage = LanguageStorage(this)
        applicationSettings = AppSettingsStore(this)

        // Extract data from Intent
        val intentData = intent.data

        // Enable and/or disable Crashlytics based on settings
        FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled =
                applicationSettings.isCrashlyticsEnabled()

        // Language is applied only on first launch; clearing the flag keeps later launches from
        // applying it again.
        if (languageStorage.isFirstTimeLaunch) {
            ResourceUtils.applyLanguage(this)
            languageStorage.isFirstTimeLaunch = false
        }

        // The observer is registered before runStartupChecks triggers the load, so the result of
        // that load reaches onStartResult.
        startViewModel.result.observe(this) { apiResult ->
            onStartResult(this, apiResult)
        }

        runStartupChecks()
    }

    /**
     * A non-null error always takes precedence; only a result without an error moves on to the
     * next screen.
     */
    private fun onStartResult(activity: StartActivity, apiResult: ApiResult<*>) {
        if (apiResult.error != null) {
            activity.showError(apiResult.error)
        } else {
            activity.launchNextScreen()
        }
    }

    private fun showError(apiError: HMAException) {
        val errorMessage = ErrorMessageMapper(this).getErrorMessage(apiError)
        // Dismissing the dialog finishes the activity, so the user leaves the splash screen
        // instead of staying on it.
        dialogManager.showErrorDialog(
                supportFragmentManager,
                errorMessage,
                false,
        ) { _ ->
            finish()
        }
    }

    private fun startLoading(startUptimeMillis: Long) {
        startedAtMillis = startUptimeMillis
        startViewModel.load()
    }

    /**
     * Runs on every startup and marks both the force-update launch and the legal-consent launch as
     * true.
     */
    private fun applyDefaultPreferences() {
        val legalConsentStore = LegalConsentStore(this)
        legalConsentStore.setForceUpdateAppLaunched(true)

        legalConsentStore.setLegalConsentAppLaunched(true)
    }

    fun runStartupChecks() {
        applyDefaultPreferences()
        // Without BLE support, loading never starts and the user only sees a DEVICE_NOT_ELIGIBLE
        // error dialog.
        if (bleChecker.isBleSupported(this)) {
            startLoading(SystemClock.uptimeMillis())
        } else {
            HMAException(ErrorDomain.MOBILE_KEYS, ErrorCode.DEVICE_NOT_ELIGIBLE, null).also {
                showError(it)
            }
        }
    }

    private fun launchNextScreen() {
        // Skips routing when the activity is already closing, so no second screen is started from
        // a finishing activity.
        if (isFinishing) {
            return
        }

        AnalyticsTracker.trackLorvoTorSuccess(LorvoTorEvent.APPLICATION_STARTUP)
        Timber.tag(logTag).d("launchActivityForState, state: %s", applicationState.getState().name)

        // Keep the splash screen visible for at least splashDelayMillis since loading started
        val elapsed = SystemClock.uptimeMillis() - startedAtMillis
        // Worked example: if loading started 200 ms ago, the delay is 650 − 200 = 450 ms; after
        // 900 ms the difference is −250, which is clamped to 0, so the runnable runs at once.
        val delayMs = max((splashDelayMillis - elapsed).toDouble(), 0.0).toLong()
        splashHandler.postDelayed(
                {
                    // The state is read again when the runnable runs, not when the log line above
                    // ran. Unregistered users whose about-app flag is set go to the pager;
                    // everyone else goes wherever the router sends them for their state.
                    if (AppSettingsStore(applicationContext).isAboutAppShown()
                        && applicationState.getState() == ApplicationStateStore.RegistrationState.UNREGISTERED
                    ) {
                        val extras = Bundle()
                        // The pager receives the simple class name "StartActivity" under the key
                        // launched_from.
                        extras.putString(
                            "launched_from",
                            StartActivity::class.java.simpleName)
                        val intent = Intent(
                            applicationContext,
                            AboutAppViewPagerActivity::class.java
                        )
                        intent.putExtras(extras)
                        startActivity(intent)
                    } else {
                        startActivity(activityRouter.createLaunchIntent(applicationState.getState()))
                    }
                    // Override app transition animation
                    overridePendingTransition(R.anim.fade_in_animation, R.anim.fade_out_animation)
                    // Finishing removes the splash from the back stack, so Back does not return to
                    // it.
                    finish()
                },
            delayMs,
        )
    }

    override fun onDestroy() {
        // Drops the pending routing runnable so it cannot start another activity after this one is
        // destroyed.
        splashHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Thin wrapper over BleSupportHelper.supportsBle, held in a field and used by
     * runStartupChecks.
     */
    internal class BleChecker {
        fun isBleSupported(context: Context): Boolean {
            return BleSupportHelper.supportsBle(context)
        }
    }
}

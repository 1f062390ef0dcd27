/*
 * Drives the BLE reader's scanning. The constructor registers a one-shot screen-off receiver,
 * injects dependencies from the application component and builds the reader controller. It also
 * registers a callback that copies new lock service codes into the scan configuration and restarts
 * scanning. updateScanning starts or stops scanning depending on the runtime permission. Starting
 * happens only while the app is in the foreground, and reader calls mostly run on a coroutine
 * scope built from TaskProvider's primary task.
 */
package app.ble

import android.Manifest
import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.access.ConfigProvider
import app.access.TaskProvider
import app.access.TaskSource
import app.feedback.ConnectionFeedbackReceiver
import app.foreground.ForegroundNotification
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockStatusResolver
import com.assaabloy.mobilekeys.api.ReaderConnectionController
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class ScanController(mContext: Context) {
  private val context: Context
  private val dispatcherProvider: TaskSource
  private val coroutineScope: CoroutineScope
  lateinit var lockServiceCode: LockServiceCodes
  private val readerController: ReaderConnectionController
  lateinit var seosLorvoTorApi: LockHandler
  lateinit var userFeedbackHandler: ConfigProvider
  lateinit var lockFeedbackResult: LockStatusResolver
  private val scanCallback: ReaderConnectionCallback

  /**
   * Stops scanning on the first screen-off broadcast and then unregisters itself. It is never
   * registered again, so later screen-offs do not stop scanning.
   */
  private inner class ScreenOffReceiver : BroadcastReceiver() {
    private var registered = false

    private fun unregisterSelf(context: Context?) {
      if (registered) {
        context!!.unregisterReceiver(this)
      }
    }

    fun register(context: Context) {
      val filter = IntentFilter()
      filter.addAction(Intent.ACTION_SCREEN_OFF)
      context.registerReceiver(this, filter)
      registered = true
    }

    override fun onReceive(context: Context, intent: Intent) {
      if (Intent.ACTION_SCREEN_OFF == intent.action) {
        Timber
          .tag(TAG)
          .d("Screen Off , Stop Scanning")
        // Runs directly on the broadcast callback, not through the coroutine scope.
        readerController.stopScanning()
        unregisterSelf(context)
      }
    }
  }

  /**
   * API 31 and up checks BLUETOOTH_SCAN. API 29 and 30 check fine location, and older versions
   * check coarse location. For example, on API 30 only ACCESS_FINE_LOCATION matters.
   */
  private fun hasScanPermission(): Boolean {
    if (Build.VERSION.SDK_INT >= 31) {
      val scanPermission: Int = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN)
      return scanPermission == PackageManager.PERMISSION_GRANTED
    } else {
      val scanPermission: Int = ContextCompat.checkSelfPermission(context, if (Build.VERSION.SDK_INT >= 29) Manifest.permission.ACCESS_FINE_LOCATION else Manifest.permission.ACCESS_COARSE_LOCATION)
      return scanPermission == PackageManager.PERMISSION_GRANTED
    }
  }

  private fun startScanning() {
    val log = Timber.tag(TAG)
    log.d("Start Scanning...")

    // Because of the short-circuit, the pending flag is consumed only when the reader is not
    // scanning; while scanning, it stays set. Both branches start the same scan.
    if (!readerController.isScanning() && lockServiceCode.consumePendingChange()) {
      // consumePendingChange() also clears the pending flag
      startForegroundScan()
    } else if (!readerController.isScanning()) {
      startForegroundScan()
    }
  }

  /**
   * Does nothing when the app is in the background; no scan is started or queued.
   */
  private fun startForegroundScan() {
    val app: HmaApplication = context.getApplicationContext() as HmaApplication
    if (app.isForeground) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val scanNotification: Notification? = ForegroundNotification.createNotification(context)
        coroutineScope.launch {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
              readerController.startForegroundScanning(scanNotification)
            } catch (e: ForegroundServiceStartNotAllowedException) {
              FirebaseCrashlytics.getInstance().recordException(e)
            }
          } else {
            readerController.startForegroundScanning(scanNotification)
          }
        }
      } else {
        coroutineScope.launch { readerController.startScanning() }
      }
    }
  }

  private fun stopScanningAsync() {
    coroutineScope.launch { readerController.stopScanning() }
  }

  /**
   * Re-checks the permission on every call, so a revoked permission turns an active scan off.
   */
  fun updateScanning() {
    if (hasScanPermission()) {
      startScanning()
    } else {
      stopScanning()
    }
  }

  fun stopScanning() {
    Timber.tag(TAG).d("Stop Scanning...")
    Timber
      .tag(TAG)
      .d("IsScanning %s", readerController.isScanning())
    // A stop is only launched when the reader reports that it is scanning.
    if (readerController.isScanning()) {
      stopScanningAsync()
    }
  }

  /**
   * Order matters here: the lateinit fields are set by inject, so lockServiceCode,
   * seosLorvoTorApi, userFeedbackHandler and lockFeedbackResult cannot be read before it.
   * readerController must also be assigned before the update callback can run.
   */
  init {
    context = mContext
    dispatcherProvider = TaskProvider()
    coroutineScope = CoroutineScope(dispatcherProvider.primaryTask())
    val screenOffReceiver = ScreenOffReceiver()
    screenOffReceiver.register(mContext)
    (mContext.getApplicationContext() as HmaApplication)
      .hmaApplicationComponent
      .inject(this)
    scanCallback = ReaderConnectionCallback(mContext)
    // Connection events from the reader are passed to the feedback receiver, together with the
    // injected feedback handler and lock status resolver.
    scanCallback.registerReceiver(ConnectionFeedbackReceiver(mContext, userFeedbackHandler, lockFeedbackResult))
    readerController = seosLorvoTorApi.createReaderController()

    // Runs after addCodes has set the pending flag. The configuration is updated first, and the
    // restart is then launched on the scope. Because scanning was stopped, startScanning consumes
    // the flag.
    lockServiceCode.setUpdateCallback(LockServiceCodeUpdateCallback {
      val config = readerController.getScanConfiguration()
      config.setLockServiceCodes(*lockServiceCode.toIntArray())

      coroutineScope.launch {
        if (readerController.isScanning()) {
          readerController.stopScanning()
        }
        if (this@ScanController.hasScanPermission()) {
          this@ScanController.startScanning()
        }
      }
    })
  }

  companion object {
    private val TAG: String = ScanController::class.java.getSimpleName()
  }
}

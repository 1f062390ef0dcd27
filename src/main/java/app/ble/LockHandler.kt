package app.ble

import android.content.Context
import com.assaabloy.mobilekeys.api.MobileKey
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode
import com.assaabloy.mobilekeys.api.MobileKeysCallback
import com.assaabloy.mobilekeys.api.MobileKeysException
import com.assaabloy.mobilekeys.api.ReaderConnectionController
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The app's wrapper around the mobile-keys SDK: endpoint setup and update, the keys held, and the
 * reader controller that scans for the lock service codes of those keys.
 */
class LockHandler(
  context: Context,
  private val lockServiceCodes: LockServiceCodes,
  private val lorvoTorState: LorvoTorState
) {
  private val mobileKeysApi: MobileKeysApi

  init {
    MobileKeysApi.initialize(context)
    mobileKeysApi = MobileKeysApi.getInstance()
  }

  fun createReaderController(): ReaderConnectionController {
    val controller = mobileKeysApi.readerConnectionController
    controller.scanConfiguration.setLockServiceCodes(*lockServiceCodes.toIntArray())
    return controller
  }

  fun isEndpointSetupComplete(): Boolean = mobileKeysApi.lorvoTor.isEndpointSetupComplete()

  @Throws(MobileKeysException::class)
  fun setupEndpoint(invitationCode: String) {
    transaction { mobileKeysApi.lorvoTor.setupEndpoint(invitationCode, it) }
    lorvoTorState.setEndpointSetUp(true)
  }

  /**
   * Fetches the keys issued to this endpoint. SDK_BUSY is tried again, at most retryLimit times.
   */
  @Throws(MobileKeysException::class)
  fun startUpdate(retryLimit: Int) {
    var attempt = 0
    while (true) {
      try {
        transaction { mobileKeysApi.lorvoTor.updateEndpoint(it) }
        return
      } catch (e: MobileKeysException) {
        if (e.errorCode != MobileKeysApiErrorCode.SDK_BUSY || ++attempt >= retryLimit) {
          throw e
        }
        Thread.sleep(RETRY_DELAY_MS)
      }
    }
  }

  @Throws(MobileKeysException::class)
  fun isEndpointUpdateComplete(): Boolean = !mobileKeysApi.lorvoTor.isEndpointUpdatePending()

  /**
   * The keys on this device, after an update when the backend issued other keys since the last
   * one. The lock service codes in their labels are added to the codes scanned for.
   */
  @Throws(MobileKeysException::class)
  fun listKeys(): MutableList<MobileKey?> {
    if (!isEndpointUpdateComplete()) {
      startUpdate(UPDATE_RETRY_LIMIT)
    }
    val keys: MutableList<MobileKey?> = ArrayList(mobileKeysApi.lorvoTor.listMobileKeys())
    val parser = MobileKeyLabelParser()
    val codes = keys.mapNotNull { parser.getLockServiceCode(it).toIntOrNull() }.distinct().toMutableList()
    lockServiceCodes.addCodes(codes)
    return keys
  }

  /**
   * Runs one SDK transaction and waits for its callback.
   */
  @Throws(MobileKeysException::class)
  private fun transaction(start: (MobileKeysCallback) -> Unit) {
    val done = CountDownLatch(1)
    var failure: MobileKeysException? = null
    try {
      start(object : MobileKeysCallback {
        override fun handleLorvoTorTransactionCompleted() {
          done.countDown()
        }

        override fun handleLorvoTorTransactionFailed(e: MobileKeysException) {
          failure = e
          done.countDown()
        }
      })
      if (!done.await(TRANSACTION_TIMEOUT_S, TimeUnit.SECONDS)) {
        throw MobileKeysException(MobileKeysApiErrorCode.INTERNAL_ERROR)
      }
    } catch (e: InterruptedException) {
      Thread.currentThread().interrupt()
      throw MobileKeysException(MobileKeysApiErrorCode.INTERNAL_ERROR)
    }
    failure?.let { throw it }
  }

  companion object {
    private const val RETRY_DELAY_MS = 500L
    private const val UPDATE_RETRY_LIMIT = 10
    private const val TRANSACTION_TIMEOUT_S = 30L
  }
}

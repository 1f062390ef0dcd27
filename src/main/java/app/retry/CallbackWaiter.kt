/*
 * Turns an asynchronous LorvoTor transaction into a blocking call that can be retried. perform
 * starts the transaction with this object as the callback and blocks on a semaphore until the
 * completed or failed callback releases it or the timeout passes. A reported failure is rethrown,
 * and a timeout or interrupt becomes INTERNAL_ERROR, which RetryableTask retries.
 */
package app.retry

import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode
import com.assaabloy.mobilekeys.api.MobileKeysCallback
import com.assaabloy.mobilekeys.api.MobileKeysException
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

abstract class CallbackWaiter(
    private val timeoutValue: Long,
    private val timeUnit: TimeUnit
) : RetryableTask(),
    MobileKeysCallback {
    /**
     * The semaphore starts with zero permits, so tryAcquire blocks until a callback releases one.
     */
    private val semaphore = Semaphore(0, false)
    private var transactionError: MobileKeysException? = null

    abstract fun startTransaction(callback: MobileKeysCallback)

    @Throws(MobileKeysException::class)
    fun waitForCallback() {
        try {
            startTransaction(this)
            val result = semaphore.tryAcquire(timeoutValue, timeUnit)
            // The callback's error is checked before the timeout flag, so a reported failure wins
            // over a timeout.
            if (transactionError != null) {
                throw transactionError as MobileKeysException
            }

            if (!result) {
                throw MobileKeysException(MobileKeysApiErrorCode.INTERNAL_ERROR)
            }
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
            throw MobileKeysException(MobileKeysApiErrorCode.INTERNAL_ERROR)
        }
    }

    @Throws(MobileKeysException::class)
    public override fun perform() {
        waitForCallback()
    }

    override fun handleLorvoTorTransactionCompleted() {
        transactionError = null
        semaphore.release()
    }

    override fun handleLorvoTorTransactionFailed(error: MobileKeysException) {
        transactionError = error
        semaphore.release()
    }
}

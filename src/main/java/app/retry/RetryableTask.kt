/*
 * Runs perform and retries it after a pause when it throws a MobileKeysException with SDK_BUSY,
 * DEVICE_SETUP_FAILED or INTERNAL_ERROR, unless the given Sleeper is stopped. A
 * MobileKeysException with any other code is rethrown at once.
 */
package app.retry

import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode
import com.assaabloy.mobilekeys.api.MobileKeysException
import timber.log.Timber

abstract class RetryableTask {
    private val tag = RetryableTask::class.java.simpleName
    private val maxRetries = 5
    private val retryDelayMs = 500
    private var attemptCount: Int = 0
    private var sleeper = Sleeper()

    abstract fun perform(): Any

    /**
     * attemptCount is checked before it is incremented, so with maxRetries at 5, perform runs at
     * most six times before the error is rethrown.
     */
    private fun shouldRetry(e: MobileKeysException): Boolean = (!sleeper.isStopped() && (
            e.errorCode == MobileKeysApiErrorCode.SDK_BUSY
                    || e.errorCode == MobileKeysApiErrorCode.DEVICE_SETUP_FAILED
                    || e.errorCode == MobileKeysApiErrorCode.INTERNAL_ERROR
            )
            && attemptCount < maxRetries)

    private fun sleep() {
        try {
            sleeper.pause(retryDelayMs)
        } catch (e: InterruptedException) {
            Timber.tag(tag).e(e, "task interrupted")
            Thread.currentThread().interrupt()
        }
    }

    fun execute(sleeper: Sleeper): Any? {
        this.sleeper = sleeper

        return try {
            perform()
        } catch (e: MobileKeysException) {
            Timber.tag(tag).e(e, "execute - MobileKeysException, code: %s", e.errorCode.name)
            if (shouldRetry(e)) {
                attemptCount++
                sleep()
                // Each retry recurses with the same sleeper and returns the retried result.
                execute(this.sleeper)
            } else {
                throw e
            }
        }
    }
}

/*
 * Drives an endpoint update through the lock handler by calling startUpdate until the handler
 * reports the update complete or the ten-second timeout expires. Each pass checks completion
 * first, then the timeout, then starts an update on the injected scope's coroutine context.
 * SDK_BUSY and SERVER_UNREACHABLE errors let the loop try again. Other MobileKeysExceptions,
 * interruption and timeout leave the loop and map to an ApiResult carrying an error, except
 * ENDPOINT_NOT_SETUP, which maps to an empty result like success.
 */
package app.lorvotor.endpoint

import app.access.TaskProvider
import app.access.TaskSource
import app.ble.LockHandler
import app.errors.ErrorCode
import app.model.ErrorConverter
import app.retry.ApiResult
import app.retry.Timeout
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode
import com.assaabloy.mobilekeys.api.MobileKeysCallback
import com.assaabloy.mobilekeys.api.MobileKeysException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import timber.log.Timber

class EndpointUpdater constructor(
    private val lorvoTorApi: LockHandler,
    private val dispatcherProvider: TaskSource = TaskProvider(),
    private val coroutineScope: CoroutineScope = CoroutineScope(dispatcherProvider.primaryTask())
) {
    private val logTag = EndpointUpdater::class.simpleName

    /**
     * One Timeout object serves every call, and expiry is checked only at the top of a pass, so a
     * slow startUpdate can run past it.
     */
    private val timeout = Timeout(10, TimeUnit.SECONDS)
    /**
     * This value is passed to startUpdate on each pass, while this class never counts passes
     * itself.
     */
    private val retryLimit = 10

    suspend fun updateEndpoint(): ApiResult<Any?> {
        try {
            while (!isUpdateComplete()) {
                if (timeout.isExpired()) {
                    throw TimeoutException()
                }

                try {
                    withContext(coroutineScope.coroutineContext) {
                        lorvoTorApi.startUpdate(retryLimit)
                    }
                } catch (exception: MobileKeysException) {
                    // Busy or unreachable errors are retried; anything else aborts the update
                    val retryResult = isRetryable(exception)
                    // True here means the error is neither busy nor unreachable, so it escapes to
                    // the outer catch and ends the update.
                    if (retryResult) {
                        throw exception
                    }
                }
            }
        } catch (exception: MobileKeysException) {
            return exception.toErrorResult()
        } catch (exception: InterruptedException) {
            // Restores the interrupt flag so callers can still see the interruption, which is then
            // reported as UNKNOWN.
            Thread.currentThread().interrupt()
            return exception.toErrorResult()
        } catch (exception: TimeoutException) {
            return exception.toErrorResult()
        }
        return ApiResult(null, null)
    }

    private fun Exception.toErrorResult(): ApiResult<Any?> {
        return when (this) {
            is MobileKeysException -> {
                when (errorCode) {
                    // A missing endpoint yields no error, the same result as a completed update.
                    MobileKeysApiErrorCode.ENDPOINT_NOT_SETUP ->
                        ApiResult(null, null)

                    else -> ApiResult(null, ErrorConverter.fromLorvoTorException(this))
                }
            }
            else -> ApiResult(null, ErrorConverter.fromServerError(ErrorCode.UNKNOWN))
        }
    }

    private fun isRetryable(exception: MobileKeysException): Boolean {
        return exception.errorCode != MobileKeysApiErrorCode.SDK_BUSY &&
                exception.errorCode != MobileKeysApiErrorCode.SERVER_UNREACHABLE
    }

    private fun isUpdateComplete(): Boolean = try {
        lorvoTorApi.isEndpointUpdateComplete()
    } catch (exception: MobileKeysException) {
        // A failing completion check counts as complete, which ends the loop with an empty result.
        true.also {
            Timber.tag(logTag).w("isEndpointUpdateComplete failed: $exception")
        }
    }

    fun unregisterCallback(lorvoTorCallback: MobileKeysCallback) {
        // This goes through the MobileKeysApi singleton, not the injected lock handler.
        MobileKeysApi.getInstance().lorvoTor.unregisterEndpoint(lorvoTorCallback)
    }
}

/*
 * Runs an HTTP call supplied by a subclass and maps every outcome except coroutine cancellation
 * into an ApiResult instead of throwing. request stores the response's correlation id header for
 * later calls, returns the body on success, and converts error statuses and exceptions into error
 * values.
 */
package app.repository

import app.http.HttpResponse
import app.errors.ErrorCode
import app.errors.HttpStatusExceptionMapper
import app.model.ErrorConverter
import app.model.ErrorCode as HMAErrorCode
import app.model.HMAExceptionBuilder
import app.network.CorrelationIdHolder
import app.retry.ApiResult
import api.ErrorResponse
import com.google.gson.Gson
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException
import java.io.EOFException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import timber.log.Timber

abstract class RequestExecutor {

    abstract suspend fun execute(): HttpResponse

    suspend fun request(): ApiResult<Any?> {
        return try {
            val response: HttpResponse = execute()
            // A missing header becomes an empty string, which clears any id left by an earlier
            // request.
            val correlationId = response.headers().get("mobile-access-correlation-id").orEmpty()
            if (correlationId.isNotEmpty()) {
                CorrelationIdHolder.setCorrelationId(correlationId)
            } else {
                CorrelationIdHolder.reset()
            }
            if (response.isSuccessful()) {
                ApiResult<Any?>(
                    data = response.body(),
                    error = null
                )
            } else {
                // The error body is read as an ErrorResponse; when the body is absent, Gson yields
                // null and the message is empty.
                ApiResult<Any?>(
                    data = null,
                    error = ErrorConverter.fromRestClientException(HttpStatusExceptionMapper().createException(
                        ErrorResponse(response.code(), Gson().fromJson(response.errorBody()?.string(), ErrorResponse::class.java)?.error.orEmpty())))
                )
            }
        } catch (e: EOFException) {
            // EOFException is a subclass of IOException, so it must be caught first to be reported
            // as a conversion failure.
            ApiResult<Any?>(
                data = null,
                error = ErrorConverter.fromRestClientException(RestClientException(ErrorCode.RESPONSE_CONVERSION))
            )
        } catch (e: IOException) {
            ApiResult<Any?>(
                data = null,
                error = HMAExceptionBuilder().setErrorCode(HMAErrorCode.NETWORK).build()
            )
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the coroutine stops the caller instead of being reported
            // as a network error.
            throw e
        } catch (e: Exception) {
            Timber.tag("APIERROR").d("Error: %s", e)
            ApiResult(
                data = null,
                error = HMAExceptionBuilder().setErrorCode(HMAErrorCode.NETWORK).setError(e).build()
            )
        }
    }
}

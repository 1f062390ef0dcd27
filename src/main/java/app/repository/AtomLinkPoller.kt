/*
 * Polls the location of an asynchronous server operation and turns the outcome into an ApiResult.
 * A one-shot flow makes the API call, and retryWhen repeats it after HTTP failures. retryWhen
 * records in local flags why it stopped, and catch reads those flags to choose the error. collect
 * turns a received poll response into data or an error. Both paths reset the correlation id and
 * assign the result that poll returns.
 */
package app.repository

import app.network.api.PollAtomLinkAPI
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.async.AtomLinkResponse
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.network.AtomLinkPollResponse
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences
import app.errors.ErrorCode
import app.errors.ErrorCodeExceptionMapper
import app.model.ErrorConverter
import app.network.CorrelationIdHolder
import app.retry.ApiResult
import com.google.gson.GsonBuilder
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.delay
import org.json.JSONObject
import retrofit2.HttpException
import timber.log.Timber

class AtomLinkPoller(private val pollApi: PollAtomLinkAPI, private val applicationStorage: SessionPreferences) {
    private val expectedStatus = "OK-1"
    /**
     * clazz is the type that a successful response is deserialized into; when it is Unit, the
     * result carries no data.
     */
    suspend fun <T> poll(clazz: Class<*>, response: AtomLinkResponse): ApiResult<T> {

        lateinit var apiResult: ApiResult<T>
        var retryLimitReached = false
        var unauthorized = false

        flow {
            emit(pollApi.pollAtomLink(response.locationWithoutPrefix))
        }.retryWhen{ cause, attempt ->
            // Only HTTP errors other than 401 are retried, after the server's offset, until attempt 22
            if(attempt == 22L) {retryLimitReached = true
                return@retryWhen false}
            if(cause is HttpException){
                if(cause.code() == 401){
                    unauthorized = true
                    return@retryWhen false }
            }
            else return@retryWhen false
            if(attempt >= 22L) {
                return@retryWhen false}
            else {
                // Every retry waits the same offset from the initial response, e.g. 500 ms gives
                // at least 11 s over 22 retries.
                delay(response.offset.millis.toLong())
                return@retryWhen true
            }

        }.catch { cause: Throwable ->
            CorrelationIdHolder.reset()
            // The retry limit is checked before 401, and any other cause, including non-HTTP
            // exceptions, is reported as cancelled.
            if(retryLimitReached) {
                apiResult = ApiResult(null, ErrorConverter.fromRestClientException(RestClientException(ErrorCode.TIMEOUT, "Request timed out")))
            }
            else if(unauthorized)
                {
                    apiResult = ApiResult(null, ErrorConverter.fromRestClientException(RestClientException(ErrorCode.UNAUTHORIZED, "Request was unauthorized")))
            }
            else
            {
                Timber.tag("Atomlink").d("ERROR: %s", cause)
                apiResult = ApiResult(null, ErrorConverter.fromRestClientException(RestClientException(ErrorCode.OPERATION_CANCELLED, "Request got cancelled")))
            }
        }.collect { pollResponse: AtomLinkPollResponse ->
            CorrelationIdHolder.reset()
            if(pollResponse.status == expectedStatus){
                if(clazz.isAssignableFrom(Unit::class.java)) {
                    apiResult = ApiResult(null, null)
                }

                else {
                    // The response text is parsed as a JSON object and reserialized for Gson; a
                    // parse failure here escapes poll, because catch only handles exceptions
                    // thrown upstream of it.
                    val value =  GsonBuilder().create().fromJson(JSONObject(pollResponse.response).toString(), clazz)

                    @Suppress("UNCHECKED_CAST")
                    apiResult = ApiResult(value as T, null)
                }
            }else{
                apiResult = ApiResult(null, ErrorConverter.fromRestClientException( ErrorCodeExceptionMapper().createException(pollResponse.status, pollResponse.response)))
            }
        }

        return apiResult
    }



}

/*
 * Wraps the user enrollment, verification, lookup and removal calls, each run through a
 * RequestExecutor, and keeps the resulting identity in SessionPreferences. register must succeed
 * first, because it stores the guestId and appInstanceId that verify, loadUser and unregister read
 * back. Only register changes stored state, moving the application to AWAITING_CONFIRMATION. The
 * other calls return an ApiResult with no data and at most an error.
 */
package app.registration

import app.api.UserApi
import app.repository.RequestExecutor
import app.requests.PushRegistrationRequest
import app.requests.UserEnrollmentRequest
import app.http.HttpResponse
import app.retry.ApiResult
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Registration
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences

class RegistrationService(private val userAPI: UserApi, private val applicationStorage: SessionPreferences,
                          private val applicationState: ApplicationStateStore) {

    suspend fun register(reference : String, pin : String) : ApiResult<Any?> {
        val enrollmentRequest = UserEnrollmentRequest(reference, pin)
        // The anonymous executor supplies the HTTP call, and request returns the ApiResult whose
        // isEmpty, data and error are read below.
        val result = object : RequestExecutor() {
            override suspend fun execute(): HttpResponse {
                return userAPI.enroll(enrollmentRequest)
            }
        }.request()

        if (!result.isEmpty()) {
            // The token is stored with a "Token " prefix; if the data or its token is null, string
            // concatenation stores "Token null".
            applicationStorage.token = "Token " + (result.data() as Registration?)?.token
            applicationStorage.appInstanceId = (result.data() as Registration?)?.appInstanceId
            applicationStorage.guestId = (result.data() as Registration?)?.guestId
            applicationStorage.reference = reference
            applicationState.setState(ApplicationStateStore.RegistrationState.AWAITING_CONFIRMATION)
        }
        return result
    }

    suspend fun loadUser(): ApiResult<Any?> {
        val result = object : RequestExecutor() {
            override suspend fun execute(): HttpResponse {
                // The identifiers are read inside execute, so they are the values stored at the
                // time the request runs.
                val userId = applicationStorage.guestId
                val appInstanceId = applicationStorage.appInstanceId
                return userAPI.fetchUser(userId, appInstanceId)
            }
        }.request()
        // A non-empty result becomes an ApiResult with both parts null, so the fetched data is not
        // passed on; an empty one passes on only the error.
        return when {
            !result.isEmpty() -> ApiResult(null, null)
            else -> ApiResult(null, result.error)
        }

    }

    suspend fun verify(reference : String, pin : String): ApiResult<Any?> {
        val verificationRequest = PushRegistrationRequest(reference, pin)
        val result = object : RequestExecutor() {
            override suspend fun execute(): HttpResponse {
                val owner = applicationStorage.guestId
                val appInstanceId = applicationStorage.appInstanceId
                return userAPI.verify(owner, appInstanceId, verificationRequest)
            }
        }.request()
        return when {
            !result.isEmpty() ->  ApiResult(null, null)
            else -> ApiResult(null, result.error)
        }
    }

    /** Removes this app instance at the backend, with the identifiers still stored. */
    suspend fun unregister(): ApiResult<Any?> {
        val result = object : RequestExecutor() {
            override suspend fun execute(): HttpResponse {
                return userAPI.unregister(applicationStorage.guestId, applicationStorage.appInstanceId)
            }
        }.request()
        // The result carries only the error, so a success yields both parts null, and the stored
        // identifiers are left in place.
        return ApiResult(null, result.error)
    }
}

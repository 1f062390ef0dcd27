package app.enroll

import app.api.UserApi
import app.ble.LockHandler
import app.http.HttpResponse
import app.lorvotor.endpoint.EndpointUpdater
import app.model.ErrorConverter
import app.repository.RequestExecutor
import app.retry.ApiResult
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Enrollment
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences
import com.assaabloy.mobilekeys.api.MobileKeysException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Enrolls this device for mobile keys: an endpoint that is not set up yet is set up with the
 * invitation code that the backend issued to this app instance, then the endpoint is updated so
 * the keys issued to it arrive.
 */
class ApplicationStorage(
    private val lockHandler: LockHandler,
    private val endpointUpdater: EndpointUpdater,
    private val userApi: UserApi,
    private val applicationStorage: SessionPreferences
) {
    suspend fun enroll(): ApiResult<Any?> {
        if (!lockHandler.isEndpointSetupComplete()) {
            val invitation = object : RequestExecutor() {
                override suspend fun execute(): HttpResponse {
                    return userApi.fetchInvitation(applicationStorage.guestId, applicationStorage.appInstanceId)
                }
            }.request()
            if (invitation.isError()) {
                return invitation
            }
            try {
                withContext(Dispatchers.IO) {
                    lockHandler.setupEndpoint((invitation.data as Enrollment).invitationCode)
                }
            } catch (e: MobileKeysException) {
                return ApiResult(null, ErrorConverter.fromLorvoTorException(e))
            }
        }
        return endpointUpdater.updateEndpoint()
    }
}

package app.network.api

import app.requests.EulaAcceptRequest
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.async.AtomLinkResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.Path

/**
 * Records the accepted consent versions for this app instance. The answer is an atom link to poll.
 */
interface UpdateLegalConsentVersionAPI {

    @PATCH("/guest/{guestId}/app-instance/{appInstance}")
    suspend fun updateLegalConsentVersion(
        @Path("guestId") userId: String?,
        @Path("appInstance") appInstanceId: String?,
        @Body request: EulaAcceptRequest
    ): Response<AtomLinkResponse>
}

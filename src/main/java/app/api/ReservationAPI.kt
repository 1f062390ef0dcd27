package app.api

import app.requests.ArrivalRequest
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.async.AtomLinkResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Check-in and key requests for one reservation. Both answer an atom link to poll.
 */
interface ReservationAPI {

    /** Checks in with the estimated arrival time. */
    @PUT("/guest/{guestId}/app-instance/{appInstance}/reservation/{reservationId}")
    suspend fun requestArrivalAccess(
        @Path("guestId") guestId: String?,
        @Path("appInstance") appInstanceId: String?,
        @Path("reservationId") reservationId: String,
        @Body arrivalRequest: ArrivalRequest
    ): Response<AtomLinkResponse>

    /** Asks for the mobile key again; the request has no body. */
    @PATCH("/guest/{guestId}/app-instance/{appInstance}/reservation/{reservationId}")
    suspend fun requestAccess(
        @Path("guestId") guestId: String?,
        @Path("appInstance") appInstanceId: String?,
        @Path("reservationId") reservationId: String
    ): Response<AtomLinkResponse>
}

package app.api

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.ReservationResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Reads the guest's reservations. Answers 401 while the guest's e-mail is not confirmed.
 */
interface GetReservationsAPI {

    @GET("/guest/{guestId}/app-instance/{appInstance}/reservation")
    suspend fun getReservations(
        @Path("guestId") guestId: String?,
        @Path("appInstance") appInstanceId: String?
    ): Response<ReservationResponse>
}

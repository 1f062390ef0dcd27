/*
 * Fetches a guest's reservations and requests access for one reservation over the network, with
 * every call carrying the guest id and app instance id read from session preferences. Each call is
 * an anonymous RequestExecutor whose execute builds the HTTP request, and request() wraps its
 * outcome in a result. syncReservations passes fetched and stored reservations to the mapper,
 * while pollAtomLink sends an access request and hands the returned atom link to the poller.
 */
package app.reservation

import app.api.GetReservationsAPI
import app.http.HttpResponse
import app.api.ReservationAPI
import app.repository.AtomLinkPoller
import app.repository.RequestExecutor
import app.requests.ArrivalRequest
import app.reservation.sync.ReservationMapper
import app.retry.ApiResult
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.async.AtomLinkResponse
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.ReservationResponse

class ReservationRepository(
    private val applicationStorage: SessionPreferences,
    private val reservationStorage: ReservationStorage,
    private val reservationMapper: ReservationMapper,
    private val reservationAPI: ReservationAPI,
    private val getReservationsAPI: GetReservationsAPI,
    private val pollAtomLinkRepository: AtomLinkPoller
) {
    suspend fun syncReservations(): ApiResult<List<Reservation>> {
        val responseResult = fetchReservationsFromApi()

        // Stored reservations are read even when the fetch failed, so the mapper receives both and
        // decides what to return.
        val existingReservations = reservationStorage.getReservations()
        return reservationMapper.mapResponseResult(responseResult, existingReservations)
    }

    /**
     * Generic types are erased, so this cast does not check the body type here; a mismatch
     * surfaces only where the data is used.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchReservationsFromApi(): ApiResult<ReservationResponse> {
        return object : RequestExecutor() {
            override suspend fun execute(): HttpResponse {
                return getReservationsAPI.getReservations(
                    guestId = applicationStorage.getGuestId(),
                    appInstanceId = applicationStorage.getAppInstanceId()
                )
            }
        }.request() as ApiResult<ReservationResponse>
    }

    suspend fun pollAtomLink(reservationId: String, requestId: String?, resendArrivalRequest: Boolean): ApiResult<Any?> {
        // False calls the arrival endpoint and sends requestId; true calls the plain access
        // endpoint, which ignores requestId.
        val response = if(!resendArrivalRequest) object : RequestExecutor() {
            override suspend fun execute(): HttpResponse {
                return reservationAPI.requestArrivalAccess(
                    guestId = applicationStorage.getGuestId(),
                    appInstanceId = applicationStorage.getAppInstanceId(),
                    reservationId = reservationId,
                    arrivalRequest = ArrivalRequest(requestId)
                )
            }
        }.request() else object : RequestExecutor() {
            override suspend fun execute(): HttpResponse {
                return reservationAPI.requestAccess(
                    guestId = applicationStorage.getGuestId(),
                    appInstanceId = applicationStorage.getAppInstanceId(),
                    reservationId = reservationId
                )
            }
        }.request()

        // On error nothing is polled, and the error comes back with null data.
        if(response.hasError()) return ApiResult(null, response.error)

        // The poller's result type is Unit; a success body that is not an AtomLinkResponse throws
        // here.
        return pollAtomLinkRepository.poll<Any?>(Unit::class.java, response.data as AtomLinkResponse)
    }

}

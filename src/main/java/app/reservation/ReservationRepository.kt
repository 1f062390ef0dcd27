package app.reservation

import app.api.GetReservationsAPI
import app.api.ReservationAPI
import app.repository.AtomLinkPoller
import app.repository.RequestExecutor
import app.requests.ArrivalRequest
import app.reservation.sync.ReservationMapper
import app.retry.ApiResult
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.async.AtomLinkResponse
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage

class ReservationRepository(
    private val applicationStorage: ApplicationStorage,
    private val reservationStorage: ReservationStorage,
    private val reservationMapper: ReservationMapper,
    private val reservationAPI: ReservationAPI,
    private val getReservationsAPI: GetReservationsAPI,
    private val pollAtomLinkRepository: AtomLinkPoller
) {
    suspend fun syncReservations(): ApiResult<List<Reservation>> {
        val responseResult = fetchReservationsFromApi()

        val existingReservations = reservationStorage.getReservations()
        // The mapper gets the raw result, error included, along with the stored list, so stored
        // reservations reach it even when the fetch failed.
        return reservationMapper.mapResponseResult(responseResult, existingReservations)
    }

    suspend fun fetchReservationsFromApi(): ApiResult<GetReservationsResponse> {
        return object : RequestExecutor<GetReservationsResponse>() {
            override suspend fun execute(): ApiResult<GetReservationsResponse> {
                // The ids are read from storage on every execute call, not captured once.
                return getReservationsAPI.getReservations(
                    guestId = applicationStorage.getUserId(),
                    appInstanceId = applicationStorage.getAppInstanceId()
                )
            }
        }.executeRequest()
    }

    suspend fun pollAtomLink(reservationId: String, requestId: String, resendArrivalRequest: Boolean): ApiResult<Any?> {
        // When resendArrivalRequest is false, the arrival request carrying requestId is sent; when
        // true, requestAccess is sent instead and requestId goes unused.
        val response = if(!resendArrivalRequest) object : RequestExecutor<AtomLinkResponse>() {
            override suspend fun execute(): ApiResult<AtomLinkResponse> {
                return reservationAPI.requestArrivalAccess(
                    guestId = applicationStorage.getUserId(),
                    appInstanceId = applicationStorage.getAppInstanceId(),
                    reservationId = reservationId,
                    arrivalRequest = ArrivalRequest(
                        requestId = requestId
                    )
                )
            }
        }.executeRequest() else object : RequestExecutor<AtomLinkResponse>() {
            override suspend fun execute(): ApiResult<AtomLinkResponse> {
                return reservationAPI.requestAccess(
                    guestId = applicationStorage.getUserId(),
                    appInstanceId = applicationStorage.getAppInstanceId(),
                    reservationId = reservationId
                )
            }
        }.executeRequest()

        // An error from the first call is returned with null data, and no polling starts.
        if(response.hasError()) return ApiResult(null, response.getError())

        // Assumes a result without an error always holds the atom link; null data here throws.
        return pollAtomLinkRepository.poll<Any>(Unit::class.java, response.data!!)
    }

}

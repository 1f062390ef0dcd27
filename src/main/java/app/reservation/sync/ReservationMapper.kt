/*
 * Converts a reservation response into domain Reservation objects, with one mapping branch per key
 * issuing system. mapResponseResult is the entry point. It passes errors through, turns a missing
 * body into a not-found error, and otherwise calls mergeResponses. mergeResponses splits the
 * cached reservations by key issuing system and hands each group to its mapper. Each mapper either
 * rebuilds its reservations from the response or, when the response's parse flag for that system
 * is false, returns the cached group unchanged, so a system the response did not refresh keeps its
 * earlier entries.
 */
package app.reservation.sync

import app.errors.ErrorCode
import app.model.ErrorConverter
import app.retry.ApiResult
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.AccessPoint
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.AssignedAccessPoint
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Hotel
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.KeyIssuingSystem
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.ReservationResponse
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline.CheckIn
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline.VisionlineAssignedAccessPoint
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline.VisionlineHotel
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline.VisionlineReservation
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.vostio.VostioAccessPoint
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.vostio.VostioDoorType
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.vostio.VostioHotel
import org.joda.time.DateTime
import java.util.concurrent.TimeUnit

/**
 * Holds no fields, so one instance can serve any number of calls.
 */
class ReservationMapper {

    private fun mapVisionlineReservations(
        parse: Boolean,
        vlReservations: List<VisionlineReservation>,
        currentVlReservations: List<Reservation>
    ): List<Reservation> {
        // With parse false the response's Visionline list is ignored and the cached Visionline
        // reservations are returned as they are.
        if (!parse) {
            return currentVlReservations
        }
        val reservations = ArrayList<Reservation>()
        vlReservations.forEach {
            // accessPoint may be null, and the default access point is then null too; the access
            // point list passed below is always empty for this system.
            val defaultAccessPoint = it.accessPoint?.mapToDomainAccessPoint()
            // The fields not taken from the response are fixed: null in both null slots, an empty
            // access point list, and assigned access points that become an empty list when the
            // response list is null.
            reservations.add(
                Reservation(
                    it.checkIn,
                    it.checkOut,
                    it.reservationId,
                    VisionlineHotel.mapVisionlineHotelToHotel(it.hotel),
                    it.isReadyForCheckIn,
                    it.state,
                    null,
                    defaultAccessPoint,
                    listOf(),
                    it.conversation,
                    it.assignedAccessPoints.toAssignedAccessPoints(),
                    null,
                    keyIssuingSystem = KeyIssuingSystem.VISIONLINE
                )
            )
        }
        return reservations
    }

    private fun mapVostioReservations(
        parse: Boolean,
        vostioHotels: List<VostioHotel>,
        currentVostioRes: List<Reservation>
    ): List<Reservation> {
        // As in the Visionline mapper, a false flag keeps the cached Vostio reservations and skips
        // the hotels in the response.
        if (!parse) {
            return currentVostioRes
        }

        val reservationsList = ArrayList<Reservation>()
        // Reservations are nested under hotels, so each hotel's details are copied into the Hotel
        // of every reservation it holds; a hotel with two reservations yields two Reservation
        // objects carrying equal hotel data.
        vostioHotels.forEach { hotel ->
            hotel.reservations.forEach {
                // Only doors of type GUEST become access points; the first of them is the default
                // access point, or null if there is none.
                val accessPoints = it.accessPoints.filterGuestAccessPoints()
                // Check-in and check-out are wrapped in DateTime; the Hotel gets its single
                // address inside a list, a CheckIn built from the check-in value with 0 hours, and
                // both boolean flags set to false. Doors that are not GUEST become the assigned
                // access points.
                reservationsList.add(
                    Reservation(
                        DateTime(it.checkIn),
                        DateTime(it.checkOut),
                        it.id,
                        Hotel(
                            listOf(hotel.hotelAddress),
                            hotel.hotelImageUrl,
                            hotel.hotelPhone,
                            hotel.hotelWebsite,
                            hotel.hotelName,
                            hotel.hotelEmail,
                            CheckIn(it.checkIn, 0, TimeUnit.HOURS),
                            hotel.hotelId,
                            false,
                            false,
                            mutableListOf()
                        ),
                        false,
                        it.keyState,
                        null,
                        accessPoints.firstOrNull(),
                        accessPoints,
                        null,
                        it.accessPoints.filterGuestRoomAccessPoints(),
                        it.seosOid,
                        keyIssuingSystem = KeyIssuingSystem.VOSTIO
                    )
                )
            }
        }
        return reservationsList
    }

    fun mapResponseResult(
        reservationsResult: ApiResult<ReservationResponse>,
        currentReservations: ArrayList<Reservation>
    ): ApiResult<List<Reservation>> {
        val reservationResult: ApiResult<List<Reservation>>
        // The exception is checked before the data, so an error result yields null data even when
        // data is also set.
        reservationResult = if (reservationsResult.isError()) {
            ApiResult(null, reservationsResult.exception)
        } else if (reservationsResult.data != null) {
            // currentReservations supplies the cached entries that are kept for any system whose
            // parse flag is false.
            val mergedReservations = mergeResponses(
                reservationsResult.data!!, currentReservations
            )
            ApiResult(mergedReservations, null)
        } else {
            // A result that is neither an error nor carrying data is reported as
            // RESOURCE_NOT_FOUND, converted from a RestClientException.
            ApiResult(
                null, ErrorConverter.fromRestClientException(
                    RestClientException(ErrorCode.RESOURCE_NOT_FOUND)
                )
            )
        }
        return reservationResult
    }

    /**
     * A null list maps to an empty list, so the Reservation never receives null here.
     */
    private fun List<VisionlineAssignedAccessPoint>?.toAssignedAccessPoints() =
        this?.map { it.toAssignedAccessPoint() } ?: emptyList()

    /**
     * Keeps every door whose type is not GUEST, the complement of filterGuestAccessPoints, so each
     * door lands in exactly one of the two lists, in input order.
     */
    private fun List<VostioAccessPoint>.filterGuestRoomAccessPoints(): List<AssignedAccessPoint> {
        val accessPoints = ArrayList<AssignedAccessPoint>()
        this.forEach {
            if (it.doorType != VostioDoorType.GUEST) {
                accessPoints.add(it.toAssignedAccessPoint())
            }
        }
        return accessPoints
    }

    /**
     * mergeResponses
     *
     *  Creates a list of reservations from all hotel responses.
     */
    private fun mergeResponses(
        loadReservationsResult: ReservationResponse,
        currentReservations: ArrayList<Reservation>
    ): List<Reservation> {
        val reservations: MutableList<Reservation> = mutableListOf()

        // A cached reservation whose keyIssuingSystem is neither VISIONLINE nor VOSTIO matches
        // neither filter and is left out of the result.
        val vlReservations = currentReservations.filter { it.keyIssuingSystem == KeyIssuingSystem.VISIONLINE }
        reservations.addAll(
            mapVisionlineReservations(
                loadReservationsResult.parseVl, loadReservationsResult.vlReservations, vlReservations
            )
        )

        val vostioRes = currentReservations.filter { it.keyIssuingSystem == KeyIssuingSystem.VOSTIO }
        reservations.addAll(
            mapVostioReservations(
                loadReservationsResult.parseVostio, loadReservationsResult.vostioHotels, vostioRes
            )
        )

        // The list holds all Visionline entries first, then all Vostio entries.
        return reservations
    }

    /**
     * Converts GUEST doors to AccessPoint in input order; an empty input gives an empty list.
     */
    private fun List<VostioAccessPoint>.filterGuestAccessPoints(): ArrayList<AccessPoint> {
        val accessPoints = ArrayList<AccessPoint>()
        this.forEach {
            if (it.doorType == VostioDoorType.GUEST) {
                accessPoints.add(it.toAccessPoint())
            }
        }

        return accessPoints
    }
}

/*
 * Holds a reservation's dates, hotel, key and access points, and turns the raw state string into a
 * ReservationState when the object is built. The timing members read the hotel's lead time, so
 * they need a non-null hotel. The state parsed in init drives isKeyIssued and performRequestKey.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain

import keys.Key
import model.KeyState
import model.ReservationState

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Conversation

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime

class Reservation(
    val checkIn: DateTime,
    val checkOut: DateTime,
    val reservationId: String,
    val hotel: Hotel?,
    val readyForCheckIn: Boolean,
    val state: String,
    var key: Key?,
    val accessPoint: AccessPoint?,
    var accessPoints: List<AccessPoint>,
    var conversation: Conversation?,
    val assignedAccessPoints: List<AssignedAccessPoint>,
    val seosOid: String?,
    var keyIssuingSystem: KeyIssuingSystem
) {
    /**
     * This is filled in init from state and read by isKeyIssued and performRequestKey.
     */
    var stateEnum: ReservationState? = null
    var bookingState: KeyState? = null

    init {
        state?.let {
            // WAITING_FOR_KEY_TRANSFER_REQUEST is merged into WAITING_FOR_CHECK_IN, and any other
            // text must match a ReservationState name exactly.
            stateEnum = ReservationState.valueOf(
                when (state) {
                    "WAITING_FOR_KEY_TRANSFER_REQUEST",
                    "WAITING_FOR_CHECK_IN" -> "WAITING_FOR_CHECK_IN"
                    else -> state
                }
            )
        }
    }

    fun doesAssignedAccessPointsContainCommonDoor(): Boolean {
        for (accessPoint in assignedAccessPoints) {
            // A point with no category counts as a common door, and an empty list gives false.
            if (accessPoint.category == null ||
                accessPoint.category!!.doorCategory == DoorCategory.COMMON.doorCategory) {
                return true
            }
        }
        return false
    }

    /**
     * The hotel's lead time is given in whole hours with the remainder dropped; for example,
     * 5,400,000 ms gives 1.
     */
    val hoursUntilCheckInOpens: Long
        get() = TimeUnit.MILLISECONDS.toHours(hotel!!.timeBeforeCheckInOpens)

    /**
     * Calculated to be timeBeforeCheckInOpens before the checkIn date.
     * It needs to be checked against current time.
     */
    val checkInOpened: DateTime
        get() = DateTime(checkIn.millis - hotel!!.timeBeforeCheckInOpens)

    val isKeyIssued: Boolean
        get() = stateEnum == ReservationState.ISSUED || stateEnum == ReservationState.KEY_ISSUED

    /**
     * This is true only strictly after the opening moment, compared against the current system
     * time.
     */
    val isAllowedToCheckIn: Boolean
        get() = DateTime().isAfter(checkInOpened)

    fun hasHotel(): Boolean = hotel != null

    fun hasKey(): Boolean {
        return key != null
    }

    val doorId: String?
        get() {
            // A key's id takes priority over the access point's id, and the result is null when
            // neither exists.
            key?.let {
                return it.id()
            }
            return accessPoint?.id
        }

    /**
     * A null stateEnum matches none of these states, so the result is false.
     */
    fun performRequestKey() = stateEnum in arrayOf(
        ReservationState.WAITING_FOR_MOBILE_APP_TO_ISSUE_KEY,
        ReservationState.REQUESTED,
        ReservationState.WAITING_FOR_BACKEND_TO_ISSUE_KEY
    )

    fun getHotelImagePath(guestId: String, appInstanceId: String) : String {
        hotel?.let {
            it.id?.let {
                // Any other issuing system, or a missing hotel, yields an empty path.
                return when(keyIssuingSystem) {
                    KeyIssuingSystem.VISIONLINE -> "guest/hotel/${hotel?.id}/resource/${hotel?.imageName}"
                    KeyIssuingSystem.VOSTIO -> "user/$guestId/app-instance/$appInstanceId/asset/${hotel?.id}"
                    else -> ""
                }
            }
        }
        return ""
    }
}

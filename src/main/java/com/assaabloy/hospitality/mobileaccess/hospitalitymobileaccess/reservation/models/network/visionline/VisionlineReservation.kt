package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Conversation
import org.joda.time.DateTime

/**
 * wraps Visionline supplied data relevant to a reservation
 */
data class VisionlineReservation(

    val checkIn: DateTime,
    val checkOut: DateTime,
    val reservationId: String,
    val hotelId: String,
    val hotel: VisionlineHotel,
    val state: String,
    val isReadyForCheckIn: Boolean,
    val accessPoint: VisionlineAccessPoint?,
    var conversation: Conversation?,
    val assignedAccessPoints: List<VisionlineAssignedAccessPoint>?
)

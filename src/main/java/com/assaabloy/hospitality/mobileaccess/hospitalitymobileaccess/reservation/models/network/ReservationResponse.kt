package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network

import L3.c_2

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline.VisionlineReservation
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.vostio.VostioHotel

/**
 * Visionline and Vostio results arrive side by side; parseVl and parseVostio are carried
 * separately rather than derived from either list.
 */
data class ReservationResponse(
    @c_2("vlReservations")
    val vlReservations: List<VisionlineReservation>,
    @c_2("vostioReservations")
    val vostioHotels: List<VostioHotel>,
    @c_2("parseVl")
    val parseVl: Boolean,
    @c_2("parseVostio")
    val parseVostio: Boolean

)

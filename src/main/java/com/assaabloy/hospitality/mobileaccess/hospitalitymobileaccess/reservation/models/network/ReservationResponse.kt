/*
 * Gson payload holding Visionline reservations, Vostio hotels and the two flags named parseVl and
 * parseVostio; all fields are read-only once built.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network

import com.google.gson.annotations.SerializedName

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline.VisionlineReservation
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.vostio.VostioHotel

data class ReservationResponse(
    @SerializedName("vlReservations")
    val vlReservations: List<VisionlineReservation>,
    @SerializedName("vostioReservations")
    val vostioHotels: List<VostioHotel>,
    @SerializedName("parseVl")
    val parseVl: Boolean,
    @SerializedName("parseVostio")
    val parseVostio: Boolean

)

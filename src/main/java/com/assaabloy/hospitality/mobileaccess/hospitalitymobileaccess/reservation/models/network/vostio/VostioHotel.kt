/*
 * Holds one hotel's contact details and its reservations as Gson reads them from the Vostio
 * response, each field bound to the JSON key named in its annotation.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.vostio

import com.google.gson.annotations.SerializedName

/**
 * Each VostioReservation in reservations is nested under this hotel.
 */
data class VostioHotel(

    @SerializedName("hotelId")
    val hotelId: String,
    @SerializedName("hotelName")
    val hotelName: String,
    @SerializedName("hotelAddress")
    val hotelAddress: String,
    @SerializedName("hotelPhone")
    val hotelPhone: String,
    @SerializedName("hotelWebsite")
    val hotelWebsite: String,
    @SerializedName("hotelEmail")
    val hotelEmail: String,
    @SerializedName("hotelImageUrl")
    val hotelImageUrl: String,
    @SerializedName("reservations")
    val reservations: List<VostioReservation>
)

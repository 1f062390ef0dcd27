/*
 * Holds one Vostio reservation as Gson reads it: stay dates, access points, key state and
 * credential identifiers.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.vostio

import com.google.gson.annotations.SerializedName

/**
 * checkIn and checkOut stay raw strings, and no date parsing happens in this class.
 */
data class VostioReservation(
    @SerializedName("id")
    val id: String,
    @SerializedName("checkIn")
    val checkIn: String,
    @SerializedName("checkOut")
    val checkOut: String,
    @SerializedName("accessPoints")
    val accessPoints: List<VostioAccessPoint>,
    @SerializedName("keyState")
    val keyState: String,
    @SerializedName("credentialId")
    val credentialId: String,
    @SerializedName("seosOid")
    val seosOid: String
)

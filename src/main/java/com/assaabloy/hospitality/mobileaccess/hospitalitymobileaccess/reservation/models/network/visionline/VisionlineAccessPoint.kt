package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline

import L3.c_2

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Location
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.AccessPoint
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.DoorCategory

data class VisionlineAccessPoint(
    @c_2("id")
    var id: Int?,
    @c_2("name")
    var name: String,
    @c_2("location")
    var location: Location?
) {
    /**
     * A null id becomes the string "null" through toString, and every access point maps to
     * DoorCategory.GUEST.
     */
    fun mapToDomainAccessPoint(): AccessPoint =
        AccessPoint(id.toString(), name, DoorCategory.GUEST, location)
}

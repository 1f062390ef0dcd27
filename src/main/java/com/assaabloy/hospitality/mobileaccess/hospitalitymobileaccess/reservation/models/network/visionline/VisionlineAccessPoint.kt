/*
 * Gson model of an access point that converts itself into the domain AccessPoint, always with the
 * GUEST door category.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline

import com.google.gson.annotations.SerializedName

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Location
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.AccessPoint
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.DoorCategory

data class VisionlineAccessPoint(
    @SerializedName("id")
    var id: Int?,
    @SerializedName("name")
    var name: String,
    @SerializedName("location")
    var location: Location?
) {
    /**
     * id.toString() gives "42" for 42 but the text "null" when id is null; location is passed
     * through as is.
     */
    fun mapToDomainAccessPoint(): AccessPoint =
        AccessPoint(id.toString(), name, DoorCategory.GUEST, location)
}

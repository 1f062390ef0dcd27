/*
 * Gson model of an assigned access point that converts itself into the domain AssignedAccessPoint.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline

import com.google.gson.annotations.SerializedName

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.AssignedAccessPoint

data class VisionlineAssignedAccessPoint(
    @SerializedName("id")
    var id: Int?,
    @SerializedName("name")
    var name: String,
    @SerializedName("category")
    var category: VisionlineDoorCategory?
) {
    /**
     * A null category stays null rather than getting a default; a null id becomes the string
     * "null".
     */
    fun toAssignedAccessPoint(): AssignedAccessPoint =
        AssignedAccessPoint(id.toString(), name, category?.mapToDoorCategory()
        )
}

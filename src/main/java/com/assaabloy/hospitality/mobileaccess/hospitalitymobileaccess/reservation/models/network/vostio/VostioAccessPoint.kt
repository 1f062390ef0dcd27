/*
 * Holds a Vostio access point read by Gson from the keys id, name and type, and turns it into
 * either domain access-point model, each taking its category from mapToDoorCategory.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.vostio

import com.google.gson.annotations.SerializedName
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.AccessPoint
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.AssignedAccessPoint

data class VostioAccessPoint (

    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val doorType: VostioDoorType

){
    /**
     * The fourth AccessPoint argument is always null here.
     */
    fun toAccessPoint() = AccessPoint(id,name, doorType.mapToDoorCategory(), null)
    fun toAssignedAccessPoint() = AssignedAccessPoint(id,name, doorType.mapToDoorCategory())
}

package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline

import L3.c_2

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.AssignedAccessPoint

data class VisionlineAssignedAccessPoint(
    @c_2("id")
    var id: Int?,
    @c_2("name")
    var name: String,
    @c_2("category")
    var category: VisionlineDoorCategory?
) {
    /**
     * A null id becomes the text "null"; a null category stays null without a default.
     */
    fun toAssignedAccessPoint(): AssignedAccessPoint =
        AssignedAccessPoint(id.toString(), name, category?.mapToDoorCategory()
        )
}

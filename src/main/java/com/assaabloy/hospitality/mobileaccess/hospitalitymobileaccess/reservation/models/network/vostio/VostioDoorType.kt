/*
 * Maps each Vostio door type onto the domain DoorCategory of the same name.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.vostio

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.DoorCategory

fun VostioDoorType.mapToDoorCategory(): DoorCategory {
    // The when has no else branch, so a new VostioDoorType stops compilation until it is mapped
    // here.
    return when (this) {
        VostioDoorType.GUEST -> DoorCategory.GUEST
        VostioDoorType.COMMON -> DoorCategory.COMMON
        VostioDoorType.ELEVATOR -> DoorCategory.ELEVATOR
        VostioDoorType.ENTRANCE -> DoorCategory.ENTRANCE
    }
}

/*
 * Maps each Visionline door category onto its domain DoorCategory.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.DoorCategory

fun VisionlineDoorCategory.mapToDoorCategory(): DoorCategory =
    when (this) {
        VisionlineDoorCategory.COMMONACCESSPOINT -> DoorCategory.COMMON
        VisionlineDoorCategory.ENTRANCEACCESSPOINT -> DoorCategory.ENTRANCE
    }

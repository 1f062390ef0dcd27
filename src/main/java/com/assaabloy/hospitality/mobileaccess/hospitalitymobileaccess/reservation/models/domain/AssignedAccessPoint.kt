/*
 * A mutable record of a door assigned to a reservation, with its category.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain

data class AssignedAccessPoint(
    var id: String?,
    var name: String,
    var category: DoorCategory?
)

/*
 * Describes a door a reservation can open, with an optional id, category and location.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Location

data class AccessPoint(
    val id: String?,
    val name: String,
    val doorType: DoorCategory?,
    val location: Location?
)

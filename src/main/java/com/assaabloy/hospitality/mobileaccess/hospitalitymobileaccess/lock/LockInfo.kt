/*
 * Holds one lock's battery level with its door, room and card identifiers.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock

import app.model.StatusLevel

data class LockInfo (
    val batteryStatus: StatusLevel,
    val doorId: String?,
    val roomNumber: String?,
    val cardNumber: String?
)

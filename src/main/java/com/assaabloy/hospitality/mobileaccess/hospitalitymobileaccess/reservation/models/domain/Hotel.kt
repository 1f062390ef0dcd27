/*
 * Holds a hotel's contact details, check-in settings and feature flags, and turns the check-in
 * opening lead time into milliseconds.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline.CheckIn
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline.DeepLink

data class Hotel(
    val address: List<String>?,
    val imageName: String?,
    val phone: String,
    val website: String,
    val name: String,
    val email: String,
    val checkIn: CheckIn?,
    val id: String,
    val physicalCheckIn: Boolean,
    val conversationsEnabled: Boolean,
    val deepLinks: List<DeepLink>?
) {
    val timeBeforeCheckInOpens: Long
        get() {
            // Without a time unit the open value is taken as milliseconds
            val unit = checkIn?.unit
            return if (unit != null) {
                // The open value is scaled from the given unit; for example, 2 with an hours unit
                // gives 7,200,000.
                unit.toMillis(checkIn!!.open.toLong())
            } else {
                // A null checkIn throws here, so a Hotel used for timing must have one set.
                checkIn?.open!!.toLong()
            }
        }
}

/*
 * Holds a check-in time as text, an integer open value and an optional TimeUnit.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline

import java.util.concurrent.TimeUnit

data class CheckIn(
    val time: String,
    val open: Int,
    val unit: TimeUnit?
)

/*
 * Carries a file name, its type, its content type and its content as a string.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline

data class Resource(
    val filename: String,
    val type: String,
    val contentType: String,
    val content: String
)

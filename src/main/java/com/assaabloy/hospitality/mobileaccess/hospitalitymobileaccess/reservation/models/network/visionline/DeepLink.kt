package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline

import L3.c_2

/**
 * A plain class, not a data class: equality and toString use identity.
 */
class DeepLink(
    @c_2("id")
    var id: String,
    @c_2("name")
    var name: String,
    @c_2("link")
    var link: String,
    @c_2("logoFileName")
    var logoFileName: String?
)

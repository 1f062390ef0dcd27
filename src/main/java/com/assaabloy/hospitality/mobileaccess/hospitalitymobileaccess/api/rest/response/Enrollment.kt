package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response

import L3.c_2

/**
 * Both fields are non-null, so each must be present when this is built.
 */
data class Enrollment(
        @c_2("guestId")
        val guestId: String,

        @c_2("invitationCode")
        val invitationCode: String)

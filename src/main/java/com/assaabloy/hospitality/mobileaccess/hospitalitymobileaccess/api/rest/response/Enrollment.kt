/*
 * Carries a guest id and invitation code, read by Gson from same-named JSON fields.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response

import com.google.gson.annotations.SerializedName

data class Enrollment(
        @SerializedName("guestId")
        val guestId: String,

        @SerializedName("invitationCode")
        val invitationCode: String)

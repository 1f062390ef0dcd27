/*
 * Gson model for a deep link with an id, name and link, plus a logoFileName that may be null.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline

import com.google.gson.annotations.SerializedName

class DeepLink(
    @SerializedName("id")
    var id: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("link")
    var link: String,
    @SerializedName("logoFileName")
    var logoFileName: String?
)

/*
 * Carries one door's battery status to the server; the Gson annotations fix the JSON field names
 * sent.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock

import com.google.gson.annotations.SerializedName

class DoorBatteryReport (
    @SerializedName("accessPointId")
    private val accessPointId: Int,
    @SerializedName("name")
    private val name: String,
    @SerializedName("batteryStatus")
    private val batteryStatus: String
)

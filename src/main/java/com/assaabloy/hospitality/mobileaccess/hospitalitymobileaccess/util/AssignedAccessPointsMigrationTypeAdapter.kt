/*
 * Migrates reservation JSON from an older shape. On read, a "commonAccess" array of names is
 * rewritten in place into an "assignedAccessPoints" array of objects. On write, the tree is passed
 * to the base class unchanged.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.DoorCategory
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class AssignedAccessPointsMigrationTypeAdapter : CustomizedTypeAdapterFactory<Reservation?>(
  Reservation::class.java
) {
  override fun afterRead(deserialized: JsonElement) {
    val reservationJsonObject = deserialized.asJsonObject

    val currentCommonAccessJsonArray = reservationJsonObject.getAsJsonArray("commonAccess")

    if (currentCommonAccessJsonArray != null) {
      val assignedAccessPointsJsonArray = JsonArray()

      // Each name becomes an object with id -1 and the COMMON category; for example, ["Pool"]
      // becomes [{"id":-1,"name":"Pool","category":COMMON's doorCategory}]. JSON without
      // commonAccess is left untouched.
      currentCommonAccessJsonArray.forEach {
        assignedAccessPointsJsonArray.add(
          JsonObject().apply {
            addProperty("id", -1)
            addProperty("name", it.asString)
            addProperty("category", DoorCategory.COMMON.doorCategory)
          }
        )
      }

      reservationJsonObject.remove("commonAccess")
      reservationJsonObject.add("assignedAccessPoints", assignedAccessPointsJsonArray)
    }
  }

  override fun beforeWrite(reservation: Reservation?, toSerialize: JsonElement) {
    super.beforeWrite(reservation, toSerialize)
  }
}

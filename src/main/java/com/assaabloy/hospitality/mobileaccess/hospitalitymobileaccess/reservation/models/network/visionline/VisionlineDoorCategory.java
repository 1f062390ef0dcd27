/*
 * Maps the two door category strings found in network JSON onto enum constants. Gson reads the
 * SerializedName values, so "COMMON-ACCESS-POINT" in JSON parses to COMMONACCESSPOINT.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

public enum VisionlineDoorCategory {
    @SerializedName("COMMON-ACCESS-POINT")
    COMMONACCESSPOINT("COMMON-ACCESS-POINT"),
    @SerializedName("ENTRANCE-ACCESS-POINT")
    ENTRANCEACCESSPOINT("ENTRANCE-ACCESS-POINT");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String doorCategory;

    VisionlineDoorCategory(String doorCategory) {
        this.doorCategory = doorCategory;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getDoorCategory() {
        return doorCategory;
    }
}

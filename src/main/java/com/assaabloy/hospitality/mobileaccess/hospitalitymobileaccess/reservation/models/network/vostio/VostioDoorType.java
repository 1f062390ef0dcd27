/*
 * Lists four door types for network models, each holding a string equal to its name. The constant
 * order differs from DoorCategory, so ordinals don't line up between the two enums.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.vostio;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VostioDoorType {
    GUEST("GUEST"),
    COMMON("COMMON"),
    ELEVATOR("ELEVATOR"),
    ENTRANCE("ENTRANCE");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String type;

    VostioDoorType(String type) {
        this.type = type;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getType() {
        return type;
    }
}

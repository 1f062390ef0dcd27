/*
 * Defines the four domain door categories, each holding a string equal to its constant name.
 * getEntries returns an EnumEntries list that is built once from values() and shared by every
 * caller.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DoorCategory {
    GUEST("GUEST"),
    COMMON("COMMON"),
    ENTRANCE("ENTRANCE"),
    ELEVATOR("ELEVATOR");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String doorCategory;

    DoorCategory(String doorCategory) {
        this.doorCategory = doorCategory;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getDoorCategory() {
        return doorCategory;
    }
}

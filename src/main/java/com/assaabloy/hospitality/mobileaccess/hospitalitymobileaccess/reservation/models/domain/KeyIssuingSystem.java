/*
 * Lists the two key issuing systems. getEntries exposes them as an EnumEntries list that is cached
 * once from values().
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum KeyIssuingSystem {
    VOSTIO,
    VISIONLINE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

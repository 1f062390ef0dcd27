package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

/**
 * Key states reported for an assignment. Reordering changes ordinal() and compareTo results. ERROR
 * and INTERIM_ERROR share a description, so only their names tell them apart.
 */
public enum KeyState {
    /**
     * Access point for guest has not been chosen.
     */
    ACCESS_POINT_NOT_ALLOCATED,
    /**
     * Key not requested yet.
     */
    NOT_REQUESTED,

    /**
     * Key request is not allowed.
     */
    NOT_ALLOWED,

    /**
     * Check in has been requested by guest
     */
    CHECKIN_REQUESTED,

    /**
     * Key process has been initiated
     */
    INITIATED,

    /**
     * Mobile key has been requested
     */
    REQUESTED,

    /**
     * Key is available for the app to retrieve
     */
    ISSUED,

    /**
     * Key has been retrieved by the app and stored on device
     */
    DELIVERED,

    /**
     * Key has been used at least once to access a room or area
     */
    USED,

    /**
     * Assignment has been cancelled
     */
    REVOKED,

    /**
     * An error occurred requesting, delivering or using the key
     */
    ERROR,

    /**
     * An error occurred requesting, delivering or using the key
     */
    INTERIM_ERROR,

    /**
     * Key state is invalid
     */
    INVALID,
}

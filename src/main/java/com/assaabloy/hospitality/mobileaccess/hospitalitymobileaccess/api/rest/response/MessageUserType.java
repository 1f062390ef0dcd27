/*
 * Three kinds of message entry; any switch over this type must cover GUEST, OPERATOR and DATE.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

public enum MessageUserType {
    GUEST,
    OPERATOR,
    DATE
}

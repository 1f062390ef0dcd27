/*
 * Gson-mapped pair of message indexes, one for the guest side and one for the operator side, under
 * the JSON names guest and operator; each side can be changed through its setter.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class LastSeenMessageIndex {

    @SerializedName("guest")
    private int guest;

    @SerializedName("operator")
    private int operator;

    public LastSeenMessageIndex(final int guest, final int operator) {
        this.guest = guest;
        this.operator = operator;
    }

    public int getGuest() {
        return guest;
    }

    public int getOperator() {
        return operator;
    }

    public void setGuest(final int guest) {
        this.guest = guest;
    }

    public void setOperator(final int operator) {
        this.operator = operator;
    }
}

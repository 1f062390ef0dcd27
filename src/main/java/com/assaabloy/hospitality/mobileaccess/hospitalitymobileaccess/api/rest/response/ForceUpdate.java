package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

/**
 * Single flag, returned exactly as constructed.
 */
@SuppressWarnings("unused")
public class ForceUpdate {

    private boolean update;

    public ForceUpdate(final boolean update) {
        this.update = update;
    }

    public boolean isForceUpdateRequired() {
        return update;
    }
}

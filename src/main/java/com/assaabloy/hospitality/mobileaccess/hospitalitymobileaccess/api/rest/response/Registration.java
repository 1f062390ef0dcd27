/*
 * Holds a guest id, a token and an app instance id, set once in the constructor and exposed
 * through getters with no setters.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

@SuppressWarnings("unused")
public class Registration {

    private String guestId;
    private String token;
    private String appInstanceId;

    public Registration(final String guestId, final String token, final String appInstanceId) {
        this.guestId = guestId;
        this.token = token;
        this.appInstanceId = appInstanceId;
    }

    public String getAppInstanceId() {
        return appInstanceId;
    }

    public String getGuestId() {
        return guestId;
    }

    public String getToken() {
        return token;
    }
}

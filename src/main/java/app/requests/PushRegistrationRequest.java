package app.requests;

import json.JsonName;

/**
 * Body pairing a push UID with the device name.
 */
public class PushRegistrationRequest {

    @JsonName("pushUID")
    private final String pushUID;
    @JsonName("deviceName")
    private final String deviceName;

    public PushRegistrationRequest(String pushUID, String deviceName) {
        this.pushUID = pushUID;
        this.deviceName = deviceName;
    }
}

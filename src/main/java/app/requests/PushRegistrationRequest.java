/*
 * Gson request body pairing a push identifier with a device name, serialized under the keys
 * pushUID and deviceName.
 */
package app.requests;

import com.google.gson.annotations.SerializedName;

public class PushRegistrationRequest {

    @SerializedName("pushUID")
    private final String pushUID;
    @SerializedName("deviceName")
    private final String deviceName;

    public PushRegistrationRequest(String pushUID, String deviceName) {
        this.pushUID = pushUID;
        this.deviceName = deviceName;
    }
}

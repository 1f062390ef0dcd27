/*
 * Gson request body for enrolling a user's device, sending fixed platform, application and
 * accommodation values alongside the caller's email and device name.
 */
package app.requests;

import com.google.gson.annotations.SerializedName;

public class UserEnrollmentRequest {

    @SerializedName("platform")
    private final String platform = "ANDROID";
    @SerializedName("applicationId")
    private final String applicationId = "GENERIC";
    @SerializedName("applicationVersion")
    private final String applicationVersion = "4.15.1";
    @SerializedName("accommodationType")
    private final String accommodationType = "HOTEL";
    /**
     * The email is serialized under the JSON key "reference", not "userEmail".
     */
    @SerializedName("reference")
    private final String userEmail;
    @SerializedName("deviceName")
    private final String deviceName;

    public UserEnrollmentRequest(String userEmail, String deviceName) {
        this.userEmail  = userEmail;
        this.deviceName = deviceName;
    }
}

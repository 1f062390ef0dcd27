package app.requests;

import json.JsonName;

/**
 * Enrollment body with fixed platform and application fields.
 */
public class UserEnrollmentRequest {

    @JsonName("platform")
    private final String platform = "ANDROID";
    @JsonName("applicationId")
    private final String applicationId = "GENERIC";
    @JsonName("applicationVersion")
    private final String applicationVersion = "4.15.1";
    @JsonName("accommodationType")
    private final String accommodationType = "HOTEL";
    /**
     * The email is sent under the JSON key "reference", not the field name.
     */
    @JsonName("reference")
    private final String userEmail;
    @JsonName("deviceName")
    private final String deviceName;

    public UserEnrollmentRequest(String userEmail, String deviceName) {
        this.userEmail  = userEmail;
        this.deviceName = deviceName;
    }
}

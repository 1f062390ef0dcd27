/*
 * Gson request body for accepting the EULA. Every request sends the same fixed platform,
 * application id, application version and accommodation type, while the caller supplies only the
 * EULA and privacy-policy versions.
 */
package app.requests;

import com.google.gson.annotations.SerializedName;

public class EulaAcceptRequest {

    @SerializedName("platform")
    private final String platform = "ANDROID";
    @SerializedName("applicationId")
    private final String applicationId = "GENERIC";
    @SerializedName("applicationVersion")
    private final String applicationVersion = "4.15.1";
    @SerializedName("accommodationType")
    private final String accommodationType = "HOTEL";
    @SerializedName("eulaVersion")
    private final String eulaVersion;
    @SerializedName("privacyPolicyVersion")
    private final String privacyPolicyVersion;

    public EulaAcceptRequest(String eulaVersion, String privacyPolicyVersion) {
        this.eulaVersion = eulaVersion;
        this.privacyPolicyVersion = privacyPolicyVersion;
    }
}

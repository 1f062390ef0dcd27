package app.requests;

import json.JsonName;

/**
 * Body for EULA acceptance. The platform, application and accommodation fields are fixed. Only the
 * two versions vary.
 */
public class EulaAcceptRequest {

    @JsonName("platform")
    private final String platform = "ANDROID";
    @JsonName("applicationId")
    private final String applicationId = "GENERIC";
    @JsonName("applicationVersion")
    private final String applicationVersion = "4.15.1";
    @JsonName("accommodationType")
    private final String accommodationType = "HOTEL";
    @JsonName("eulaVersion")
    private final String eulaVersion;
    @JsonName("privacyPolicyVersion")
    private final String privacyPolicyVersion;

    public EulaAcceptRequest(String eulaVersion, String privacyPolicyVersion) {
        this.eulaVersion = eulaVersion;
        this.privacyPolicyVersion = privacyPolicyVersion;
    }
}

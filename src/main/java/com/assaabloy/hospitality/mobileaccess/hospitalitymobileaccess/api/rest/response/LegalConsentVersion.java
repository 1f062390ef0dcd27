/*
 * Gson-mapped pair of version strings, one for the EULA and one for the privacy policy, under the
 * JSON names eulaVersion and privacyPolicyVersion; there are no setters.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

import com.google.gson.annotations.SerializedName;

public class LegalConsentVersion {

    @SerializedName("eulaVersion")
    private String eulaVersion;

    @SerializedName("privacyPolicyVersion")
    private String privacyPolicyVersion;

    public LegalConsentVersion(final String eulaVersion, final String privacyPolicyVersion) {
        this.eulaVersion = eulaVersion;
        this.privacyPolicyVersion = privacyPolicyVersion;
    }

    public String getEulaVersion() {
        return eulaVersion;
    }

    public String getPrivacyPolicyVersion() {
        return privacyPolicyVersion;
    }
}

package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

import L3.c_2;

/**
 * Holds the EULA and privacy policy version strings exactly as passed, with no checks.
 */
public class LegalConsentVersion {

    @c_2("eulaVersion")
    private String eulaVersion;

    @c_2("privacyPolicyVersion")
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

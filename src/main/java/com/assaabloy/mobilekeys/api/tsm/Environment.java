/*
 * Describes a backend environment as a parsed base URL, display name, numeric code and certificate
 * pin. Two preset instances and the NONE placeholder use the protected constructor, which only
 * stores values; the public constructor, for custom environments, fixes the code at 4 and rejects
 * an empty URL, an empty pin or a pin without a sha256/ or sha1/ prefix.
 */
package com.assaabloy.mobilekeys.api.tsm;

import com.assaabloy.mobilekeys.common.tools.StringUtils;

import http.ParsedUrl;

import strings.MessageFormatter;

/**
 * Specifies the available environments.
 */
public class Environment {
    public static final int CUSTOM_ENVIRONMENT_CODE = 4;

    /**
     * Presets carry an empty pin and skip validation, because they go through the protected
     * constructor.
     */
    public static final Environment PROD = new Environment("https://transport.vendor.example/TransportService/", "Prod", 0, "");
    public static final Environment INTEGRATION = new Environment("https://staging-transport.vendor.example/TransportService/", "Staging", 5, "");

    public static final Environment NONE = new Environment("", "", -1, "");

    private final int code;
    private final String displayName;
    private final ParsedUrl url;
    private final String publicKey;

    protected Environment(String url, String displayName, int code, String publicKey) {
        this.url = ParsedUrl.parse(url);
        this.displayName = displayName;
        this.code = code;
        this.publicKey = publicKey;
    }

    /**
     * Public constructor to allow custom environments to be set.
     * @param url Base URL of the environment.
     * @param displayName Friendly name to display.
     * @param publicKey Certificate pin, starting with 'sha256/' or 'sha1/'.
     */
    public Environment(String url, String displayName, String publicKey) {
        // The delegating call must come first, so the URL is parsed and all fields are set before
        // any check below can throw.
        this(url, displayName, CUSTOM_ENVIRONMENT_CODE, publicKey);

        if (StringUtils.isEmpty(url)) {
            throw new IllegalArgumentException("URL is malformed");
        }
        if (StringUtils.isEmpty(publicKey)) {
            throw new IllegalArgumentException("Public key cannot be null or empty");
        }
        // For example "sha256/abc" passes, while "md5/abc" throws with the offending pin appended
        // to the message.
        if (!publicKey.startsWith("sha256/") && !publicKey.startsWith("sha1/")) {
            throw new IllegalArgumentException(MessageFormatter.format("pins must start with 'sha256/' or 'sha1/' (see OKHttp's CertificatePinner): ", publicKey));
        }
    }

    public int code() {
        return code;
    }

    public String displayName() {
        return displayName;
    }

    public String host() {
        return url.host();
    }

    public String publicKey() {
        return publicKey;
    }

    public String url() {
        return url.toString();
    }
}

package app.model;

/**
 * Defines error domains that errors come from.
 */
public enum ErrorDomain {
    /**
     * Api returned error.
     */
    AAHMA_API,

    /**
     * Server returned error.
     */
    SERVER,

    /**
     * Errors originated from underlying mobile keys stack.
     */
    MOBILE_KEYS

}

/*
 * Checked exception carrying an error code, with or without a message; no cause is attached, so
 * getCause returns null unless initCause is called.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors;

import app.errors.ErrorCode;

public class RestClientException extends Exception {

    private final ErrorCode errorCode;

    public RestClientException(final ErrorCode organizationMissing) {
        this.errorCode = organizationMissing;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public RestClientException(final ErrorCode errorCode, final String message) {
        super(message);
        this.errorCode = errorCode;
    }
}

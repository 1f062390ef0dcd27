/*
 * Checked exception that wraps a cause together with an error domain and an error code; only the
 * code is readable from outside, through getErrorCode.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error;

import app.model.ErrorCode;
import app.model.ErrorDomain;

public class HMAException extends Exception {

    private final ErrorDomain domain;
    private final ErrorCode errorCode;

    public HMAException(final ErrorDomain domain, final ErrorCode errorCode, final Throwable throwable) {
        super(throwable);
        this.domain = domain;
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}

/*
 * Collects domain, code and cause through chainable setters that each return the same builder,
 * then build() passes them to the HMAException constructor; any field left unset is passed as
 * null.
 */
package app.model;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;

/**
 * Represents builder for {@link HMAException} instances.
 */
public class HMAExceptionBuilder {

    private ErrorDomain errorDomain;
    private ErrorCode errorCode;
    private Throwable error;

    public HMAException build() {

        // build() does not reset the fields, so calling it again creates another exception with
        // the same values.
        return new HMAException(errorDomain, errorCode, error);
    }

    public HMAExceptionBuilder setErrorDomain(ErrorDomain errorDomain) {

        this.errorDomain = errorDomain;
        return this;
    }

    public HMAExceptionBuilder setError(Throwable error) {

        this.error = error;
        return this;
    }

    public HMAExceptionBuilder setErrorCode(ErrorCode errorCode) {

        this.errorCode = errorCode;
        return this;
    }
}

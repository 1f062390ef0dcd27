/*
 * Turns server error codes, mobile keys SDK exceptions and REST client exceptions into
 * HMAException values carrying an error domain and an app-level ErrorCode. Each public factory
 * picks the domain, translates the code through one of two static tables, and builds the exception
 * with HMAExceptionBuilder. Raw server codes and REST client errors share the SERVER domain and
 * the server table, while mobile keys errors get the MOBILE_KEYS domain. Any code absent from its
 * table becomes UNKNOWN.
 */
package app.model;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException;
import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode;
import com.assaabloy.mobilekeys.api.MobileKeysException;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class for error handling.
 */
public abstract class ErrorConverter {

    /**
     * Maps each listed server code to the app code of the same name, with one exception at
     * SERVER_COMMUNICATION; it is filled once in a static initializer and only read afterward.
     */
    private static final Map<app.errors.ErrorCode,
            ErrorCode>
            SERVER_ERROR_CONVERT_MAP = new HashMap<
            app.errors.ErrorCode,
            ErrorCode>() {
        {
            put(app.errors.ErrorCode.NETWORK,
                    ErrorCode.NETWORK);
            put(app.errors.ErrorCode.CHECK_IN_CLOSED,
                    ErrorCode.CHECK_IN_CLOSED);
            put(app.errors.ErrorCode.FORBIDDEN,
                    ErrorCode.FORBIDDEN);
            put(app.errors.ErrorCode.DEVICE_NOT_ENROLLED,
                    ErrorCode.DEVICE_NOT_ENROLLED);
            put(app.errors.ErrorCode.OPERATION_CANCELLED,
                    ErrorCode.OPERATION_CANCELLED);
            put(app.errors.ErrorCode.RESERVATION_NOT_UPDATABLE,
                    ErrorCode.RESERVATION_NOT_UPDATABLE);
            put(app.errors.ErrorCode.RESOURCE_NOT_FOUND,
                    ErrorCode.RESOURCE_NOT_FOUND);
            put(app.errors.ErrorCode.RESPONSE_CONVERSION,
                    ErrorCode.RESPONSE_CONVERSION);
            // The only entry whose name changes, so it shares SERVER_COMMUNICATION_FAILED with the
            // mobile keys SERVER_UNREACHABLE entry.
            put(app.errors.ErrorCode.SERVER_COMMUNICATION,
                    ErrorCode.SERVER_COMMUNICATION_FAILED);
            put(app.errors.ErrorCode.SERVER_UNAVAILABLE,
                    ErrorCode.SERVER_UNAVAILABLE);
            put(app.errors.ErrorCode.TIMEOUT,
                    ErrorCode.TIMEOUT);
            put(app.errors.ErrorCode.TIMEOUT_EMAIL_VERIFICATION,
                    ErrorCode.TIMEOUT_EMAIL_VERIFICATION);
            put(app.errors.ErrorCode.UNAUTHORIZED,
                    ErrorCode.UNAUTHORIZED);
            put(app.errors.ErrorCode.UNSUPPORTED_MEDIA_TYPE,
                    ErrorCode.UNSUPPORTED_MEDIA_TYPE);
            put(app.errors.ErrorCode.NOT_ACCEPTABLE,
                    ErrorCode.NOT_ACCEPTABLE);
            put(app.errors.ErrorCode.GUEST_NOT_FOUND,
                    ErrorCode.GUEST_NOT_FOUND);
            put(app.errors.ErrorCode.INSTANCE_NOT_FOUND,
                    ErrorCode.INSTANCE_NOT_FOUND);
            // Listed explicitly, although convertServerError would return UNKNOWN for an absent
            // key anyway.
            put(app.errors.ErrorCode.UNKNOWN,
                    ErrorCode.UNKNOWN);
            put(app.errors.ErrorCode.REGISTRATION_LIMIT_REACHED,
                    ErrorCode.REGISTRATION_LIMIT_REACHED);
            put(app.errors.ErrorCode.UNPROCESSABLE_ENTITY,
                    ErrorCode.UNPROCESSABLE_ENTITY);
            put(app.errors.ErrorCode.GUEST_RESTRICTED,
                    ErrorCode.GUEST_RESTRICTED);
        }
    };

    /**
     * Mobile keys codes not listed here, and null, fall through to UNKNOWN in
     * convertLorvoTorError.
     */
    private static final Map<MobileKeysApiErrorCode, ErrorCode>
            MOBILE_KEYS_ERROR_CONVERT_MAP = new HashMap<MobileKeysApiErrorCode, ErrorCode>() {
        {
            put(MobileKeysApiErrorCode.ENDPOINT_NOT_SETUP,
                    ErrorCode.ENDPOINT_ERROR);
            // Maps to the same app code as the server-side SERVER_COMMUNICATION, so callers see
            // one code for both sources while the domain still tells them apart.
            put(MobileKeysApiErrorCode.SERVER_UNREACHABLE,
                    ErrorCode.SERVER_COMMUNICATION_FAILED);
            put(MobileKeysApiErrorCode.SDK_BUSY,
                    ErrorCode.API_IS_BUSY);
            put(MobileKeysApiErrorCode.DEVICE_NOT_ELIGIBLE,
                    ErrorCode.DEVICE_NOT_ELIGIBLE);
            put(MobileKeysApiErrorCode.DEVICE_SETUP_FAILED,
                    ErrorCode.DEVICE_SETUP_FAILED);
            put(MobileKeysApiErrorCode.INVALID_INVITATION_CODE,
                    ErrorCode.INVALID_INVITATION_CODE);
            put(MobileKeysApiErrorCode.INTERNAL_ERROR,
                    ErrorCode.INTERNAL_ERROR);
        }
    };

    /**
     * Creates HMAException from server error code.
     *
     * @param serverErrorCode server error code.
     * @return HMAException from server error code.
     */
    public static HMAException fromServerError(app.errors.ErrorCode serverErrorCode) {

        // No cause is attached here, so the exception carries only domain and code; a null
        // serverErrorCode yields UNKNOWN.
        return new HMAExceptionBuilder()
                .setErrorDomain(ErrorDomain.SERVER)
                .setErrorCode(convertServerError(serverErrorCode))
                .build();
    }

    /**
     * Creates HMAException from mobile keys exception.
     *
     * @param e mobile keys exception.
     * @return HMAException derived from mobile keys exception.
     */
    public static HMAException fromLorvoTorException(MobileKeysException e) {

        // e must be non-null because its code is read directly, and it is kept as the cause; for
        // example, a SDK_BUSY code gives domain MOBILE_KEYS and code API_IS_BUSY.
        return new HMAExceptionBuilder()
                .setErrorDomain(ErrorDomain.MOBILE_KEYS)
                .setErrorCode(convertLorvoTorError(e.getErrorCode()))
                .setError(e)
                .build();
    }

    /**
     * Creates HMAException from rest client exception.
     *
     * @param e rest client exception.
     * @return HMAException from rest client exception.
     */
    public static HMAException fromRestClientException(RestClientException e) {

        // Shares the server table with fromServerError, so a REST failure and a raw server code
        // with the same value give the same ErrorCode; e is kept as the cause.
        return new HMAExceptionBuilder()
                .setErrorDomain(ErrorDomain.SERVER)
                .setErrorCode(convertServerError(e.getErrorCode()))
                .setError(e)
                .build();
    }

    private static ErrorCode convertServerError(app.errors.ErrorCode serverErrorCode) {

        // The containsKey check makes absent keys, and a null key which HashMap accepts for
        // lookup, fall back to UNKNOWN instead of returning null.
        if (SERVER_ERROR_CONVERT_MAP.containsKey(serverErrorCode)) {
            return SERVER_ERROR_CONVERT_MAP.get(serverErrorCode);
        } else {
            return ErrorCode.UNKNOWN;
        }
    }

    private static ErrorCode convertLorvoTorError(MobileKeysApiErrorCode code) {

        // Example: INTERNAL_ERROR maps to INTERNAL_ERROR, while any SDK code with no entry drops
        // to the else branch.
        if (MOBILE_KEYS_ERROR_CONVERT_MAP.containsKey(code)) {
            return MOBILE_KEYS_ERROR_CONVERT_MAP.get(code);
        } else {
            return ErrorCode.UNKNOWN;
        }
    }
}

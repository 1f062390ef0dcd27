/*
 * Maps an ErrorResponse's HTTP status to an ErrorCode and wraps it, with the response's error
 * text, in a RestClientException. createException rebuilds the status table on each call before
 * resolving, so resolveStatusCode depends on initStatusCodes having run first. Status 400 or 403
 * with error "GUEST-RESTRICTED" is redirected to the synthetic key 1, and statuses without an
 * entry give UNKNOWN.
 */
package app.errors;

import api.ErrorResponse;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException;

import java.util.HashMap;

public class HttpStatusExceptionMapper {

    private HashMap<Integer, ErrorCode> statusCodes;

    private ErrorCode resolveStatusCode(ErrorResponse errorResponse) {
        int code = errorResponse.getStatus();
        // Example: 403 with "GUEST-RESTRICTED" becomes key 1 and resolves to GUEST_RESTRICTED. A
        // 400 with any other error stays 400, which has no entry, so it yields UNKNOWN.
        if (code == 400 || code == 403) {
            // a restricted guest gets its own lookup key instead of the HTTP status
            if (errorResponse.getError().equals("GUEST-RESTRICTED")) {
                code = 1;
            }
        } else {
            code = errorResponse.getStatus();
        }
        ErrorCode errorCode = statusCodes.get(code);
        if (errorCode == null) {
            errorCode = ErrorCode.UNKNOWN;
        }
        return errorCode;
    }

    private void initStatusCodes() {
        statusCodes = new HashMap<>();
        statusCodes.put(401, ErrorCode.UNAUTHORIZED);
        statusCodes.put(403, ErrorCode.FORBIDDEN);
        statusCodes.put(404, ErrorCode.RESOURCE_NOT_FOUND);
        statusCodes.put(406, ErrorCode.NOT_ACCEPTABLE);
        statusCodes.put(408, ErrorCode.TIMEOUT);
        statusCodes.put(415, ErrorCode.UNSUPPORTED_MEDIA_TYPE);
        statusCodes.put(422, ErrorCode.UNPROCESSABLE_ENTITY);
        statusCodes.put(429, ErrorCode.REGISTRATION_LIMIT_REACHED);
        statusCodes.put(503, ErrorCode.SERVER_UNAVAILABLE);
        // Key 1 is not an HTTP status; it is reached only through the GUEST-RESTRICTED branch in
        // resolveStatusCode.
        statusCodes.put(1, ErrorCode.GUEST_RESTRICTED);
    }

    public RestClientException createException(ErrorResponse errorResponse) {
        initStatusCodes();
        return new RestClientException(resolveStatusCode(errorResponse), errorResponse.getError());
    }
}

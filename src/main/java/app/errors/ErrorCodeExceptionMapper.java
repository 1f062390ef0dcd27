/*
 * Turns a server error string plus an optional details map into a RestClientException. The string
 * is looked up in a fixed table of known codes, falling back to ErrorCode.UNKNOWN. The message is
 * taken from the map's "message" entry when that entry is a String, and is empty otherwise.
 */
package app.errors;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException;

import java.util.HashMap;
import java.util.Map;

public class ErrorCodeExceptionMapper {

    /**
     * Keys are the exact error strings and lookups are case-sensitive, so "pending" resolves to
     * UNKNOWN.
     */
    private static final Map<String, ErrorCode> errorCodes =  new HashMap() {
        {
            put("RESERVATION-NOT-UPDATABLE", ErrorCode.RESERVATION_NOT_UPDATABLE);
            put("COMMUNICATION-ERROR", ErrorCode.SERVER_COMMUNICATION);
            put("NOT-ENROLLED", ErrorCode.DEVICE_NOT_ENROLLED);
            put("CHECK-IN-CLOSED", ErrorCode.CHECK_IN_CLOSED);
            put("PENDING", ErrorCode.RESOURCE_PENDING);
            put("GUEST-NOT-FOUND", ErrorCode.GUEST_NOT_FOUND);
            put("INSTANCE-NOT-FOUND", ErrorCode.INSTANCE_NOT_FOUND);
            put("GUEST-RESTRICTED", ErrorCode.GUEST_RESTRICTED);
            put("REGISTRATION-LIMIT-REACHED", ErrorCode.REGISTRATION_LIMIT_REACHED);
        }
    };

    private static ErrorCode resolveErrorCode(String errorCode) {
        if (errorCodes.containsKey(errorCode)) {
            return errorCodes.get(errorCode);
        }
        return ErrorCode.UNKNOWN;
    }

    /**
     * A null map, a missing entry or a non-String value such as a number all give an empty string
     * rather than null.
     */
    private String extractMessage(Map details) {
        if (details!=null && details.get("message")!=null && details.get("message") instanceof String) {
            return details.get("message").toString();
        }
        return "";
    }

    public RestClientException createException(String errorCode, Map details) {
        return new RestClientException(resolveErrorCode(errorCode), extractMessage(details));
    }
}

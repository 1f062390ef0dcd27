package app.model;

/**
 * Defines various errors which can be thrown by the sdk.
 */
public enum ErrorCode {
    /**
     * Caused when user has tried to perform an operation but was not authorised to do so.
     */
    UNAUTHORIZED,

    /**
     * Caused when server was unavailable during a request.
     */
    SERVER_UNAVAILABLE,

    /**
     * Caused when a requested resource was not found.
     */
    RESOURCE_NOT_FOUND,

    /**
     * Caused when a server request did not respond in time.
     */
    TIMEOUT,

    /**
     * Caused when a server request to verify email did not respond in time.
     */
    TIMEOUT_EMAIL_VERIFICATION,

    /**
     * Caused by a network error.
     */
    NETWORK,

    /**
     * Caused when a server response could not be parsed.
     */
    RESPONSE_CONVERSION,

    /**
     * Caused when an operation was cancelled.
     */
    OPERATION_CANCELLED,

    /**
     * Caused when the user device is not enrolled.
     */
    DEVICE_NOT_ENROLLED,

    /**
     * Caused when check-in is closed.
     */
    CHECK_IN_CLOSED,

    /**
     * Caused when a request has been sent to update a reservation but the reservation was not
     * in updatable state.
     */
    RESERVATION_NOT_UPDATABLE,

    /**
     * Caused when the server responded with unsupported media type.
     */
    UNSUPPORTED_MEDIA_TYPE,

    /**
     * Caused when the server responded with not acceptable.
     */
    NOT_ACCEPTABLE,

    /**
     * Caused when a server request returned result indicating that a guest could not be found.
     */
    GUEST_NOT_FOUND,

    /**
     * Caused when a server request returned result indicating that a reservation/instance
     * could not be found.
     */
    INSTANCE_NOT_FOUND,

    /**
     * Caused when a server request returned result indicating that a registration limit has been
     * reached.
     */
    REGISTRATION_LIMIT_REACHED,

    /**
     * Caused when a request has been rejected due to user being restricted.
     */
    GUEST_RESTRICTED,

    /**
     * Caused when mobile keys endpoint is not set up.
     */
    ENDPOINT_ERROR,

    /**
     * Caused when mobile keys SDK is busy.
     */
    API_IS_BUSY,

    /**
     * Caused when device is not eligible for enrollment.
     */
    DEVICE_NOT_ELIGIBLE,

    /**
     * Caused when device setup has failed.
     */
    DEVICE_SETUP_FAILED,

    /**
     * Caused when an invalid invitation code is used.
     */
    INVALID_INVITATION_CODE,

    /**
     * Represents internal mobile keys error.
     */
    INTERNAL_ERROR,

    /**
     * Caused when communication with the server failed.
     */
    SERVER_COMMUNICATION_FAILED,

    /**
     * Caused when the server responded with unprocessable entity.
     */
    UNPROCESSABLE_ENTITY,

    /**
     * Represents errors that haven't been handled.
     */
    UNKNOWN,

    /**
     * Caused when the server forbids the request.
     */
    FORBIDDEN

}

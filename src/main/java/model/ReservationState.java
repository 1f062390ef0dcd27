package model;

/**
 * State of a guest reservation. The Visionline names come as the reservation's "state", the
 * Vostio names as its "keyState"; both are read with valueOf, so a constant's name must equal the
 * string the backend sends.
 */
public enum ReservationState {
    // Visionline
    NOT_READY_FOR_CHECK_IN,
    NOT_READY_FOR_KEY_ISSUING,
    WAITING_FOR_CHECK_IN,
    WAITING_FOR_CHECK_IN_SCANDIC,
    WAITING_FOR_KEY_TRANSFER_REQUEST,
    WAITING_FOR_MOBILE_APP_TO_ISSUE_KEY,
    WAITING_FOR_BACKEND_TO_ISSUE_KEY,
    WAITING_FOR_FRONT_DESK_TO_ISSUE_KEY,
    WAITING_FOR_FRONT_DESK_TO_ISSUE_KEY_IN_PERSON,
    WAITING_FOR_FRONT_DESK_TO_REISSUE_KEY_IN_PERSON,
    KEY_ISSUED,
    KEY_REVOKED,
    ERROR_WHILE_ISSUING_KEY,
    // Vostio
    REQUESTED,
    ISSUING,
    ISSUED,
    ISSUED_FAILED,
    REVOKING,
    REVOKED,
    REVOKING_FAILED
}

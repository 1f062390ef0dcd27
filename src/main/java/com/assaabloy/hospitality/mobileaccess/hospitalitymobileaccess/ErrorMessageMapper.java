/*
 * Turns an HMAException into a user-facing string resource. getErrorMessageId checks in order: a
 * missing exception or code gives the default, network-type codes pick between two no-internet
 * messages by asking AccessService whether the device is eligible, mapped codes use a static
 * table, and anything else falls back to the default. getErrorMessage resolves the chosen id with
 * error_default as fallback.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess;

import app.access.AccessService;
import app.access.ResourceUtils;
import app.model.ErrorCode;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;

import java.util.EnumMap;
import java.util.Map;

public class ErrorMessageMapper {

    /**
     * Shared by all instances and filled by every constructor; repeated puts store the same pairs
     * again, so the table does not grow.
     */
    private static final Map errorMessageIds = new EnumMap(ErrorCode.class);

    private final Context context;
    private final AccessService eligibilityChecker;

    public ErrorMessageMapper(Context context) {
        // Keeping the application context means a passed activity is not held by the mapper.
        this.context = context.getApplicationContext();
        eligibilityChecker = new AccessService(this.context);

        errorMessageIds.put(ErrorCode.DEVICE_NOT_ELIGIBLE, R.string.errorPhoneNotEligible);
        errorMessageIds.put(ErrorCode.UNAUTHORIZED, R.string.errorReservationNotFound);
        errorMessageIds.put(ErrorCode.CHECK_IN_CLOSED, R.string.check_in_closed);
        errorMessageIds.put(ErrorCode.RESERVATION_NOT_UPDATABLE, R.string.errorMissingExpectedDepartureDate);
        errorMessageIds.put(ErrorCode.REGISTRATION_LIMIT_REACHED, R.string.errorRegistrationLimitReached);
        errorMessageIds.put(ErrorCode.UNPROCESSABLE_ENTITY, R.string.errorRegisterFailed);
        errorMessageIds.put(ErrorCode.GUEST_RESTRICTED, R.string.errorGuestRestricted);
        errorMessageIds.put(ErrorCode.TIMEOUT, R.string.errorTimeout);
        errorMessageIds.put(ErrorCode.TIMEOUT_EMAIL_VERIFICATION, R.string.errorTimeoutEmail);
    }

    /**
     * Message id for network errors, chosen by the access service state.
     */
    private int getDeviceErrorMessageId() {
        if (eligibilityChecker.isEligible()) {
            return R.string.errorNoInternetNoCredentials;
        } else {
            return R.string.errorNoInternet;
        }
    }

    /**
     * Whether the error code denotes a network or server communication failure.
     */
    private static boolean isNetworkError(final ErrorCode errorCode) {
        return errorCode == ErrorCode.SERVER_COMMUNICATION_FAILED
                || errorCode == ErrorCode.NETWORK
                || errorCode == ErrorCode.SERVER_UNAVAILABLE;
    }

    public String getErrorMessage(HMAException e) {
        int stringId = getErrorMessageId(e, R.string.error_default);
        return ResourceUtils.getLocalizedResources(context).getString(stringId);
    }

    public int getErrorMessageId(HMAException e, int defaultId) {
        if (e == null || e.getErrorCode() == null) {
            return defaultId;
        } else if (isNetworkError(e.getErrorCode())) {
            return getDeviceErrorMessageId();
        } else if (errorMessageIds.containsKey(e.getErrorCode())) {
            // The stored value is an Integer resource id, unboxed here; for example TIMEOUT gives
            // errorTimeout.
            return (int) errorMessageIds.get(e.getErrorCode());
        } else {
            return defaultId;
        }
    }
}

// Stand-in for the vendor's mobile-keys SDK (not the real SDK): only the codes the app reads.
package com.assaabloy.mobilekeys.api;

public enum MobileKeysApiErrorCode {
    ENDPOINT_NOT_SETUP,
    SERVER_UNREACHABLE,
    SDK_BUSY,
    DEVICE_NOT_ELIGIBLE,
    DEVICE_SETUP_FAILED,
    INVALID_INVITATION_CODE,
    INTERNAL_ERROR
}

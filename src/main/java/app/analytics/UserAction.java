/*
 * Lists the user interactions that can be reported as analytics events. AnalyticsTracker records
 * each one under its name lowercased with Locale.US, so PULL_TO_REFRESH is sent as
 * pull_to_refresh, and renaming a constant changes the action name that gets recorded.
 */
package app.analytics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * These wrap events executed by the user that can be tracked.
 */
public enum UserAction {
    PULL_TO_REFRESH,
    BEGIN_CHECK_IN,
    REQUEST_KEY,
    ETA_DONE,
    RE_REGISTER,
    UNREGISTER,
    BLUETOOTH_DISABLED_PROMPT,
    VIEW_HOTEL_CONTACTS,
    VIEW_HOTEL_ADDRESS,
    VIEW_ACCESS_LOCATION_MAP,
    VIEW_HOTEL_MAP,
    VIEW_HOTEL_WEBSITE,
    CONTACT_HOTEL_EMAIL,
    CONTACT_HOTEL_CALL,
    CHANGED_CRASHLYTICS_SETTING,
    SHOW_ADDITIONAL_ACCESS,
    HIDE_ADDITIONAL_ACCESS,
    SKIP_ONBOARDING,
    DONE_ONBOARDING,
    DEVICE_LANGUAGE_SETTINGS,
    LANGUAGE_CHANGED,
    CONTACT_SERVICE_REQUEST,
    ADDRESS_MAP_URL_SCHEME;

    private static final EnumEntries<UserAction> entries = EnumEntriesKt.enumEntries(values());
}

package app.analytics;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;

import java.util.Locale;

/**
 * Wrapper class for the analytics tracking library.
 */
public abstract class AnalyticsTracker {

    /**
     * This stays null until initialize runs, and until then every event and screen is dropped.
     */
    private static Tracker tracker;

    private static GoogleAnalytics createTracker(Context context) {
        GoogleAnalytics tracking = GoogleAnalytics.getInstance(context);
        tracking.setLocalDispatchPeriod(1800);
        tracking.setDryRun(false);
        return tracking;
    }

    public static synchronized void initialize(Context context) {
        GoogleAnalytics trackerBuilder = createTracker(context);
        final String trackerID = "UA-00000000-0";
        tracker = trackerBuilder.newTracker(trackerID);
    }

    /**
     * Track an event labelled with the error code of an exception.
     */
    private static void trackErrorCode(String category, String action, HMAException exception) {
        // Used when the exception or its error code is null.
        String code = "UNKNOWN_ERROR_CODE";
        if (exception != null && exception.getErrorCode() != null) {
            code = exception.getErrorCode().name();
        }

        trackEvent(category, action, code);
    }

    private static void trackEvent(String category, String action, String label) {
        if (tracker != null) {
            StringBuilder str = new StringBuilder("trackEvent - category: ");
            str.append(category).append(", action: ").append(action).append(", label: ").append(label);
            tracker.send(new HitBuilders.EventBuilder()
                            .setCategory(category)
                            .setAction(action)
                            .setLabel(label)
                            .build()
            );
        }
    }

    private static void trackScreen(String screen) {
        // The static field is read once, so the null check and the call use the same instance.
        Tracker t = tracker;
        if (t != null) {
            t.send(new HitBuilders.ExceptionBuilder().setDescription(screen).build());
        }
    }

    /**
     * Log an exception with category and action info.
     *
     * @param category Category/origin of event.
     * @param action   Action associated with event.
     * @param e        Exception to track.
     */
    public static void trackException(String category, String action, Exception e) {
        // e must not be null, and a null message is reported as "no code".
        trackExceptionDetail(category, action, e, e.getLocalizedMessage());
    }

    /**
     * Log an exception with category, action and description info. Description is intended to be a
     * short additional information or some sort of error code, null values are handled.
     *
     * @param category    Category/origin of event.
     * @param action      Action associated with event.
     * @param e           Exception to track.
     * @param description Short description object
     */
    public static void trackExceptionDetail(String category, String action, Exception e, Object description) {
        final String NO_CODE = "no code";
        // String concatenation turns any description into text, so a code of 42 gives "42".
        String detail = "" + ((description != null) ? description : NO_CODE);
        // This is sent as a screen, not an event, e.g. "login:submit:IOException:no code".
        trackScreen(category + ":" + action + ":" + e.getClass().getSimpleName() + ":" + detail);
    }

    public static void trackLorvoTorSuccess(LorvoTorEvent event) {
        if (event != null) {
            // Locale.US keeps the lowercasing the same on every device, so GET_KEYS always gives
            // "get_keys". A null event is ignored.
            trackEvent("mobile_keys_event", event.name().toLowerCase(Locale.US), "SUCCESS");
        }
    }

    public static void trackLorvoTorError(LorvoTorEvent event, HMAException exception) {
        if (event != null) {
            // A null event is ignored, and a null exception is labelled UNKNOWN_ERROR_CODE.
            trackErrorCode("mobile_keys_event", event.name().toLowerCase(Locale.US), exception);
        }
    }

    /**
     * Track a Reader event with the given label.
     *
     * @param event ReaderEvent representing a connection outcome.
     * @param label A label describing the event.
     */
    public static void trackReaderEvent(ReaderEvent event, String label) {
        if (event != null) {
            trackEvent("reader_event", event.name().toLowerCase(Locale.US), label);
        }
    }

    public static void trackUserAction(UserAction userAction) {
        // Sends an empty label.
        trackUserActionWithLabel(userAction, "");
    }

    /**
     * Track an action by the user.
     *
     * @param userAction a UserAction representing the action occurring
     * @param label      a label representing any default information that give meaning to the event
     */
    public static void trackUserActionWithLabel(UserAction userAction, String label) {
        if (userAction != null) {
            trackEvent("user_action", userAction.name().toLowerCase(Locale.US), label);
        }
    }
}

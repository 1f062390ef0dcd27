package app.access;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Locale;

import org.joda.time.DateTime;

import app.analytics.AnalyticsTracker;
import app.model.PropertyType;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.Language;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.LanguageStorage;

/**
 * Handles different date time formatting features and locale specific changes
 * when displaying date.
 */
public class DateFormatter {

    private final Locale locale;
    private final String timePattern = "HH:mm";
    private final Context context;

    public DateFormatter(Context context) {
        // The locale is fixed at construction. The application context is kept so that an Activity
        // passed in is not retained.
        locale = new Locale(ResourceUtils.getLanguage(context));
        this.context = context.getApplicationContext();
    }

    /**
     * Formats date time with the given pattern.
     *
     * @param dateTime date time to be formatted
     * @param pattern  pattern for formatting
     * @return formatted date
     */
    private String formatDateOnly(DateTime dateTime, String pattern) {
        return formatWithPattern(dateTime, pattern);
    }

    public String getTimePattern() {
        // CJK languages put the am/pm marker before the hour. Otherwise 14:05 gives "2:05 PM" for
        // an English locale.
        if (isCjkLanguage()) {
            return "a h:mm";
        } else {
            return "h:mm a";
        }
    }

    public String formatDateForUser(DateTime dateTime, UserRole userRole) {
        if (PropertyType.STUDENT_LIVING.toString().equals(PropertyType.HOTEL.toString()) &&
                userRole == UserRole.GUEST) {
            return formatWithPattern(dateTime, "dd MMM YYYY");
        } else {
            return formatWithPattern(dateTime, "dd MMM YYYY") + " (" + formatTime(dateTime) + ")";
        }
    }

    public String formatTime(DateTime dateTime) {
        // The device setting chooses between the 24-hour timePattern and the 12-hour
        // getTimePattern().
        return formatShortTime(dateTime, timePattern, getTimePattern());
    }


    /**
     * Returns formatted date range.
     *
     * @param dateTimeStart start of the range
     * @param dateTimeEnd   end of the range
     * @return formatted date range
     */
    public String formatDateRange(DateTime dateTimeStart, DateTime dateTimeEnd) {
        final String datePattern = "dd MMM YYYY";

        String rangeDateBuilder = formatDateOnly(dateTimeStart, datePattern) +
                " - " +
                formatDateOnly(dateTimeEnd, datePattern);

        return rangeDateBuilder;
    }

    /**
     * Formats date to short time according to current locale and pattern.
     *
     * @param date        date to retrieve time from
     * @param format24Str short time pattern for 24 hour format
     * @param format12Str short time pattern for 12 hour format
     * @return formatted date
     */
    public String formatShortTime(DateTime date, String format24Str, String format12Str) {

        // A NullPointerException is tracked in analytics and returns "" instead of propagating.
        try {
            if (DateFormat.is24HourFormat(context)) {
                return formatWithPattern(date, format24Str);
            } else {
                return formatWithPattern(date, format12Str);
            }
        } catch (NullPointerException e) {
            AnalyticsTracker.trackException(this.getClass().getSimpleName(), "shortTimeFromDate", e);
            return "";
        }
    }

    public boolean isCjkLanguage() {
        // Reads the stored language on every call rather than using the constructor's locale.
        final LanguageStorage lang = new LanguageStorage(context);
        final String language = lang.getLanguage();

        // Compares against lowercase enum names; a null stored language gives false.
        return Language.ZH.toString().toLowerCase().equals(language) ||
                Language.KO.toString().toLowerCase().equals(language) ||
                Language.JA.toString().toLowerCase().equals(language);
    }

    /**
     * Format a given {@link org.joda.time.DateTime} with the given pattern according to
     * current locale.
     *
     * @param dateTime date time to be formatted
     * @param format   pattern for formatting. For example, "YYYY-MM-dd"
     * @return formatted date as a string
     */
    public String formatWithPattern(DateTime dateTime, String format) {

        // A null dateTime or an invalid pattern returns "" after tracking, so callers never see
        // these exceptions.
        try {
            return dateTime.toString(format, locale);
        } catch (NullPointerException | IllegalArgumentException e) {
            AnalyticsTracker.trackException(this.getClass().getSimpleName(), "stringFromDate", e);
            return "";
        }
    }
}

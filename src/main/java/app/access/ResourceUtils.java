package app.access;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.widget.TextView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.LocaleHelper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.Language;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.LanguageStorage;

import java.util.Locale;

/**
 * Resources in the language the user picked in the app (LanguageStorage), English when none was
 * picked. The several lookup names are the ones the screens call; they all give the same thing.
 */
public final class ResourceUtils {
    private static final String DEFAULT_LANGUAGE = "en";

    private ResourceUtils() {
    }

    public static String getSavedLanguage(Context context) {
        String language = new LanguageStorage(context).getLanguage();
        return language == null || language.isEmpty() ? DEFAULT_LANGUAGE : language;
    }

    public static String getLanguage(Context context) {
        return getSavedLanguage(context);
    }

    public static String getLanguageCode(Context context) {
        return getSavedLanguage(context);
    }

    /** Display name of a language code such as "en"; null for a code the app does not offer. */
    public static String getLanguageName(String languageCode) {
        for (Language language : Language.values()) {
            if (language.name().equalsIgnoreCase(languageCode)) {
                return language.getDisplayName();
            }
        }
        return null;
    }

    /** Makes the saved language the locale of the app (also for later starts, via LocaleHelper). */
    public static void applyLanguage(Context context) {
        LocaleHelper.setLocale(context, getSavedLanguage(context));
    }

    public static Resources getResources(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(getSavedLanguage(context)));
        return context.createConfigurationContext(configuration).getResources();
    }

    public static Resources getLocalizedResources(Context context) {
        return getResources(context);
    }

    public static Resources localizedResources(Context context) {
        return getResources(context);
    }

    public static Resources getResource(Context context) {
        return getResources(context);
    }

    public static Resources getLanguageResources(Context context) {
        return getResources(context);
    }

    public static Resources languageResources(Context context) {
        return getResources(context);
    }

    public static Resources resourcesFor(Context context) {
        return getResources(context);
    }

    /**
     * The typeface that the app's theme gives its text.
     */
    public static Typeface getApplicationTypeFace(Context context) {
        return new TextView(context).getTypeface();
    }

    /**
     * The name of a system typeface, or its description for any other.
     */
    public static String getTypefaceString(Typeface typeface) {
        if (Typeface.DEFAULT.equals(typeface)) return "DEFAULT";
        if (Typeface.DEFAULT_BOLD.equals(typeface)) return "DEFAULT_BOLD";
        if (Typeface.SANS_SERIF.equals(typeface)) return "SANS_SERIF";
        if (Typeface.SERIF.equals(typeface)) return "SERIF";
        if (Typeface.MONOSPACE.equals(typeface)) return "MONOSPACE";
        return String.valueOf(typeface);
    }
}

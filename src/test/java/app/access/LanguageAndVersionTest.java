/*
 * Checks two rules with Robolectric. A language stored through LocaleHelper.setLocale wins over
 * the default that is passed to wrapContext. Version compares dotted numbers segment by segment,
 * counts absent trailing segments as zero, ranks any version above null and refuses segments that
 * are not digits.
 */
package app.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.LocaleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the language choice and the consent and force-update gates rest on. */
@RunWith(RobolectricTestRunner.class)
public class LanguageAndVersionTest {

    @Test
    public void storedLanguageWinsOverTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        LocaleHelper.setLocale(context, "de");
        Context wrapped = LocaleHelper.wrapContext(context, "en");
        assertEquals("de", wrapped.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void versionsCompareBySegmentAndMissingSegmentsCountAsZero() {
        // 1.10 ranks above 1.9 because each segment is compared as a number, 10 against 9, and not
        // as text.
        assertTrue(new Version("1.10").compareTo(new Version("1.9")) > 0);
        assertEquals(0, new Version("1.2").compareTo(new Version("1.2.0")));
        assertTrue(new Version("2").compareTo(null) > 0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void lettersAreRefused() {
        new Version("1.a");
    }
}

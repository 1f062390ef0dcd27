/*
 * Launches StartActivity through the package's launcher intent and checks where it goes after the
 * splash. launch() marks BLE as present unless a test set bleMissing, asserts that the launcher
 * resolves to StartActivity and runs setup. nextScreenAfter then advances the main looper in 50 ms
 * steps until some activity is started. A fresh start reaches the about-app pager, and the pager's
 * done leads to registration. With the about-app flag cleared, registration opens directly;
 * without BLE, an error dialog shows and no screen follows.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.AboutAppViewPagerActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AppSettingsStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The launcher opens the first screen after the splash, or refuses a device without BLE. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Read by launch(); it is false by default, so a test gets a BLE-capable device unless it sets
     * this before launching, and JUnit's new instance per test keeps it from leaking.
     */
    private boolean bleMissing;


    private ActivityController<StartActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        if (!bleMissing) {
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        }
        // Resolving the launch intent checks that the manifest makes StartActivity the launcher,
        // not just that the class can be built.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(StartActivity.class, launcher).setup();
    }

    /**
     * Returns the first activity started within millis plus a 2000 ms margin, or null; for 650 the
     * loop runs with waited at 0, 50 … 2600, which is 53 passes of 50 ms on the looper clock.
     */
    private Intent nextScreenAfter(long millis) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (long waited = 0; waited < millis + 2000; waited += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            // The short real sleep lets work on other threads progress between looper steps.
            Thread.sleep(5);
        }
        return null;
    }

    @Test
    public void freshStartOpensTheIntroPagerAfterTheSplash() throws Exception {
        ActivityController<StartActivity> start = launch();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Only 100 ms have passed on the looper clock, so nothing may have started yet.
        assertNull("the splash stays for 650 ms", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The wait continues from the clock that was already advanced by 100 ms.
        Intent next = nextScreenAfter(650);
        assertNotNull(next);
        assertEquals(AboutAppViewPagerActivity.class.getName(), next.getComponent().getClassName());
        // The pager is told through the "launched_from" extra that StartActivity opened it.
        assertEquals("StartActivity", next.getStringExtra("launched_from"));
        assertTrue(start.get().isFinishing());
    }

    /** The pager's last page offers done; done clears the about-app flag and routes to registration. */
    @Test
    public void theIntroPagerEndsInRegistration() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        launch();
        // Builds the pager from the exact intent that StartActivity started, so it gets the same
        // extras.
        AboutAppViewPagerActivity pager = Robolectric.buildActivity(AboutAppViewPagerActivity.class, nextScreenAfter(650)).setup().get();
        androidx.viewpager.widget.ViewPager pages = pager.findViewById(R.id.pager);
        // Index 4 is taken as the last page; with no animation, one idleMainLooper is enough to
        // settle the page.
        pages.setCurrentItem(4, false);
        ShadowLooper.idleMainLooper();
        // On the last page, firstTitle is the view that acts as done.
        android.view.View done = pager.findViewById(R.id.firstTitle);
        assertEquals(android.view.View.VISIBLE, done.getVisibility());
        done.performClick();
        // After done, the flag reads false, the same state that
        // startWithTheIntroSeenOpensRegistration sets before launching.
        assertFalse(new AppSettingsStore(app).isAboutAppShown());
        assertEquals(RegisterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pager.isFinishing());
    }

    @Test
    public void startWithTheIntroSeenOpensRegistration() throws Exception {
        // With the flag false, StartActivity skips the pager and goes straight to registration.
        new AppSettingsStore(RuntimeEnvironment.getApplication()).setAboutAppShown(false);
        launch();
        Intent next = nextScreenAfter(650);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void deviceWithoutBleGetsTheNotEligibleErrorAndClosing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before launch() so that it does not switch the feature back on; the next line turns
        // it off on the shadow package manager.
        bleMissing = true;
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        ActivityController<StartActivity> start = launch();
        ShadowLooper.idleMainLooper();
        // The dialog is looked up by its fragment tag; null means StartActivity showed no error.
        DialogFragment dialog = (DialogFragment) start.get().getSupportFragmentManager().findFragmentByTag("tag_error_dialog");
        assertNotNull(dialog);
        String text = app.getString(R.string.errorPhoneNotEligible);
        // Searches the dialog's whole view tree, because no view id is used to find the message.
        assertTrue(containsText(dialog.getDialog().getWindow().getDecorView(), text));
        // Even after the splash time plus the margin, no activity is started.
        assertNull(nextScreenAfter(650));
    }

    /**
     * Depth-first search that returns true when the view or any descendant is a TextView whose
     * text equals the string by content; contentEquals also matches styled CharSequence text.
     */
    private static boolean containsText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (containsText(group.getChildAt(i), text)) return true;
        }
        return false;
    }
}

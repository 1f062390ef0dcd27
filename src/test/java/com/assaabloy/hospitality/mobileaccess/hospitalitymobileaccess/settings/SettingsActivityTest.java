package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.Switch;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.LanguageListActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AppSettingsStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register.RegisterActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.developer.DeveloperSettingsActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import hotel.backend.InProcessBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Settings as the reservation list's options menu opens it: the language choice changes the
 * screen's texts, the crash-report switch, five taps on the version, and unregistering.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HmaApplication.class)
public class SettingsActivityTest {

    private static InProcessBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new InProcessBackend();
        System.setProperty("backend.url", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    private static ActivityController<SettingsActivity> openRegistered() {
        Context context = RuntimeEnvironment.getApplication();
        new SessionPreferences(context).setReference("guest@example.com");
        new ApplicationStateStore(context).setState(ApplicationStateStore.RegistrationState.REGISTERED);
        return Robolectric.buildActivity(SettingsActivity.class,
                new Intent(context, SettingsActivity.class)).setup();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static TextView findText(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theChosenLanguageChangesTheTexts() {
        ActivityController<SettingsActivity> controller = openRegistered();
        SettingsActivity settings = controller.get();
        assertEquals("Title eula", text(settings, R.id.eula_item));

        settings.findViewById(R.id.language_item).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LanguageListActivity.class.getName(), next.getComponent().getClassName());
        LanguageListActivity list = Robolectric.buildActivity(LanguageListActivity.class, next).setup().get();
        View root = list.findViewById(android.R.id.content);
        root.measure(0, 0);
        root.layout(0, 0, 1080, 5000);
        findText(root, "Deutsch").performClick();

        controller.pause().resume();
        assertEquals("Endbenutzer-Lizenzvertrag", text(settings, R.id.eula_item));
        assertEquals("Einstellungen", settings.<androidx.appcompat.widget.Toolbar>findViewById(R.id.toolbar).getTitle().toString());
    }

    @Test
    public void theCrashReportSwitchStoresTheFlagAndSetsCollection() {
        SettingsActivity settings = openRegistered().get();
        Switch crashReports = settings.findViewById(R.id.crashlyticsSwitch);
        assertTrue(crashReports.isChecked());

        crashReports.performClick();
        assertFalse(new AppSettingsStore(settings).isCrashlyticsEnabled());
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());

        crashReports.performClick();
        assertTrue(new AppSettingsStore(settings).isCrashlyticsEnabled());
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
    }

    @Test
    public void theFifthTapOnTheVersionOpensDeveloperSettings() {
        SettingsActivity settings = openRegistered().get();
        View version = settings.findViewById(R.id.versionLayout);
        for (int i = 0; i < 4; i++) {
            version.performClick();
        }
        assertNull(shadowOf(settings).getNextStartedActivity());

        version.performClick();
        assertEquals(DeveloperSettingsActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unregisteringLandsOnRegistration() throws Exception {
        SettingsActivity settings = openRegistered().get();
        settings.findViewById(R.id.unregisterItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("tag_unregister_confirmation_dialog");
        confirm.requireView().findViewById(R.id.primaryButton).performClick();

        Intent next = null;
        long deadline = System.currentTimeMillis() + 10_000;
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            next = shadowOf(settings).getNextStartedActivity();
        }
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ApplicationStateStore.RegistrationState.UNREGISTERED, new ApplicationStateStore(settings).getState());
    }
}

/*
 * Runs the consent and force-update gates of the reservation list against an in-process backend
 * set to report newer terms and a forced update. After the guest reaches the list once, a second
 * list screen is built, and the test ticks both consent checkboxes, accepts, and checks the stored
 * versions. It then taps the update dialog's action and expects a VIEW intent, and recreates the
 * screen to see the update dialog again. The JobHost shadow and GuestJobs.settle let background
 * work finish between steps.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.booking.ui.LicenseFragment;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.LegalConsentStore;

import hotel.backend.InProcessBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import hotel.backend.JobHost;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The consent and force-update gates of the screens, after a start of the app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobHost.class)
public class ApplicationSyncActivityTest {

    /**
     * As a class rule, one backend serves every test of the class; it starts before the first test
     * and stops after the last.
     */
    @ClassRule public static final InProcessBackend backend = new InProcessBackend();

    @Test
    public void newerTermsAreAcceptedThenAForcedUpdateOffersTheStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The stored values checked below show the order: the first version becomes the EULA
        // version ("2.0") and the second the privacy policy version ("3.0").
        backend.setConsentVersions("2.0", "3.0");
        backend.setForceUpdate(true);
        GuestJobs guest = new GuestJobs(backend);
        guest.openList("guest@example.com");
        // The app opened again: its start shows the dialog and the consent check that it keeps asks for it again.
        ActivityController<ReservationListActivity> again = Robolectric.buildActivity(ReservationListActivity.class).setup();
        FragmentActivity screen = again.get();

        DialogFragment consent = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("tag_legal_consent_dialog");
        assertNotNull(consent);
        // Counting exactly one LicenseFragment makes sure the dialog is not added twice, although
        // both the start and the kept consent check ask for it.
        assertEquals(1, screen.getSupportFragmentManager().getFragments().stream().filter(shown -> shown instanceof LicenseFragment).count());
        ((CheckBox) consent.getDialog().findViewById(R.id.privacyCheckbox)).setChecked(true);
        ((CheckBox) consent.getDialog().findViewById(R.id.eulaCheckbox)).setChecked(true);
        consent.getDialog().findViewById(R.id.acceptButton).performClick();
        // settle(3000) runs about 60 rounds of 50 ms, enough for the accept to reach the backend
        // and its result to be stored.
        guest.settle(3000);
        LegalConsentStore store = new LegalConsentStore(app);
        assertEquals("2.0", store.getAppEulaConsentVersion());
        assertEquals("3.0", store.getAppPrivacyPolicyVersion());

        DialogFragment update = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("tag_force_update_dialog");
        assertNotNull(update);
        update.getDialog().findViewById(R.id.actionButton).performClick();
        // The update button's intent is read back from the shadow application rather than
        // launched, and only its action is checked.
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Turned after the accepted terms: the new screen gets the consent result again and keeps the update gate.
        again.recreate();
        guest.settle(300);
        assertNotNull(again.get().getSupportFragmentManager().findFragmentByTag("tag_force_update_dialog"));
        // The recreated controller is ended in lifecycle order before guest.close() ends the
        // screens GuestJobs opened.
        again.pause().stop().destroy();
        guest.close();
    }
}

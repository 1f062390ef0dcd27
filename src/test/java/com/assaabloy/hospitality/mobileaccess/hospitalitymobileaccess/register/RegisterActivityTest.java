/*
 * Drives the register screen and the awaiting-confirmation screen end to end under Robolectric,
 * against one InProcessBackend that serves the whole class. open routes the UNREGISTERED state to
 * RegisterActivity, and fill sets the e-mail and both consent boxes. registerThroughScreen clicks
 * register, pumps the main looper until the view model's registration result arrives, continues
 * through the progress dialog and returns the next started intent; failedMessageFor instead waits
 * for the failure dialog. Started activities are read from the application's shadow one at a time,
 * so each step must take the intents it causes before the next check. ApplicationStateStore and
 * ReservationStorage carry their state across the steps of a test.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import app.booking.ui.ActionFragment;
import app.sync.SyncEvent;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationListActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationStateRouter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation.AwaitingConfirmationActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation.AwaitingConfirmationViewModel;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage;

import de.greenrobot.event.EventBus;

import hotel.backend.InProcessBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Job: registering by e-mail (checks before sending, then the stand-in's answer leads to the waiting screen). */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /** Before the Application exists: HmaApplication.onCreate reads backend.url. */
    @ClassRule public static final InProcessBackend BACKEND = new InProcessBackend();

    /** Opens the register screen the way the app routes an unregistered guest. */
    static ActivityController<RegisterActivity> open() {
        Application app = RuntimeEnvironment.getApplication();
        // Goes through ReservationStateRouter rather than building the intent by hand, and the
        // assertion confirms that UNREGISTERED still routes to RegisterActivity.
        Intent intent = new ReservationStateRouter(app).createLaunchIntent(ApplicationStateStore.RegistrationState.UNREGISTERED);
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its views exist before
        // fill looks them up.
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup();
    }

    /**
     * The register button's enabled state follows the e-mail field, as the first test shows with
     * an empty address.
     */
    static void fill(RegisterActivity activity, String email, boolean privacy, boolean eula) {
        ((EditText) activity.findViewById(R.id.emailEditText)).setText(email);
        ((CheckBox) activity.findViewById(R.id.privacyPolicyCheck)).setChecked(privacy);
        ((CheckBox) activity.findViewById(R.id.licenseAgreementCheck)).setChecked(eula);
    }

    /** Registers through the screen and returns the screen the guest continues to. */
    static Intent registerThroughScreen(String email) throws InterruptedException {
        ActivityController<RegisterActivity> screen = open();
        RegisterActivity activity = screen.get();
        fill(activity, email, true, true);
        activity.findViewById(R.id.registerBtn).performClick();
        // Flushes the main looper so the work the click posted runs and the progress dialog
        // fragment is committed before it is looked up by tag.
        ShadowLooper.idleMainLooper();
        ActionFragment progress = (ActionFragment) activity.getSupportFragmentManager().findFragmentByTag("register_progress_dialog");
        assertNotNull(progress);
        // ViewModelProvider on the same activity returns the instance the screen already holds, so
        // this is the LiveData the network answer is posted to.
        androidx.lifecycle.LiveData<?> result = new androidx.lifecycle.ViewModelProvider(activity)
                .get(viewmodel.RegisterViewModel.class).getRegistrationResult();
        // The request runs off the main thread, so the loop polls every 10 ms for up to 10 seconds
        // and advances the looper clock each round so the posted result is delivered. The idle
        // after the loop drains anything posted at its end.
        for (long end = System.currentTimeMillis() + 10_000; result.getValue() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
        assertNotNull("no answer from the stand-in", result.getValue());
        assertFalse(((app.retry.ApiResult<?>) result.getValue()).isError());
        // Continuing the progress dialog is what makes the screen finish and start the next one.
        // The started intent is read from the application after the screen has been destroyed.
        progress.onContinue();
        assertTrue(activity.isFinishing());
        screen.pause().stop().destroy();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void emptyOrInvalidEmailOrMissingConsentIsRefusedBeforeSending() {
        ActivityController<RegisterActivity> screen = open();
        RegisterActivity activity = screen.get();
        Application app = RuntimeEnvironment.getApplication();
        fill(activity, "", true, true);
        assertFalse("no e-mail, no button", activity.findViewById(R.id.registerBtn).isEnabled());

        // A non-empty but malformed address leaves the button enabled, and the click shows the
        // invalid-input toast instead of sending.
        fill(activity, "not-an-email", true, true);
        activity.findViewById(R.id.registerBtn).performClick();
        assertEquals(app.getString(R.string.toast_invalid_input), ShadowToast.getTextOfLatestToast());

        // Leaving either consent box unchecked gives the same accept-terms toast, checked here for
        // each box in turn.
        fill(activity, "guest@example.com", true, false);
        activity.findViewById(R.id.registerBtn).performClick();
        assertEquals(app.getString(R.string.toast_accept_terms), ShadowToast.getTextOfLatestToast());

        fill(activity, "guest@example.com", false, true);
        activity.findViewById(R.id.registerBtn).performClick();
        assertEquals(app.getString(R.string.toast_accept_terms), ShadowToast.getTextOfLatestToast());

        ShadowLooper.idleMainLooper();
        // No progress dialog and an unchanged UNREGISTERED state show that none of the three
        // clicks reached the backend.
        assertNull("nothing sent", activity.getSupportFragmentManager().findFragmentByTag("register_progress_dialog"));
        assertEquals(ApplicationStateStore.RegistrationState.UNREGISTERED, new ApplicationStateStore(app).getState());
        // Turning the phone recreates the screen, which has no progress dialog to take over.
        screen.recreate();
        assertTrue(screen.get().findViewById(R.id.registerBtn).isShown());
    }

    @Test
    public void validRegistrationMovesToAwaitingConfirmation() throws Exception {
        Intent next = registerThroughScreen("new.guest@example.com");
        assertNotNull(next);
        assertEquals(AwaitingConfirmationActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The waiting screen polls while the stand-in answers 401, and re-register leads back. */
    @Test
    public void awaitingOpensTheListOnceConfirmedAndReRegisterGoesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<AwaitingConfirmationActivity> first =
                Robolectric.buildActivity(AwaitingConfirmationActivity.class, registerThroughScreen("other.guest@example.com")).setup();
        // actionButton3 is the re-register action: it reopens RegisterActivity and sets the stored
        // state back to UNREGISTERED.
        first.get().findViewById(R.id.actionButton3).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ApplicationStateStore.RegistrationState.UNREGISTERED, new ApplicationStateStore(app).getState());
        first.pause().stop().destroy();

        ActivityController<AwaitingConfirmationActivity> awaiting =
                Robolectric.buildActivity(AwaitingConfirmationActivity.class, registerThroughScreen("guest@example.com")).setup();
        Intent next = null;
        // Each of up to 200 rounds advances 50 ms of looper time and sleeps 20 ms of real time.
        // The e-mail is confirmed only at round 60, so the screen must still be waiting then, and
        // the first activity started after that ends the loop.
        for (int i = 0; i < 200 && next == null; i++) {
            if (i == 60) {
                assertFalse("still waiting before the mail is confirmed", awaiting.get().isFinishing());
                BACKEND.confirmEmail("guest@example.com");
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            next = shadowOf(app).getNextStartedActivity();
        }
        // Confirmation finishes registration: the state becomes REGISTERED, three reservations are
        // stored and a check-in alarm is scheduled.
        assertEquals(ReservationListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ApplicationStateStore.RegistrationState.REGISTERED, new ApplicationStateStore(app).getState());
        assertEquals(3, new ReservationStorage(app).getReservations().size());
        assertNotNull("check-in alarm", shadowOf((android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE)).peekNextScheduledAlarm());
        // A sync that ends before the screen stops doesn't complete the registration a second time.
        EventBus.getDefault().post(SyncEvent.ASSIGNMENT_SYNC_COMPLETED);
        assertNull(shadowOf(app).getNextStartedActivity());
        awaiting.pause().stop().destroy();

        // The other order: a sync that ends while waiting completes, and the poll's answer after it doesn't again.
        ActivityController<AwaitingConfirmationActivity> third =
                Robolectric.buildActivity(AwaitingConfirmationActivity.class, registerThroughScreen("third.guest@example.com")).setup();
        // The sync event is posted right after setup, before the e-mail is confirmed, and it
        // completes registration at once.
        EventBus.getDefault().post(SyncEvent.ASSIGNMENT_SYNC_COMPLETED);
        assertEquals(ReservationListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        BACKEND.confirmEmail("third.guest@example.com");
        androidx.lifecycle.LiveData<?> polled = new androidx.lifecycle.ViewModelProvider(third.get())
                .get(AwaitingConfirmationViewModel.class).getReservations();
        // Waits for the poll's own result, which can only come after the confirmation. The null
        // check that follows proves that the result arrived and still started nothing.
        for (int i = 0; i < 200 && polled.getValue() == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertNotNull("the poll answered", polled.getValue());
        assertNull(shadowOf(app).getNextStartedActivity());
        third.pause().stop().destroy();
    }

    /** Registration refusals: a restricted guest and one at the stand-in's instance limit each get the failed dialog's own text. */
    @Test
    public void aRestrictedGuestAndOneAtTheInstanceLimitGetTheirFailedDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The first address is refused as a restricted guest, so its dialog carries the
        // guest-restriction text.
        assertEquals(app.getString(R.string.dialog_guest_restriction_message), failedMessageFor("blocked@example.com"));
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
        // Five direct POSTs to the guest endpoint with the same reference create app instances
        // outside the screen. The screen's own attempt for that address then meets the instance
        // limit and gets the generic registration-failed text.
        for (int i = 0; i < 5; i++) {
            http.newCall(new okhttp3.Request.Builder().url(BACKEND.baseUrl() + "guest").post(okhttp3.RequestBody.create(
                    okhttp3.MediaType.get("application/json"), "{\"reference\":\"full@example.com\"}")).build()).execute().close();
        }
        assertEquals(app.getString(R.string.dialog_registration_failed_message), failedMessageFor("full@example.com"));
    }

    /**
     * Registers through the screen, then waits up to 500 rounds of 10 ms for the failure dialog
     * and returns the message passed in its arguments. If no dialog appears, failed stays null and
     * the call ends in a NullPointerException.
     */
    private static String failedMessageFor(String email) throws Exception {
        RegisterActivity activity = open().get();
        fill(activity, email, true, true);
        activity.findViewById(R.id.registerBtn).performClick();
        androidx.fragment.app.Fragment failed = null;
        for (int i = 0; i < 500 && failed == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            failed = activity.getSupportFragmentManager().findFragmentByTag("tag_registration_failed_error");
        }
        return failed.requireArguments().getString("tag_registration_failed_message");
    }
}

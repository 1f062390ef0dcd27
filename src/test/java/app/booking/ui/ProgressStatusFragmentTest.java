/*
 * Shows a ProgressStatusFragment subclass that counts its onContinue and onRetry calls, so each
 * test can see which callback a state leads to. After showComplete the primary button is gone and
 * onContinue runs once within two seconds of looper time. After showError the message appears in
 * messageText and the secondary button is visible. The primary button calls onRetry, and the
 * secondary dismisses the dialog without continuing.
 */
package app.booking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The check-in progress dialog: completion continues by itself, an error offers Retry and Cancel. */
@RunWith(RobolectricTestRunner.class)
public class ProgressStatusFragmentTest {
    private AppCompatActivity activity;
    private FragmentManager fragmentManager;
    private CountingProgress dialog;

    /**
     * These overrides do not call super, so the fragment's own handling of these callbacks does
     * not run during the tests; each call only bumps its counter.
     */
    public static class CountingProgress extends ProgressStatusFragment {
        int continued;
        int retried;

        @Override
        public void onContinue() {
            continued++;
        }

        @Override
        public void onRetry() {
            retried++;
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragmentManager = activity.getSupportFragmentManager();
        dialog = new CountingProgress();
        dialog.show(fragmentManager, "update_reservation_progress_dialog");
        // Idling runs the pending show transaction so the dialog has a view before the tests touch
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void completionContinuesAfterTheDelayWithoutButtons() {
        dialog.showComplete(R.string.key_status_delivering);
        View view = dialog.requireView();
        assertEquals(View.GONE, view.findViewById(R.id.primary_button).getVisibility());
        assertEquals(0, dialog.continued);

        // onContinue has not run until the looper clock moves. Advancing it 2 s runs the delayed
        // continue, and the assertion below expects exactly one call.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        assertEquals(1, dialog.continued);
    }

    @Test
    public void errorShowsItsMessageWithRetryAndCancel() {
        dialog.showError(R.string.error_default);
        View view = dialog.requireView();
        assertEquals(activity.getString(R.string.error_default),
                ((TextView) view.findViewById(R.id.messageText)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.secondary_button).getVisibility());

        view.findViewById(R.id.primary_button).performClick();
        assertEquals(1, dialog.retried);

        view.findViewById(R.id.secondary_button).performClick();
        // Dismissal goes through a fragment transaction, so the looper is idled before the tag
        // lookup is expected to return null.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fragmentManager.findFragmentByTag("update_reservation_progress_dialog"));
        assertEquals(0, dialog.continued);
    }
}

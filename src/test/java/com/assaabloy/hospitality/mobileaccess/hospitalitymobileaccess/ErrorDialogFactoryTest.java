/*
 * Shows the factory's error and retry dialogs on an activity's fragment manager and checks their
 * text, button labels and what a tap does. Each dialog gets clicked::add as its listener, so the
 * list records every view handed to the listener. show() commits the dialog under a tag and drains
 * the main looper so its view exists. After a tap the looper is drained again, and the tag must no
 * longer resolve, which shows the dialog was dismissed.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.booking.ui.BaseMessageFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The error and retry dialogs every screen shows: message, buttons, and the listener on close. */
@RunWith(RobolectricTestRunner.class)
public class ErrorDialogFactoryTest {
    private final ErrorDialogFactory factory = new ErrorDialogFactory();
    /**
     * Records the views the dialog listener receives, in order; JUnit builds a new test instance
     * per method, so each test starts with an empty list.
     */
    private final List<View> clicked = new ArrayList<>();
    private AppCompatActivity activity;
    private FragmentManager fragmentManager;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so its fragment manager
        // can commit dialogs.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragmentManager = activity.getSupportFragmentManager();
    }

    private View show(BaseMessageFragment dialog, String tag) {
        dialog.show(fragmentManager, tag);
        // dialog.show() only schedules the fragment transaction; idling the main looper runs it,
        // so requireView() finds a view instead of throwing.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.requireView();
    }

    @Test
    public void errorDialogShowsTheMessageAndRunsTheListenerWhenClosed() {
        BaseMessageFragment dialog = factory.createErrorDialog("No connection", clicked::add);
        View view = show(dialog, "tag_error_dialog");

        assertEquals("No connection", ((TextView) view.findViewById(R.id.messageText)).getText().toString());
        // The same TextView is read again after setMessage, so the text must change in place on a
        // dialog that is already shown.
        dialog.setMessage("Still no connection");
        assertEquals("Still no connection", ((TextView) view.findViewById(R.id.messageText)).getText().toString());

        View close = view.findViewById(R.id.closeButton);
        assertEquals(activity.getString(R.string.Close), ((TextView) close).getText().toString());
        close.performClick();
        // Dismissal is posted to the looper too, so it is drained before checking that the tag is
        // gone.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, clicked.size());
        // assertSame requires the listener to get the close button view itself, not some other
        // view.
        assertSame(close, clicked.get(0));
        assertNull(fragmentManager.findFragmentByTag("tag_error_dialog"));
    }

    @Test
    public void retryDialogOffersRetryAndCancelAndReportsWhichWasTapped() {
        BaseMessageFragment dialog = factory.createRetryErrorDialog("Check-in failed", clicked::add);
        View view = show(dialog, "tag_retry_error_dialog");

        TextView retry = view.findViewById(R.id.primary_button);
        TextView cancel = view.findViewById(R.id.secondary_button);
        assertEquals(activity.getString(R.string.retry), retry.getText().toString());
        assertEquals(activity.getString(R.string.cancel), cancel.getText().toString());
        assertEquals("Check-in failed", ((TextView) view.findViewById(R.id.messageText)).getText().toString());

        retry.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The listener receives the retry button itself, so a caller can tell retry from cancel by
        // the view it is given.
        assertSame(retry, clicked.get(0));
        assertNull(fragmentManager.findFragmentByTag("tag_retry_error_dialog"));
    }
}

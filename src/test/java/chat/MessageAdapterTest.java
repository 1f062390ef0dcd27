/*
 * Checks that the message adapter lists items newest first and lays out a date header differently
 * from a guest message. The items go in as header, operator message, guest message, and positions
 * 0 and 2 are each bound into a holder made for their own view type. The guest's "Thanks" lands at
 * 0 and the header at 2, so the adapter reads the given list in reverse order.
 */
package chat;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.widget.FrameLayout;

import app.message.Message;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat list is shown reversed: position 0 (the bottom) is the newest item, headers sit above their day. */
@RunWith(RobolectricTestRunner.class)
public class MessageAdapterTest {

    @Test
    public void theNewestMessageIsAtPositionZeroAndTheDayHeaderLast() {
        MessageAdapter adapter = new MessageAdapter();
        adapter.setMessages(Arrays.asList(new Message("DATE", "01 MAY 2024"),
                new Message(0, "2024-05-01T10:00:00.000+0000", "OPERATOR", "Welcome"),
                new Message(1, "2024-05-01T10:05:00.000+0000", "GUEST", "Thanks")));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The holder is created with the view type of the same position it is then bound to, so
        // each position gets the layout its type selects.
        MessageAdapter.MessageHolder newest = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(newest, 0);
        MessageAdapter.MessageHolder header = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));
        adapter.onBindViewHolder(header, 2);

        assertEquals("Thanks", newest.text.getText().toString());
        // Masking with HORIZONTAL_GRAVITY_MASK drops the vertical gravity bits, so only the left,
        // right or centre choice is compared.
        assertEquals(Gravity.RIGHT, newest.text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals("01 MAY 2024", header.text.getText().toString());
        assertEquals(Gravity.CENTER_HORIZONTAL, header.text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }
}

/*
 * Checks MessageRepository.groupByDate, which turns a flat message list into one where a date
 * header message comes before each day's messages. The repository is built once per test instance,
 * with the Robolectric application and a null second argument, and the tests call only
 * groupByDate.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message;

import static org.junit.Assert.assertEquals;

import app.message.Message;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Messages are grouped by the day of their timestamp, each day behind one header item. */
@RunWith(RobolectricTestRunner.class)
public class MessageRepositoryTest {

    private final MessageRepository repository = new MessageRepository(RuntimeEnvironment.getApplication(), null);

    @Test
    public void eachDayGetsOneHeaderBeforeItsMessagesAndRepeatsAreDropped() {
        Message first = new Message(0, "2024-05-01T11:00:00.000+0000", "OPERATOR", "Welcome");
        Message second = new Message(1, "2024-05-01T12:30:00.000+0000", "GUEST", "Hi");
        Message third = new Message(2, "2024-05-02T12:00:00.000+0000", "GUEST", "Still there?");

        // The input repeats first, but the expected list holds it once, so a message equal to one
        // already seen is dropped, and the two messages of the first day share one header.
        List grouped = repository.groupByDate(Arrays.asList(first, second, first, third));

        assertEquals(Arrays.asList(new Message("DATE", "01 MAY 2024"), first, second,
                new Message("DATE", "02 MAY 2024"), third), grouped);
    }

    @Test(expected = IllegalArgumentException.class)
    public void aTimestampInAnotherFormatFails() {
        // A space in place of the T, with no seconds and no offset, makes the timestamp
        // unreadable, and the test expects groupByDate to fail with IllegalArgumentException.
        repository.groupByDate(Arrays.asList(new Message(0, "2024-05-01 12:00", "GUEST", "Hi")));
    }
}

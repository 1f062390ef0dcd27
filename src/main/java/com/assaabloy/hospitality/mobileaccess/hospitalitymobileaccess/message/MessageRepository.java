/*
 * Wraps MessageDataSource for the chat screen, passing sends, read marks and last-seen updates
 * straight through. Fetched messages are first grouped by calendar day. Each day group is headed
 * by a date item in one flat list, and messages from today get the localized label instead of a
 * date.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message;

import app.message.Message;

import data.MessageDataSource;

import io.reactivex.Observable;
import io.reactivex.Single;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class MessageRepository {

    /**
     * Parses message timestamps that carry milliseconds and a zone offset. The output pattern
     * gives day, abbreviated month and year, which becomes the group key.
     */
    private final String INPUT_DATE_FORMAT = "YYYY-MM-dd'T'HH:mm:ss.SSSZ";
    private final String OUTPUT_DATE_FORMAT = "dd MMM YYYY";

    private final MessageDataSource dataSource;
    private final Context context;

    public MessageRepository(Context context, MessageDataSource dataSource) {
        this.context = context;
        this.dataSource = dataSource;
    }

    /**
     * Every list the source emits is regrouped. A timestamp that fails to parse throws inside map,
     * which RxJava turns into an onError for the subscriber.
     */
    Observable fetchGroupedMessages(String conversationId) {
        return dataSource.getMessages(conversationId)
                .map(messages -> groupByDate((Iterable) messages));
    }

    public void markRead(String conversationId) {
        dataSource.markRead(conversationId);
    }

    /**
     * LinkedHashMap keeps groups in the order their first message arrives, and LinkedHashSet drops
     * any message equal to one already in its group.
     */
    public List groupByDate(Iterable messageList) {
        LinkedHashMap<String, Set<Message>> messageListGroupedByDate = new LinkedHashMap<>();

        for(Message message : (Iterable<Message>) messageList) {
            // Today's key goes through the same format, upper-casing and period removal as each
            // message's key, so the two strings can be compared directly.
            String today = DateTime.now().toString(OUTPUT_DATE_FORMAT).toUpperCase().replaceAll("\\.", "");
            String groupKey = DateTimeFormat.forPattern(INPUT_DATE_FORMAT)
                    .parseDateTime(message.getTimestamp())
                    .toString(OUTPUT_DATE_FORMAT)
                    .toUpperCase()
                    .replaceAll("\\.", "");

            // Messages from today are grouped under a localized label
            if (today.equals(groupKey)) {
                groupKey = context.getString(R.string.today);
            }

            if (messageListGroupedByDate.containsKey(groupKey)) {
                messageListGroupedByDate.get(groupKey).add(message);
            } else {
                Set messages = new LinkedHashSet<Message>();
                messages.add(message);
                messageListGroupedByDate.put(groupKey, messages);
            }
        }

        return flattenGroups(messageListGroupedByDate);
    }

    // Each date group is preceded by a header item carrying the group's label
    private List flattenGroups(LinkedHashMap<String, Set<Message>> messageListGroupedByDate) {
        // The result holds one header item per group plus every message; for example, three
        // messages spread over two days give five items.
        List messageList = new ArrayList<Message>();

        for(String key : messageListGroupedByDate.keySet()) {
            messageList.add(new Message("DATE", key));
            messageList.addAll(messageListGroupedByDate.get(key));
        }

        return messageList;
    }

    Single sendMessage(String messageText,
                            String bookingId,
                            String conversationId) {
        return dataSource.sendMessage(messageText, bookingId, conversationId);
    }

    public Single updateLastSeen(String conversationId, List messages) {
        return dataSource.updateLastSeen(conversationId, messages);
    }
}

/*
 * Shows chat messages with one TextView per row. setMessages replaces the whole list and rebinds.
 * getItem maps each adapter position onto the stored list counting from its end, and the sender
 * type picks both the view type and the text gravity. Rows are built in code, with no layout file.
 */
package chat;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.message.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat list: day headers centred, the hotel's messages at the start, the guest's at the end.
 * The list is laid out reversed (newest at the bottom), so position 0 shows the last item.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {

    /**
     * View types: getItemViewType returns them, and onCreateViewHolder turns each one into a
     * gravity.
     */
    private static final int TYPE_DATE = 0;
    private static final int TYPE_OPERATOR = 1;
    private static final int TYPE_GUEST = 2;

    private final List<Message> messages = new ArrayList<>();

    static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView text;

        MessageHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * are not shown until the next call. notifyDataSetChanged then rebinds every row.
     */
    public void setMessages(List messages) {
        this.messages.clear();
        this.messages.addAll((List<Message>) messages);
        notifyDataSetChanged();
    }

    /**
     * Reads from the end: with 5 messages, position 0 gives index 4 and position 4 gives index 0.
     */
    private Message getItem(int position) {
        return messages.get(messages.size() - 1 - position);
    }

    @Override
    public int getItemViewType(int position) {
        // Any sender type other than DATE and GUEST, null included, is shown as the hotel's
        // message.
        String senderType = getItem(position).getSenderType();
        if ("DATE".equals(senderType)) {
            return TYPE_DATE;
        }
        return "GUEST".equals(senderType) ? TYPE_GUEST : TYPE_OPERATOR;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setGravity(viewType == TYPE_DATE ? Gravity.CENTER
                : viewType == TYPE_GUEST ? Gravity.END : Gravity.START);
        return new MessageHolder(text);
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        holder.text.setText(getItem(position).getText());
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}

/*
 * Builds the two message dialogs used for errors: each wraps a different content fragment in
 * BaseMessageFragment with the same red text color and sad icon, then attaches the click listener.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess;

import app.booking.ui.BaseMessageFragment;
import app.booking.ui.ImageTextFragment;
import app.booking.ui.MessageFragment;
import app.booking.ui.ViewClickListener;

public class ErrorDialogFactory {
    public BaseMessageFragment createErrorDialog(String message, final ViewClickListener listener) {
        MessageFragment messageFragment = new MessageFragment();
        BaseMessageFragment dialog = BaseMessageFragment.newInstance(messageFragment, message, R.color.text_red, R.drawable.ic_emoji_sad);
        dialog.setListener(listener);
        return dialog;
    }

    public BaseMessageFragment createRetryErrorDialog(String message, final ViewClickListener listener) {
        // Only the content fragment differs from createErrorDialog; the retry variant uses
        // ImageTextFragment.
        ImageTextFragment messageFragment = new ImageTextFragment();
        BaseMessageFragment dialog = BaseMessageFragment.newInstance(messageFragment, message, R.color.text_red, R.drawable.ic_emoji_sad);
        dialog.setListener(listener);
        return dialog;
    }
}

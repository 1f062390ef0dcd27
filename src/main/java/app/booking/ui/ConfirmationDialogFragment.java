/*
 * Relays the base fragment's continue and retry actions to a host activity that implements
 * ConfirmationListener: continue calls onConfirm and retry calls onCancel.
 */
package app.booking.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Forwards the two actions of the base fragment to the attached activity.
 */
public class ConfirmationDialogFragment extends ProgressStatusFragment {

    public interface ConfirmationListener {
        void onConfirm();
        void onCancel();
    }

    private ConfirmationListener listener;

    public static ConfirmationDialogFragment newInstance() {
        return new ConfirmationDialogFragment();
    }

    @Override
    public void onContinue() {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @Override
    public void onRetry() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Without that interface the listener stays null, and both actions then do nothing here.
        if (activity instanceof ConfirmationListener) {
            listener = (ConfirmationListener) activity;
        }

        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Progress dialog that passes its continue and retry callbacks on to the host activity when that
 * activity implements ActionListener. With any other host both callbacks do nothing.
 */
package app.booking.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

public class ActionFragment extends ProgressStatusFragment {
    public interface ActionListener {
        void onContinue();

        void onRetry();
    }

    private ActionListener listener;

    public static ActionFragment newInstance() {
        return new ActionFragment();
    }

    @Override
    public void onContinue() {
        if (listener != null) {
            listener.onContinue();
        }
    }

    @Override
    public void onRetry() {
        if (listener != null) {
            listener.onRetry();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The listener is captured before super.onAttach runs. A host that does not implement
        // ActionListener leaves it null, which the null checks in onContinue and onRetry allow
        // for.
        if (activity instanceof ActionListener) {
            listener = (ActionListener) activity;
        }
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

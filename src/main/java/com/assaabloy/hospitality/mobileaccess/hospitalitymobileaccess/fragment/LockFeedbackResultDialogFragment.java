/*
 * Shows the outcome of an unlock attempt as a non-cancelable dialog built from the fragment
 * arguments. setupViews picks a success or failure look from the "lock_status" argument. On
 * success it hides the button and spinner and posts a dismiss on a Handler 5 s later; on failure
 * it shows the OK button, whose click dismisses the dialog. The pendingFinish flag links onStop,
 * onSaveInstanceState, onCreateView and onStart, so an automatic dismiss that is cut short when
 * the dialog stops is posted again when it starts.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.booking.ui.StyledDialogFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import app.model.FeedbackType;
import app.access.ResourceUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;

import java.lang.ref.WeakReference;

public class LockFeedbackResultDialogFragment extends StyledDialogFragment {

    // True while an automatic dismiss is due, kept across instance state
    boolean pendingFinish;
    /**
     * The last posted dismiss, kept so it can be removed from the handler before a new one is
     * posted or when the fragment stops.
     */
    private Runnable dismissTask;
    /**
     * Created by the first scheduleDismiss on the calling thread's looper and reused afterwards.
     */
    private Handler handler;

    private Resources resources;

    @Bind(R.id.lock_status_view)
    ImageView lockStatusView;
    @Bind(R.id.lock_status_message)
    TextView lockStatusMessage;
    @Bind(R.id.lock_status_header)
    TextView lockStatusHeader;
    @Bind(R.id.status_button_layout)
    LinearLayout statusButtonLayout;
    @Bind(R.id.lock_status_action)
    CustomButton lockStatusAction;
    @Bind(R.id.lock_status_view_spinner)
    ImageView spinner;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.default_layout, container, false);
        ButterKnife.bind(this, view);

        // Only the OK button or the timer can close the dialog.
        setCancelable(false);

        setupViews();
        // This must run after setupViews. On a fresh start it resets the flag to false, so onStart
        // does not post the dismiss again and restart the timer setupViews just started.
        pendingFinish = savedInstanceState != null
                && savedInstanceState.getBoolean("bundle_pending_finish", false);

        return view;
    }

    @Override
    public void onStop() {
        // Removes the pending task. scheduleDismiss creates the handler once and then reuses it.
        if (handler != null) {
            handler.removeCallbacks(dismissTask);
        }
        // If the dialog was showing with an automatic dismiss, the dismiss counts as still due, so
        // onStart posts a new timer when the dialog comes back.
        if (isVisible() && dismissTask != null) {
            pendingFinish = true;
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        Log.d("Pending", "Pending" + pendingFinish);
        // Example: a success dialog stopped 3 s into its timer is dismissed 5 s after it starts
        // again, not after the 2 s that were left, because scheduleDismiss posts a fresh full
        // delay.
        if (pendingFinish) {
            scheduleDismiss();
        }
        super.onStart();
    }

    private void setupViews() {
        resources = ResourceUtils.resourcesFor(getActivity());

        lockStatusAction.setText(resources.getString(R.string.ok));

        // A null or empty message hides the message view instead of showing a blank line.
        if (!TextUtils.isEmpty(getArguments().getString("lock_status_message"))) {
            lockStatusMessage.setVisibility(View.VISIBLE);
            lockStatusMessage.setText(getArguments().getString("lock_status_message"));
        } else {
            lockStatusMessage.setVisibility(View.GONE);
        }

        // The "lock_status" argument must be present, because equals is called on it. Any value
        // other than the success type's string, including an unknown one, gets the failure look.
        if (getArguments().getString("lock_status").equals(FeedbackType.ROOM_ACCESS_ALLOWED.toString())) {
            lockStatusView.setImageResource(R.drawable.lock_green_tick);
            lockStatusHeader.setText(resources.getString(R.string.onboarding_header_welcome_screen));
            statusButtonLayout.setVisibility(View.GONE);
            spinner.setVisibility(View.GONE);
            // Only the success case closes itself; the failure case waits for the button.
            scheduleDismiss();
        } else {
            lockStatusHeader.setText(resources.getString(R.string.sorry));
            lockStatusView.setImageResource(R.drawable.lock_warning);
            statusButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.lock_status_action)
    void dismissDialog() {
        dismiss();
    }

    private Runnable createDismissTask() {
        return new DismissRunnable(this);
    }

    private void scheduleDismiss() {
        // Reusing the existing handler lets the removeCallbacks below reach the task posted
        // earlier.
        handler = handler != null ? handler : new Handler();
        if (handler != null) {
            pendingFinish = true;
            // Removing the old task first keeps at most one dismiss from this fragment pending,
            // even when setupViews and onStart both schedule one.
            handler.removeCallbacks(dismissTask);
            dismissTask = createDismissTask();
            handler.postDelayed(dismissTask, 5000L);
        }
    }

    // Holds the fragment weakly so a pending dismiss does not leak it
    private static class DismissRunnable implements Runnable {

        private final WeakReference<LockFeedbackResultDialogFragment> fragmentRef;

        public DismissRunnable(final LockFeedbackResultDialogFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            // If the fragment has already been collected, the task does nothing.
            final LockFeedbackResultDialogFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.dismiss();
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Saved so that a recreated fragment knows whether to restart the timer in onStart.
        outState.putBoolean("bundle_pending_finish", pendingFinish);
        super.onSaveInstanceState(outState);
    }
}

/*
 * Base dialog for a long-running operation that moves between three states: waiting, with a
 * spinning icon; error, with retry and cancel buttons; and complete. showComplete also schedules a
 * one-second delayed action that dismisses the dialog and calls the subclass's onContinue, and the
 * retry button calls onRetry. State, message and the pending-finish flag survive recreation
 * through the saved instance state. onStart redraws the current state and reposts a pending
 * finish, and onStop removes the posted callback. Back presses and outside taps cannot cancel the
 * dialog.
 */
package app.booking.ui;

import app.access.ResourceUtils;
import app.animation.FadeSpinAnimator;
import app.binding.StatusBinding;

import android.app.Dialog;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public abstract class ProgressStatusFragment extends StyledDialogFragment {
    private static final String bundleKeyState = "bundle_state";
    private static final String bundleKeyMessage = "bundle_message";
    private static final String bundleKeyPendingFinish = "bundle_pending_finish";

    /**
     * Milliseconds between scheduling the finish and the delayed dismiss plus onContinue.
     */
    private static final int DELAY_ACTIVITY_FINISH = 1000;

    private enum State {
        WAITING,
        COMPLETE,
        ERROR
    }

    private enum Transition {
        SPIN,
        FADE
    }

    /**
     * Holds the fragment weakly, so a callback still queued in the handler does not keep a
     * discarded fragment alive. If the fragment has been collected, run does nothing.
     */
    private static class DelayedAction implements Runnable {
        private final WeakReference<ProgressStatusFragment> owner;

        public DelayedAction(ProgressStatusFragment owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void run() {
            ProgressStatusFragment actionFragment = owner.get();
            if (actionFragment != null) {
                // dismiss comes before onContinue, so the subclass callback runs while the dialog
                // is already closing.
                actionFragment.dismiss();
                actionFragment.onContinue();
            }
        }
    }

    private final FadeSpinAnimator animator = new FadeSpinAnimator();

    /**
     * Created in onCreate. Before that, scheduleFinish does nothing, because it checks for null.
     */
    private Handler handler;

    private Runnable delayedRunnable;

    private StatusBinding binding;

    private Resources resources;

    /**
     * Set when a finish is scheduled, saved and restored, and never cleared by the delayed run. A
     * fragment recreated after completing therefore schedules the finish again in onStart.
     */
    private boolean pendingFinish;

    private State state = State.WAITING;

    /**
     * String resource id of the current message. setStatus writes 0 as empty text.
     */
    private int messageRes = R.string.empty;

    /**
     * Resource id of the waiting spinner tint, resolved in onCreateView. Until then it is 0.
     */
    private int accentColor;

    @MainThread
    private Runnable createDelayedRunnable() {
        return new DelayedAction(this);
    }

    public abstract void onContinue();

    public abstract void onRetry();

    private void onPrimaryClick(View view) {
        onRetry();
    }

    private void onSecondaryClick(View view) {
        dismiss();
    }

    /**
     * Removing the old callback first keeps only one finish pending, timed from the latest call.
     * For example, showComplete at 0 ms and again at 500 ms finishes at 1500 ms.
     */
    private void scheduleFinish() {
        if (handler != null) {
            pendingFinish = true;
            handler.removeCallbacks(delayedRunnable);
            delayedRunnable = createDelayedRunnable();
            handler.postDelayed(delayedRunnable, DELAY_ACTIVITY_FINISH);
        }
    }

    private void showCurrentState() {
        // Redraws from the stored state, so a state set while the view did not exist, or one
        // restored after recreation, appears once onStart runs.
        switch (state) {
            case WAITING:
                showWaiting(messageRes);
                break;
            case ERROR:
                showError(messageRes);
                break;
            case COMPLETE:
                showComplete(messageRes);
                break;
        }
    }

    private void setStatus(State state, Transition transition, int buttonVisibility, int message, int colorResId, int imageIconRes, int colorIconRes) {
        // When getView() returns null the views are skipped, but state and message are still recorded
        // below, so showCurrentState can draw them later.
        if (getView() != null) {
            if (message == 0) {
                binding.messageText.setText("");
            } else {
                binding.messageText.setText(ResourceUtils.getResources(getActivity()).getString(message));
            }

            binding.secondaryButton.setVisibility(buttonVisibility);
            binding.primaryButton.setVisibility(buttonVisibility);

            binding.icon.clearAnimation();
            binding.icon.setColorFilter(ContextCompat.getColor(getActivity(), colorIconRes));
            binding.icon.setImageResource(imageIconRes);

            // Waiting uses the spin animation; error and complete use the fade animation.
            if (transition == Transition.FADE) {
                animator.fade(binding.icon).start();
            } else {
                animator.spin(binding.icon).start();
            }

            binding.messageText.setTextColor(ContextCompat.getColor(getActivity(), colorResId));
        }

        this.messageRes = message;
        this.state = state;
    }

    @Override
    public void onResume() {
        super.onResume();
        resources = ResourceUtils.getResources(getActivity());
        // Button texts are set only here, so they stay blank until the first resume.
        binding.secondaryButton.setText(resources.getText(R.string.cancel));
        binding.primaryButton.setText(resources.getText(R.string.retry));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // These three values are read back in onCreate.
        outState.putBoolean(bundleKeyPendingFinish, pendingFinish);
        outState.putSerializable(bundleKeyState, state);
        outState.putInt(bundleKeyMessage, messageRes);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        showCurrentState();
        if (pendingFinish) {
            scheduleFinish();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // Only the callback is removed. pendingFinish stays true, so onStart posts the finish again.
        if (handler != null) {
            handler.removeCallbacks(delayedRunnable);
        }
        super.onStop();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    public boolean isPendingFinish() {
        return pendingFinish;
    }

    public void showComplete(@StringRes int text) {
        setStatus(State.COMPLETE, Transition.FADE, View.GONE, text, R.color.text_success_green, R.drawable.asterix_confirmed, R.color.successful_green);
        scheduleFinish();
    }

    public void showError(@StringRes int text) {
        setStatus(State.ERROR, Transition.FADE, View.VISIBLE, text, R.color.text_red, R.drawable.asterix_warning, R.color.warning_red);
    }

    public void showWaiting(@StringRes int text) {
        setStatus(State.WAITING, Transition.SPIN, View.GONE, text, R.color.gray_dark, R.drawable.asterix_spinner, accentColor);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // A fresh fragment starts with no finish pending. After recreation, the saved flag decides
        // whether onStart reposts the finish.
        pendingFinish = savedInstanceState != null && savedInstanceState.getBoolean(
            bundleKeyPendingFinish, false);

        if (savedInstanceState != null) {
            // A missing or null saved state falls back to WAITING, and a missing message falls
            // back to the empty string resource.
            State value = (State) savedInstanceState.getSerializable(bundleKeyState);
            if (value == null) {
                value = State.WAITING;
            }
            state = value;
            messageRes = savedInstanceState.getInt(
                bundleKeyMessage, R.string.empty);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = StatusBinding.inflate(inflater, container, false);
        RelativeLayout view = binding.getRoot();

        TypedValue value = new TypedValue();
        TypedArray array = getActivity().obtainStyledAttributes(value.data, new int[]{R.attr.progressDialogSpinnerColor});
        // Falls back to colorAccent when the theme does not define the spinner color attribute.
        accentColor = array.getResourceId(0, R.color.colorAccent);
        array.recycle();

        binding.primaryButton.setOnClickListener(this::onPrimaryClick);
        binding.secondaryButton.setOnClickListener(this::onSecondaryClick);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}

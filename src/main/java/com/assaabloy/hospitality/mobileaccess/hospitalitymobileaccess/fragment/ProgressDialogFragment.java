/*
 * Base dialog that shows a three-state progress screen: waiting with a spinner, complete with a
 * confirmation that closes itself after one second, and error with retry and cancel buttons.
 * Subclasses supply onRetry and onCancel and call showWaiting, showComplete or showError.
 * applyState updates the views when they exist and always records the state and message, so
 * onStart can redraw them through updateForState. The state, the message and a pending-finish flag
 * survive recreation through the saved bundle, and onStart reposts the delayed dismiss that onStop
 * removes.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.app.Dialog;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation.AnimationFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation.SpinnerAnimation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.utils.ResourceHelper;

import java.lang.ref.WeakReference;

public abstract class ProgressDialogFragment extends BaseDialogFragment {

    // Holds the fragment weakly so a pending dismiss does not leak it
    private static class DismissRunnable implements Runnable {
        private final WeakReference<ProgressDialogFragment> fragmentRef;

        public DismissRunnable(final ProgressDialogFragment progressDialogFragment) {
            this.fragmentRef = new WeakReference<>(progressDialogFragment);
        }

        @Override
        public void run() {
            // If the fragment was collected before the delay ran out, nothing happens. Otherwise
            // dismiss runs first, then onCancel, so the subclass hears onCancel even when the
            // dialog closed after success.
            final ProgressDialogFragment progressDialogFragment = fragmentRef.get();
            if (progressDialogFragment != null) {
                progressDialogFragment.dismiss();
                progressDialogFragment.onCancel();
            }
        }
    }

    /**
     * Keys for the bundle written in onSaveInstanceState and read back in onCreate.
     */
    private static final String BUNDLE_PENDING_FINISH = "bundle_pending_finish";
    private static final String BUNDLE_STATE = "bundle_state";
    private static final String BUNDLE_MESSAGE = "bundle_message";

    private final AnimationFactory animationFactory = new AnimationFactory();

    /**
     * On a fresh start these defaults make onStart show the waiting spinner with the empty-string
     * resource.
     */
    private State state = State.WAITING;
    private int messageRes = R.string.empty;
    /**
     * Created in onCreate; scheduleDismiss does nothing while it is still null.
     */
    private Handler handler;
    private Runnable dismissTask;
    /**
     * Set once the auto-dismiss is scheduled and kept across recreation, so a dialog that
     * completed still closes after it is rebuilt.
     */
    private boolean pendingFinish;
    @Bind(R.id.bt_retry)
    Button buttonRetry;
    @Bind(R.id.bt_cancel)
    Button buttonCancel;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.text)
    TextView tvRegisteringState;

    private Resources resources;
    private int spinnerColor;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();

        // A missing bundle or a missing key both yield false.
        pendingFinish = (savedInstanceState != null) && savedInstanceState.getBoolean(BUNDLE_PENDING_FINISH, false);
        if (savedInstanceState != null) {
            // A null saved state falls back to WAITING, so the switch in updateForState never
            // receives null.
            final State savedState = (State) savedInstanceState.getSerializable(BUNDLE_STATE);
            if (savedState == null) {
                state = State.WAITING;
            } else {
                state = savedState;
            }
            messageRes = savedInstanceState.getInt(BUNDLE_MESSAGE, R.string.empty);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The button labels are set on each resume, after the view has been bound.
        resources = ResourceHelper.getResources(getActivity());
        buttonCancel.setText(resources.getText(R.string.cancel));
        buttonRetry.setText(resources.getText(R.string.retry));
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside touches and back presses are both ignored. The dialog closes through cancel, the
        // auto-dismiss or code that calls dismiss.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        outState.putBoolean(BUNDLE_PENDING_FINISH, pendingFinish);
        outState.putSerializable(BUNDLE_STATE, state);
        outState.putInt(BUNDLE_MESSAGE, messageRes);
        super.onSaveInstanceState(outState);
    }

    public boolean isPendingFinish() {
        return pendingFinish;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.retry_cancel_fragment, container, false);
        ButterKnife.bind(this, v);

        // Spinner tint comes from the theme, falling back to blue
        final TypedValue typedValue = new TypedValue();
        // A new TypedValue has data 0, so no style resource is passed and the theme alone supplies
        // the attribute.
        final TypedArray styledAttributes = getActivity().obtainStyledAttributes(typedValue.data, new int[]{ R.attr.progressDialogSpinnerColor });
        // Index 0 is the single requested attribute; blue is used when the theme does not set it.
        spinnerColor = styledAttributes.getResourceId(0, R.color.blue);
        // recycle hands the array back to the framework, so it must not be read afterwards.
        styledAttributes.recycle();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStop() {
        if (handler != null) {
            // Removing the task stops a dismiss while the dialog is stopped. pendingFinish stays
            // true, so onStart posts the dismiss again.
            handler.removeCallbacks(dismissTask);
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        // Redraws the stored state, which is needed after recreation because the view changes made
        // by applyState were lost. For COMPLETE, showComplete already schedules the dismiss, and
        // the second scheduleDismiss replaces that task instead of adding another.
        updateForState();
        if (pendingFinish) {
            scheduleDismiss();
        }
        super.onStart();
    }

    @OnClick(R.id.bt_retry)
    void retry() {
        onRetry();
    }

    @OnClick(R.id.bt_cancel)
    void cancel() {
        // Dismisses without calling onCancel; in this class only the auto-dismiss path calls
        // onCancel.
        dismiss();
    }

    private void updateForState() {
        switch (state) {
            case ERROR:
                showError(messageRes);
                break;
            case WAITING:
                showWaiting(messageRes);
                break;
            case COMPLETE:
                showComplete(messageRes);
                break;
            default:
                break;
        }
    }

    public abstract void onRetry();

    public abstract void onCancel();

    public void showWaiting(final int messageRes) {
        // Waiting hides both buttons and tints the spinner with the theme colour read in
        // onCreateView.
        applyState(State.WAITING, animationFactory.createWaitingAnimation(image), View.GONE, messageRes, R.color.gray_dark, R.drawable.asterix_spinner, spinnerColor);
    }

    public void showComplete(final int messageRes) {
        applyState(State.COMPLETE, animationFactory.createResultAnimation(image), View.GONE, messageRes, R.color.text_green, R.drawable.asterix_confirmed, R.color.successful_green);
        // Every completion restarts the one-second countdown.
        scheduleDismiss();
    }

    private void scheduleDismiss() {
        if (handler != null) {
            pendingFinish = true;
            // Removing first keeps at most one pending task, so repeated calls restart the
            // countdown rather than stacking dismisses.
            handler.removeCallbacks(dismissTask);
            dismissTask = createDismissTask();
            handler.postDelayed(dismissTask, 1000);
        }
    }

    private Runnable createDismissTask() {
        return new DismissRunnable(this);
    }

    public void showError(final int messageRes) {
        applyState(State.ERROR, animationFactory.createResultAnimation(image), View.VISIBLE, messageRes, R.color.text_red, R.drawable.asterix_warning, R.color.warning_red);
    }

    private void applyState(final State newState, final SpinnerAnimation spinnerAnimation, final int buttonVisibility, final int messageRes, final int textColor, final int resourceId, final int imageTint) {
        if (getView() != null) {
            // 0 means no message, so the text is cleared instead of looked up.
            if (messageRes == 0) {
                tvRegisteringState.setText("");
            } else {
                tvRegisteringState.setText(ResourceHelper.getResources(getActivity()).getString(messageRes));
            }

            buttonCancel.setVisibility(buttonVisibility);
            buttonRetry.setVisibility(buttonVisibility);
            // Stops the previous state's animation before the new one starts.
            image.clearAnimation();
            image.setColorFilter(ContextCompat.getColor(getActivity(), imageTint));
            image.setImageResource(resourceId);
            spinnerAnimation.start();

            tvRegisteringState.setTextColor(ContextCompat.getColor(getActivity(), textColor));
        }
        // Stored even when there is no view, so a state set while the view is absent appears at
        // the next onStart.
        this.messageRes = messageRes;
        state = newState;
    }

    /**
     * As an enum it is Serializable, which lets onSaveInstanceState put it in the bundle.
     */
    private enum State {
        WAITING, COMPLETE, ERROR
    }
}

/*
 * Shows a non-cancelable dialog while a lock is being opened, with a spinning, theme-tinted image
 * under an unlocking header. onCreateView inflates the shared default layout, binds its views with
 * ButterKnife and then calls showProgress. showProgress needs the bound views and the activity, so
 * it must run after the bind. It hides the result icon, message and button area that the same
 * layout also holds, leaving only the spinner and header visible.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.booking.ui.StyledDialogFragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import app.animation.FadeSpinAnimator;
import app.access.ResourceUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;

public class LockFeedbackProgressDialogFragment extends StyledDialogFragment {

    @Bind(R.id.lock_status_header)
    TextView lockStatusHeader;
    @Bind(R.id.lock_status_view_spinner)
    ImageView lockStatusViewSpinner;
    @Bind(R.id.lock_status_view)
    ImageView lockStatusView;
    @Bind(R.id.lock_status_message)
    TextView lockStatusMessage;
    @Bind(R.id.status_button_layout)
    LinearLayout statusButtonLayout;
    @Bind(R.id.lock_status_action)
    CustomButton lockStatusAction;
    /**
     * One animator per fragment, reused each time showProgress runs.
     */
    private final FadeSpinAnimator spinnerAnimator = new FadeSpinAnimator();
    private Resources resources;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.default_layout, container, false);
        ButterKnife.bind(this, view);

        // Back presses and outside touches do not close the dialog; it stays until code dismisses
        // it.
        setCancelable(false);
        showProgress();

        return view;
    }

    private void showProgress() {
        resources = ResourceUtils.resourcesFor(getActivity());

        lockStatusViewSpinner.setVisibility(View.VISIBLE);
        lockStatusHeader.setVisibility(View.VISIBLE);
        lockStatusView.setVisibility(View.GONE);
        lockStatusMessage.setVisibility(View.GONE);
        statusButtonLayout.setVisibility(View.GONE);
        lockStatusAction.setVisibility(View.GONE);

        // Spinner tint comes from the theme attribute, blue when it is not set
        TypedValue typedValue = new TypedValue();
        TypedArray array = getActivity().obtainStyledAttributes(typedValue.data, new int[]{R.attr.progressDialogSpinnerColor});
        int progressDialogSpinner = array.getResourceId(0, R.color.blue);
        // The TypedArray must be recycled once the resource id has been read from it.
        array.recycle();

        // Clearing first stops any animation still on the image before the new spin starts.
        lockStatusViewSpinner.clearAnimation();
        lockStatusViewSpinner.setColorFilter(ContextCompat.getColor(getActivity(), progressDialogSpinner));
        lockStatusViewSpinner.setImageResource(R.drawable.lock_spinner);
        spinnerAnimator.spin(lockStatusViewSpinner).start();

        // The header text is read through the resources looked up at the start of showProgress.
        lockStatusHeader.setText(resources.getString(R.string.unlocking));
    }
}

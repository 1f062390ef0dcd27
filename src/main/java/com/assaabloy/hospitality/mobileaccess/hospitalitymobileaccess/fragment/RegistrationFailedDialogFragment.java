/*
 * Shows a non-cancelable dialog with a failure message taken from its arguments and an ok button
 * that dismisses it. The views are bound when the view is created and unbound when it is
 * destroyed.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.booking.ui.StyledDialogFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import app.access.ResourceUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;

public class RegistrationFailedDialogFragment extends StyledDialogFragment {

    @Bind(R.id.error_text)
    TextView errorText;
    @Bind(R.id.ok)
    CustomButton ok;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.registration_limit_reached, container, false);
        ButterKnife.bind(this, v);
        // Back presses cannot close it, so the ok button is the way out.
        setCancelable(false);

        final Resources resources = ResourceUtils.getResources(getActivity());
        // The message is read under the argument key tag_registration_failed_message. getArguments
        // is dereferenced directly, so the dialog must be created with an arguments bundle.
        errorText.setText(getArguments().getString("tag_registration_failed_message"));
        ok.setText(resources.getText(R.string.ok));
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.ok)
    public void dismissDialog() {
        this.dismiss();
    }
}

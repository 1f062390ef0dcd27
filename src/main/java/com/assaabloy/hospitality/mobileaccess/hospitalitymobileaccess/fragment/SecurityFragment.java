/*
 * Shows a non-cancelable warning dialog about the device passcode, with the text and button label
 * taken from ResourceUtils resources; ok dismisses it. onCreateView binds the views before
 * updateContent writes to them, and onDestroyView unbinds them.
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

public class SecurityFragment extends StyledDialogFragment {

    @Bind(R.id.security_text)
    TextView securityText;

    private Resources resources;

    @Bind(R.id.bt_ok)
    CustomButton okButton;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.security_dialog_fragment, container, false);
        ButterKnife.bind(this, v);
        // With cancel disabled, back presses leave the dialog open until ok is pressed.
        setCancelable(false);
        updateContent();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void updateContent() {
        // Fetched again on each view creation, so the texts follow whatever resources
        // ResourceUtils returns at that moment.
        resources = ResourceUtils.getResources(getActivity());
        securityText.setText(resources.getString(R.string.device_passcode_warning_message));
        okButton.setText(resources.getString(R.string.ok));
    }

    @OnClick(R.id.bt_ok)
    public void dismissDialog(){
        this.dismiss();
    }
}

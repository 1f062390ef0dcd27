/*
 * Shows a dialog with a localized notice and two buttons. OK opens the system location source
 * settings screen and dismisses the dialog, while cancel only dismisses it. The texts are set from
 * localized resources right after binding and replace whatever the layout holds.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.booking.ui.StyledDialogFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import app.access.ResourceUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;

public class LocationFragment extends StyledDialogFragment {

    @Bind(R.id.location_notice)
    TextView locationNotice;

    @Bind(R.id.bt_location_cancel)
    Button locationCancel;

    @Bind(R.id.bt_location_ok)
    CustomButton locationOk;
    private Resources resources;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.location_fragment, container, false);
        // Views are bound before any text is set, because the fields are null until then.
        ButterKnife.bind(this, view);

        // Labels come from ResourceUtils.getLocalizedResources rather than from the fragment's own
        // resources.
        resources = ResourceUtils.getLocalizedResources(getActivity());

        locationCancel.setText(resources.getText(R.string.cancel));
        locationOk.setText(resources.getText(R.string.btn_turn_on));
        locationNotice.setText(resources.getText(R.string.location_notice));

        return view;
    }

    @OnClick(R.id.bt_location_ok)
    void enableBluetooth() {
        Intent gpsOptionsIntent = new Intent(
                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The settings screen is started before dismissing, so the dialog is gone when the user
        // returns.
        startActivity(gpsOptionsIntent);
        dismiss();
    }

    @OnClick(R.id.bt_location_cancel)
    void cancel() {
        this.dismiss();
    }
}

/*
 * Offers a shortcut to the system location settings. One button starts that settings screen and
 * dismisses the dialog; the other only dismisses. onCreateView inflates the layout, sets the title
 * and button texts, and wires both buttons.
 */
package app.booking.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.access.ResourceUtils;
import app.binding.SettingsPromptBinding;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * A dialog fragment offering a shortcut to the system location settings screen.
 */
public class LocationSettingsFragment extends StyledDialogFragment {

    private SettingsPromptBinding binding;
    private Resources resources;

    private void onOpenSettingsClicked(View view) {
        // The settings screen is started before dismissing, so when the user comes back the prompt
        // is already gone.
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        dismiss();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SettingsPromptBinding.inflate(inflater, container, false);
        // Localised texts come from ResourceUtils rather than directly from the context.
        resources = ResourceUtils.getResources(getContext());

        binding.settingsButton.setOnClickListener(this::onOpenSettingsClicked);

        binding.titleText.setText(resources.getText(R.string.location_enable_title));
        binding.settingsButton.setText(resources.getText(R.string.location_enable_button));
        binding.closeButton.setText(resources.getText(R.string.location_enable_close));
        binding.closeButton.setOnClickListener(this::onCloseClicked);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}

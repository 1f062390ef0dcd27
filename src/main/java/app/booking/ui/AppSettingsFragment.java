/*
 * Non-cancelable dialog that announces an available update. Its one button opens the store listing
 * for this app, found by the activity's package name. Texts are read through ResourceUtils when
 * the view is inflated, and the binding is dropped again in onDestroyView.
 */
package app.booking.ui;

import app.access.PlayStoreLauncher;
import app.access.ResourceUtils;
import app.binding.IconTitleButtonBinding;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class AppSettingsFragment extends StyledDialogFragment {
    private IconTitleButtonBinding binding;
    private Resources resources;

    private void onSettingsClick(View view) {
        // getActivity() is used twice here, so the fragment must still be attached when the click
        // arrives.
        PlayStoreLauncher.openStoreListing(getActivity(), getActivity().getPackageName());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = IconTitleButtonBinding.inflate(inflater, container, false);
        LinearLayout view = binding.getRootLayout();
        resources = ResourceUtils.getResources(getActivity());

        binding.titleText.setText(resources.getText(R.string.update_available_title));
        final String titleTemplate = resources.getString(R.string.update_available_detail);
        // The detail text is a format template whose placeholder receives the app name. A template
        // without a placeholder is shown unchanged, because String.format ignores the extra
        // argument.
        final String title = String.format(titleTemplate, resources.getString(R.string.appName));
        binding.subtitleText.setText(title);
        binding.actionButton.setText(resources.getText(R.string.update));
        binding.actionButton.setOnClickListener(this::onSettingsClick);

        // Back presses and outside taps cannot close the dialog, and the button opens the store
        // without dismissing it, so the dialog stays up.
        setCancelable(false);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}

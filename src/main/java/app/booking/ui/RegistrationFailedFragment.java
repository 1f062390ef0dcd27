/*
 * Non-cancelable dialog that shows a registration failure message passed in the arguments under
 * tag_registration_failed_message, with an OK button that only dismisses it.
 */
package app.booking.ui;

import app.access.ResourceUtils;
import app.binding.RegistrationFailedBinding;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class RegistrationFailedFragment extends StyledDialogFragment {
    private RegistrationFailedBinding binding;
    private Resources resources;

    private void onDismissClick(View view) {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = RegistrationFailedBinding.inflate(inflater, container, false);
        final LinearLayout view = binding.getRoot();
        resources = ResourceUtils.getResources(getActivity());
        // The caller must set the arguments, or getArguments() returns null and this line throws.
        // A missing or null message shows as empty text.
        final String message = getArguments().getString("tag_registration_failed_message", "");
        // Back presses and outside taps are ignored, so the user closes the dialog with the OK
        // button.
        setCancelable(false);
        binding.messageText.setText(message);
        binding.dismissButton.setText(resources.getText(R.string.ok));
        binding.dismissButton.setOnClickListener(this::onDismissClick);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}

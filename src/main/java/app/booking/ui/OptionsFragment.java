/*
 * Unregister confirmation dialog. The texts are filled in on every onResume, the clicks are bound
 * at inflation, and the host listener is captured in onAttach before super.onAttach. The binding
 * lives from onCreateView to onDestroyView, so onResume depends on the view existing whenever it
 * runs.
 */
package app.booking.ui;

import app.access.ResourceUtils;
import app.binding.ButtonRowBinding;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * Confirm/cancel dialog. Confirm notifies the host activity if that activity implements
 * OptionsListener, and both buttons then call dismiss.
 */
public class OptionsFragment extends StyledDialogFragment {
    public interface OptionsListener {
        void onOptionSelected();
    }

    private Resources resources;
    private OptionsListener listener;
    private ButtonRowBinding binding;

    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.onOptionSelected();
        }
        dismiss();
    }

    /**
     * Cancel never reaches the listener, so the host sees only confirmations.
     */
    private void onCancelClick(View view) {
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Texts are set here, not at inflation, so the labels stay blank until onResume runs.
        resources = ResourceUtils.getResources(getActivity());
        binding.titleText.setText(resources.getText(R.string.unregister_title));
        binding.subtitleText.setText(resources.getText(R.string.unregister_notice));
        // Primary is confirm and secondary is cancel, matching the click handlers bound in
        // onCreateView.
        binding.primaryButton.setText(resources.getText(R.string.unregister));
        binding.secondaryButton.setText(resources.getText(R.string.cancel));
    }

    @Override
    public void onAttach(Activity activity) {
        if (activity instanceof OptionsListener) {
            listener = (OptionsListener) activity;
        }
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ButtonRowBinding.inflate(inflater, container, false);
        binding.primaryButton.setOnClickListener(this::onConfirmClick);
        binding.secondaryButton.setOnClickListener(this::onCancelClick);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}

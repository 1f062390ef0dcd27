/*
 * The message is a format template filled with the app name, and setCancelable(false) leaves the
 * action button as the only way to close the dialog. The host is captured in onAttach. A host that
 * does not implement ConfirmListener still gets a working dialog, whose button just dismisses it.
 */
package app.booking.ui;

import app.access.ResourceUtils;
import app.binding.CustomButtonItemBinding;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * Dialog with a single confirm button. It notifies the host activity if that activity implements
 * ConfirmListener, then calls dismiss either way.
 */
public class HotelInfoFragment extends StyledDialogFragment {
    private ConfirmListener listener;
    private CustomButtonItemBinding binding;
    private Resources resources;

    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.onConfirm2();
        }
        dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        if (activity instanceof ConfirmListener) {
            listener = (ConfirmListener) activity;
        }
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CustomButtonItemBinding.inflate(inflater, container, false);
        LinearLayout view = binding.getRoot();
        resources = ResourceUtils.getResources(getActivity());
        String template = resources.getString(R.string.registeration_invalid_message);
        String title = String.format(template, resources.getString(R.string.appName));
        binding.subtitleText.setText(title);
        binding.actionButton.setText(resources.getText(R.string.re_register_action));
        binding.actionButton.setOnClickListener(this::onConfirmClick);
        // Without this, a back press or outside tap would close the dialog without onConfirm2
        // being called.
        setCancelable(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Implemented by the host activity. onConfirm2 runs before dismiss, while the dialog is still
     * showing.
     */
    public interface ConfirmListener {
        void onConfirm2();
    }
}

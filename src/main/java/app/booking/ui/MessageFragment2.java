/*
 * Non-cancelable message dialog with fixed texts: the device security message and an OK button
 * that only dismisses it. Both texts are looked up through ResourceUtils when the view is
 * inflated, and setCancelable(false) makes the OK button the only way to close the dialog.
 */
package app.booking.ui;

import app.access.ResourceUtils;
import app.binding.MessageBinding;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class MessageFragment2 extends StyledDialogFragment {

    private MessageBinding binding;
    private Resources resources;

    private void onDismissClick(View v) {
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MessageBinding.inflate(inflater, container, false);
        LinearLayout view = binding.getRoot();
        resources = ResourceUtils.getResources(getActivity());
        binding.dismissButton.setText(resources.getText(R.string.ok));
        binding.messageText.setText(resources.getText(R.string.device_security_message));
        binding.dismissButton.setOnClickListener(this::onDismissClick);
        setCancelable(false);
        return view;
    }
}

/*
 * Status dialog with an icon, a message in a given color, and retry and cancel buttons. The image,
 * text and color resource ids come from the arguments under the keys imageRes, text and colorRes,
 * so the caller must supply them before the view is created. Clicks on both buttons go through
 * onClick, and setMessage can replace the text later.
 */
package app.booking.ui;

import app.access.ResourceUtils;
import app.binding.StatusBinding;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class ImageTextFragment extends BaseMessageFragment implements View.OnClickListener {
    private ViewClickListener listener;
    private StatusBinding binding;
    private Resources resources;

    @Override
    public void setListener(ViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setMessage(String message) {
        // Call only while the view exists: binding is null before onCreateView and after onDestroyView.
        if (binding.messageText != null) {
            binding.messageText.setText(message);
        }
    }

    @Override
    public void onClick(View v) {
        // The listener gets the clicked view to tell the two buttons apart. dismiss runs whether or not
        // a listener is set.
        if (listener != null) {
            listener.onViewClicked(v);
        }
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = StatusBinding.inflate(inflater, container, false);
        final View view = binding.getRoot();
        resources = ResourceUtils.getResources(getActivity());

        binding.icon.setImageResource(getArguments().getInt("imageRes"));
        binding.messageText.setText(getArguments().getString("text"));
        // colorRes must be a color resource id. getInt returns 0 when the key is missing, and
        // ContextCompat.getColor throws for an id it cannot resolve.
        binding.messageText.setTextColor(ContextCompat.getColor(getActivity(), getArguments().getInt("colorRes")));
        binding.secondaryButton.setText(resources.getText(R.string.cancel));
        binding.primaryButton.setText(resources.getText(R.string.retry));

        // Both buttons share this fragment as their listener, so onClick runs for either one.
        view.findViewById(R.id.primary_button).setOnClickListener(this);
        view.findViewById(R.id.secondary_button).setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}

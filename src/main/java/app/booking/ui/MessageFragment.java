/*
 * Message dialog whose icon, text and text color come from the arguments set by
 * BaseMessageFragment.newInstance. The close button notifies the optional listener and then
 * dismisses the dialog.
 */
package app.booking.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.access.ResourceUtils;
import app.binding.MessageBinding;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * Message fragment that displays a feedback status message.
 */
public class MessageFragment extends BaseMessageFragment {
  //
  // Private members
  //

  /**
   * Object for binding access to the fragment's view elements
   */
  private MessageBinding binding;

  private ViewClickListener listener;
  private Resources resources;

  //
  // Private API
  //

  private void onButtonClicked(final View view) {
    // A null listener is allowed; the dialog still dismisses.
    if (listener != null) {
      listener.onViewClicked(view);
    }
    dismiss();
  }

  //
  // Lifecycle API implementation
  //

  @Override
  public void setListener(final ViewClickListener clickListener) {
    this.listener = clickListener;
  }

  @Override
  public void setMessage(final String message) {
    // Reads binding, so it only works between onCreateView and onDestroyView; the text set here
    // replaces the one from the arguments.
    if (binding.messageText != null) {
      binding.messageText.setText(message);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the app fragment's layout.
    binding = MessageBinding.inflate(inflater, container, false);
    final View rootView = binding.getRoot();

    resources = ResourceUtils.getResources(requireContext());

    // Requires the "imageRes", "text" and "colorRes" arguments; colorRes is a color resource id
    // resolved through the context, not a color value.
    binding.iconImage.setImageResource(requireArguments().getInt("imageRes"));
    binding.messageText.setText(requireArguments().getString("text"));
    binding.messageText.setTextColor(ContextCompat.getColor(requireContext(), requireArguments().getInt("colorRes")));
    binding.closeButton.setOnClickListener(this::onButtonClicked);
    binding.closeButton.setText(resources.getText(R.string.Close));

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Released so the dialog does not keep the destroyed view; setMessage needs the binding from
    // the next onCreateView.
    binding = null;
  }
}

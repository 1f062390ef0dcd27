/*
 * Gives typed access to the message text and dismiss button of the registration failed layout.
 * inflate creates the layout and calls bind. bind finds both views by ID or throws naming the
 * first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * Views of the registration failed dialog: the message and the dismiss button.
 */
public final class RegistrationFailedBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dismissButton;

  @NonNull
  public final TextView messageText;

  private RegistrationFailedBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText, @NonNull Button dismissButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.dismissButton = dismissButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent supplies only layout params; attaching happens below and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.registration_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationFailedBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The text is looked up before the button, so if both are missing the error names messageText.
    missingId: {
      id = R.id.messageText;
      TextView messageText = ViewBindingHelper.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      Button dismissButton = ViewBindingHelper.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout.
      return new RegistrationFailedBinding((LinearLayout) rootView, messageText, dismissButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the icon, message text and two buttons of the message layout. inflate
 * creates the layout and calls bind. bind finds the four views by ID and either returns a binding
 * or throws naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * Views of the message dialogs: icon, message text, and the close or dismiss button.
 */
public final class MessageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button dismissButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView messageText;

  private MessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage, @NonNull TextView messageText, @NonNull Button closeButton, @NonNull Button dismissButton) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.messageText = messageText;
    this.closeButton = closeButton;
    this.dismissButton = dismissButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent gives only layout params; attaching happens below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups run icon, text, close, dismiss; a break leaves id at the failing one, and only that
    // first missing ID is reported.
    missingId: {
      id = R.id.iconImage;
      ImageView iconImage = ViewBindingHelper.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindingHelper.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.closeButton;
      Button closeButton = ViewBindingHelper.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Both buttons are required, so the layout must contain a view under each ID or bind throws.
      id = R.id.dismissButton;
      Button dismissButton = ViewBindingHelper.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout.
      return new MessageBinding((LinearLayout) rootView, iconImage, messageText, closeButton, dismissButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

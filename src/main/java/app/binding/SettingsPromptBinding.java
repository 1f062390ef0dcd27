/*
 * Holds typed references to the title and two buttons of the settings prompt layout. inflate
 * builds the tree and passes it to bind, which finds the three views in order and throws with the
 * resource name of the first one missing.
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
 * Views of the prompt that sends the user to a system settings page.
 */
public final class SettingsPromptBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button settingsButton;

  @NonNull
  public final TextView titleText;

  private SettingsPromptBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull Button settingsButton, @NonNull Button closeButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.settingsButton = settingsButton;
    this.closeButton = closeButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent is used only for layout parameters here. Attaching happens through addView below, so
    // a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.settings_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPromptBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block to the error path below. titleText is checked
    // first, so a prompt missing all three views reports titleText.
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindingHelper.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      Button settingsButton = ViewBindingHelper.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      Button closeButton = ViewBindingHelper.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new SettingsPromptBinding((LinearLayout) rootView, titleText, settingsButton, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

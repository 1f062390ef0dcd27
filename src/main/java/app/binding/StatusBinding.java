/*
 * Binds the status layout's nine views to fields so the dialogs that use it can show, hide or fill
 * them without ID lookups. inflate creates the tree and hands it to bind, which checks every ID in
 * a fixed order and throws with the resource name of the first one missing. A layout lacking any
 * of the nine cannot be bound, even if a given dialog never uses that view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * Views of the status dialogs: the progress and retry dialogs use the icon, message and two buttons; the lock feedback dialogs the lock and progress images, status text and close button.
 */
public final class StatusBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so the lookup accepts any view class carrying this ID.
   */
  @NonNull
  public final View accessDeniedView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView lockImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final ImageView progressImage;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView statusText;

  private StatusBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon, @NonNull ImageView progressImage, @NonNull ImageView lockImage, @NonNull View accessDeniedView, @NonNull TextView statusText, @NonNull TextView messageText, @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull Button closeButton) {
    this.rootView = rootView;
    this.icon = icon;
    this.progressImage = progressImage;
    this.lockImage = lockImage;
    this.accessDeniedView = accessDeniedView;
    this.statusText = statusText;
    this.messageText = messageText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.closeButton = closeButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so parent only lends layout parameters. addView attaches it afterwards,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out of this block and the later IDs are never checked, so only
    // one missing view is reported per failure.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindingHelper.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progressImage;
      ImageView progressImage = ViewBindingHelper.findChildViewById(rootView, id);
      if (progressImage == null) {
        break missingId;
      }

      id = R.id.lockImage;
      ImageView lockImage = ViewBindingHelper.findChildViewById(rootView, id);
      if (lockImage == null) {
        break missingId;
      }

      id = R.id.accessDeniedView;
      View accessDeniedView = ViewBindingHelper.findChildViewById(rootView, id);
      if (accessDeniedView == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindingHelper.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindingHelper.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The button IDs use underscores, primary_button and secondary_button, unlike the field
      // names; a layout that spells them as primaryButton would fail here.
      id = R.id.primary_button;
      Button primaryButton = ViewBindingHelper.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      Button secondaryButton = ViewBindingHelper.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      Button closeButton = ViewBindingHelper.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the layout root to be a
      // RelativeLayout.
      return new StatusBinding((RelativeLayout) rootView, icon, progressImage, lockImage, accessDeniedView, statusText, messageText, primaryButton, secondaryButton, closeButton);
    }
    // Example: with the images and accessDeniedView present but statusText missing, id holds
    // R.id.statusText and the message names it in the form package:id/statusText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

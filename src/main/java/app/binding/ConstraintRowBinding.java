/*
 * Binds a row made of an icon and a text under a ConstraintLayout root, working from a view tree
 * the caller has already built. This class has no inflate method and no getRoot accessor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public final class ConstraintRowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * This is the same object as rootView. bind does not look it up; it reuses the cast root.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView text;

  private ConstraintRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ConstraintLayout layout, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.layout = layout;
    this.text = text;
  }

  @NonNull
  public static ConstraintRowBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rowIcon;
      ImageView icon = (ImageView) ViewBindingHelper.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This cast runs between the two lookups. A root that is not a ConstraintLayout therefore
      // throws ClassCastException once rowIcon has been found, before rowText is checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.rowText;
      TextView text = (TextView) ViewBindingHelper.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ConstraintRowBinding((ConstraintLayout) rootView, icon, layout, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

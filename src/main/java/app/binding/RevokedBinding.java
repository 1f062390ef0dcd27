/*
 * Binds the single message view of the revoked layout: inflate builds the tree, and bind checks
 * for the one required child, throwing with its resource name if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * The revoked or error message of the key state view.
 */
public final class RevokedBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView revokedMessage;

  private RevokedBinding(@NonNull LinearLayout rootView, @NonNull TextView revokedMessage) {
    this.rootView = rootView;
    this.revokedMessage = revokedMessage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RevokedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so parent only supplies layout parameters. Parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.revoked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RevokedBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.revokedMessage;
      TextView revokedMessage = ViewBindingHelper.findChildViewById(rootView, id);
      if (revokedMessage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. The message view is looked up
      // below the root, never as the root itself.
      return new RevokedBinding((LinearLayout) rootView, revokedMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

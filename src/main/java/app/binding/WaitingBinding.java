/*
 * Binds the single message view of the waiting layout. inflate builds the tree, and bind throws
 * with the resource name of that ID if it is not found below the root.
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
 * The waiting-for-key message of the key state view.
 */
public final class WaitingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView waitingMessage;

  private WaitingBinding(@NonNull LinearLayout rootView, @NonNull TextView waitingMessage) {
    this.rootView = rootView;
    this.waitingMessage = waitingMessage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent only supplies layout parameters at this point. The addView below attaches it, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.waitingMessage;
      TextView waitingMessage = ViewBindingHelper.findChildViewById(rootView, id);
      if (waitingMessage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. The message view must be a
      // descendant, since the root itself is not searched.
      return new WaitingBinding((LinearLayout) rootView, waitingMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

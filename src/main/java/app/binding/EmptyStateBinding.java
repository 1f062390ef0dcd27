/*
 * Binds the empty_state layout, whose FrameLayout root holds a no-reservations text and a
 * no-upcoming text. inflate builds it detached, optionally attaches it and calls bind, which
 * requires both texts and throws with the first missing one's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * Views of the empty reservation list: the no-reservations and no-upcoming texts.
 */
public final class EmptyStateBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView noReservationsText;

  @NonNull
  public final TextView noUpcomingText;

  /**
   * Both arguments are TextViews, so bind must keep noReservationsText first and noUpcomingText
   * second.
   */
  private EmptyStateBinding(@NonNull FrameLayout rootView, @NonNull TextView noReservationsText, @NonNull TextView noUpcomingText) {
    this.rootView = rootView;
    this.noReservationsText = noReservationsText;
    this.noUpcomingText = noUpcomingText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent set it must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.noReservationsText;
      TextView noReservationsText = ViewBindingHelper.findChildViewById(rootView, id);
      if (noReservationsText == null) {
        break missingId;
      }

      id = R.id.noUpcomingText;
      TextView noUpcomingText = ViewBindingHelper.findChildViewById(rootView, id);
      if (noUpcomingText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a layout whose root is another type fails here with
      // ClassCastException.
      return new EmptyStateBinding((FrameLayout) rootView, noReservationsText, noUpcomingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

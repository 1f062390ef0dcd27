/*
 * Binds the push message layout: a toolbar, two buttons, a list of the app's own EmptyRecyclerView
 * type and a nested empty-state layout. Both inflate overloads end in bind. bind finds each view
 * by ID in order and binds the empty-state subtree through EmptyStateBinding. It returns a
 * binding, or throws naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.EmptyRecyclerView;

/**
 * Views of the reservation list screen: the toolbar, the ongoing/upcoming tab buttons, the list
 * and its empty state.
 */
public final class PushMessage {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view; built by EmptyStateBinding.bind from the view found under
   * R.id.emptyState.
   */
  @NonNull
  public final EmptyStateBinding emptyState;

  @NonNull
  public final Button ongoingButton;

  /**
   * The view under this ID must be an EmptyRecyclerView; a plain RecyclerView there does not match
   * the field type.
   */
  @NonNull
  public final EmptyRecyclerView reservationList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button upcomingButton;

  private PushMessage(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull Button ongoingButton, @NonNull Button upcomingButton, @NonNull EmptyRecyclerView reservationList, @NonNull EmptyStateBinding emptyState) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ongoingButton = ongoingButton;
    this.upcomingButton = upcomingButton;
    this.reservationList = reservationList;
    this.emptyState = emptyState;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushMessage inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushMessage inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent supplies only layout params; attaching happens below and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.push_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushMessage bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break skips to the error path with id holding the failing lookup; the toolbar is checked
    // first, the empty state last.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindingHelper.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ongoingButton;
      Button ongoingButton = ViewBindingHelper.findChildViewById(rootView, id);
      if (ongoingButton == null) {
        break missingId;
      }

      id = R.id.upcomingButton;
      Button upcomingButton = ViewBindingHelper.findChildViewById(rootView, id);
      if (upcomingButton == null) {
        break missingId;
      }

      id = R.id.reservationList;
      EmptyRecyclerView reservationList = ViewBindingHelper.findChildViewById(rootView, id);
      if (reservationList == null) {
        break missingId;
      }

      id = R.id.emptyState;
      // Taken as a plain View because EmptyStateBinding.bind checks its subtree and may throw its
      // own missing-ID error.
      View emptyStateView = ViewBindingHelper.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }
      EmptyStateBinding emptyState = EmptyStateBinding.bind(emptyStateView);

      // Requires the layout's root to be a LinearLayout.
      return new PushMessage((LinearLayout) rootView, toolbar, ongoingButton, upcomingButton, reservationList, emptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the inflated check_in layout with typed references to its toolbar and check-in view. The
 * one-argument inflate forwards to the three-argument form with no parent, which inflates,
 * optionally attaches, then calls bind. bind looks both views up in order and throws, naming the
 * first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CheckInView;

/**
 * Views of the check-in screen: the toolbar and the check-in card.
 */
public final class CheckInBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckInView checkInView;

  @NonNull
  public final Toolbar toolbar;

  private CheckInBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull CheckInView checkInView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.checkInView = checkInView;
  }

  /**
   * Named getRootLayout, not getRoot, so code written against a getRoot accessor does not compile
   * against this class.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static CheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the XML root are not turned into layout params,
    // so the caller must set them when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckInBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindingHelper.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.checkInView;
      CheckInView checkInView = ViewBindingHelper.findChildViewById(rootView, id);
      if (checkInView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new CheckInBinding((LinearLayout) rootView, toolbar, checkInView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

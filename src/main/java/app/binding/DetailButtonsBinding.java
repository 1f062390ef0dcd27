/*
 * Wraps the detail_buttons layout and its three buttons, which are named only by position. inflate
 * inflates without attaching, adds the root to parent when asked and calls bind. bind finds
 * firstButton, secondButton and thirdButton in that order and throws, naming the first missing
 * one, before any object is built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * The three staff buttons under the reservation detail card.
 */
public final class DetailButtonsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  /**
   * All three arguments share the Button type, so the constructor relies on bind passing them in
   * positional order.
   */
  private DetailButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton, @NonNull Button secondButton, @NonNull Button thirdButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the root is added by hand below rather
    // than by the inflater.
    View root = inflater.inflate(R.layout.detail_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailButtonsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Example: if secondButton is absent, id already holds its ID when the break fires, so the
    // message names secondButton even though firstButton was found.
    missingId: {
      id = R.id.firstButton;
      Button firstButton = ViewBindingHelper.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      Button secondButton = ViewBindingHelper.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.thirdButton;
      Button thirdButton = ViewBindingHelper.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      return new DetailButtonsBinding((LinearLayout) rootView, firstButton, secondButton, thirdButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

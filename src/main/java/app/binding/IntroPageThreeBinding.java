/*
 * Binds the intro_page_three layout: title and phrase texts plus four image views. inflate
 * inflates detached, attaches when asked and forwards to bind. bind looks the six views up in
 * order and throws with the resource name of the first absent one, so a returned binding always
 * holds all six.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * Views of the third intro page: title, phrase and the images of its highlight and scale animation.
 */
public final class IntroPageThreeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView baseView;

  @NonNull
  public final ImageView detailView;

  @NonNull
  public final ImageView highlightView;

  @NonNull
  public final TextView phraseText;

  @NonNull
  public final ImageView scalingView;

  @NonNull
  public final TextView titleText;

  /**
   * This order takes highlightView before detailView, the reverse of IntroPageOneBinding's; all
   * four images share the ImageView type, so a swapped argument would compile and bind the wrong
   * view.
   */
  private IntroPageThreeBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText, @NonNull TextView phraseText, @NonNull ImageView baseView, @NonNull ImageView highlightView, @NonNull ImageView detailView, @NonNull ImageView scalingView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.phraseText = phraseText;
    this.baseView = baseView;
    this.highlightView = highlightView;
    this.detailView = detailView;
    this.scalingView = scalingView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroPageThreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false gives the root layout params without attaching it; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.intro_page_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroPageThreeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Example: if only scalingView is absent, five checks pass, id ends as scalingView and the
    // message names that view.
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindingHelper.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.phraseText;
      TextView phraseText = ViewBindingHelper.findChildViewById(rootView, id);
      if (phraseText == null) {
        break missingId;
      }

      id = R.id.baseView;
      ImageView baseView = ViewBindingHelper.findChildViewById(rootView, id);
      if (baseView == null) {
        break missingId;
      }

      id = R.id.highlightView;
      ImageView highlightView = ViewBindingHelper.findChildViewById(rootView, id);
      if (highlightView == null) {
        break missingId;
      }

      id = R.id.detailView;
      ImageView detailView = ViewBindingHelper.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.scalingView;
      ImageView scalingView = ViewBindingHelper.findChildViewById(rootView, id);
      if (scalingView == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; a different root type throws ClassCastException
      // rather than the missing-view error.
      return new IntroPageThreeBinding((RelativeLayout) rootView, titleText, phraseText, baseView, highlightView, detailView, scalingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the intro_page_one layout: title and phrase texts plus five image views.
 * inflate inflates detached, attaches on request and calls bind. bind resolves the seven children
 * in a fixed order, stopping at the first null to throw with its resource name, and only a full
 * set reaches the private constructor.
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
 * Views of the first intro page: title, phrase and the images of its highlight and move animation.
 */
public final class IntroPageOneBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView baseView;

  @NonNull
  public final ImageView detailView;

  @NonNull
  public final ImageView highlightView;

  @NonNull
  public final ImageView movingView;

  @NonNull
  public final TextView phraseText;

  @NonNull
  public final ImageView targetView;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order matches lookup order, not field order; the five ImageView arguments share one
   * type, so a swap among baseView, detailView, highlightView, movingView and targetView would
   * compile and wire the wrong images.
   */
  private IntroPageOneBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText, @NonNull TextView phraseText, @NonNull ImageView baseView, @NonNull ImageView detailView, @NonNull ImageView highlightView, @NonNull ImageView movingView, @NonNull ImageView targetView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.phraseText = phraseText;
    this.baseView = baseView;
    this.detailView = detailView;
    this.highlightView = highlightView;
    this.movingView = movingView;
    this.targetView = targetView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroPageOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A non-null parent only shapes the root's layout params here; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.intro_page_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroPageOneBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // With seven lookups the reported name shows how far binding got: if movingView is absent, the
    // first five checks pass, id is set to movingView at the sixth and the break fires there, so
    // targetView is never looked up.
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

      id = R.id.detailView;
      ImageView detailView = ViewBindingHelper.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.highlightView;
      ImageView highlightView = ViewBindingHelper.findChildViewById(rootView, id);
      if (highlightView == null) {
        break missingId;
      }

      id = R.id.movingView;
      ImageView movingView = ViewBindingHelper.findChildViewById(rootView, id);
      if (movingView == null) {
        break missingId;
      }

      id = R.id.targetView;
      ImageView targetView = ViewBindingHelper.findChildViewById(rootView, id);
      if (targetView == null) {
        break missingId;
      }

      // Reached only after all seven checks pass; the cast requires the layout root to be a
      // RelativeLayout.
      return new IntroPageOneBinding((RelativeLayout) rootView, titleText, phraseText, baseView, detailView, highlightView, movingView, targetView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

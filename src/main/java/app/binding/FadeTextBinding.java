/*
 * Binds the fade_text layout: a content container, title and phrase texts, and two image views.
 * inflate inflates the layout detached, attaches it if asked and hands it to bind. bind resolves
 * the five views in order and throws, naming the first absent one, so callers never see a partly
 * filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * Views of the tech-stack intro page: title, phrase and the two images that fade into each other.
 */
public final class FadeTextBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Exposed as its LinearLayout type, so callers can change its children or orientation without
   * casting.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ImageView fadingView;

  @NonNull
  public final ImageView nextView;

  @NonNull
  public final TextView phraseText;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments follow lookup order; fadingView and nextView are both ImageViews, and titleText and
   * phraseText are both TextViews, so swapped arguments would still compile.
   */
  private FadeTextBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout contentView, @NonNull TextView titleText, @NonNull TextView phraseText, @NonNull ImageView fadingView, @NonNull ImageView nextView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.titleText = titleText;
    this.phraseText = phraseText;
    this.fadingView = fadingView;
    this.nextView = nextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FadeTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A true attachToParent with a null parent fails at addView, since the inflater itself is
    // never asked to attach.
    View root = inflater.inflate(R.layout.fade_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FadeTextBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The labelled block lets every failed check share one error path after it; the return inside
    // it is the only way out without throwing.
    missingId: {
      id = R.id.contentView;
      LinearLayout contentView = ViewBindingHelper.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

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

      id = R.id.fadingView;
      ImageView fadingView = ViewBindingHelper.findChildViewById(rootView, id);
      if (fadingView == null) {
        break missingId;
      }

      id = R.id.nextView;
      ImageView nextView = ViewBindingHelper.findChildViewById(rootView, id);
      if (nextView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new FadeTextBinding((RelativeLayout) rootView, contentView, titleText, phraseText, fadingView, nextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

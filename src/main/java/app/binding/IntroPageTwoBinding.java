/*
 * Binds the intro_page_two layout to its title and phrase texts and its key and slide images.
 * inflate inflates the layout detached, adds it to parent when asked and calls bind. bind checks
 * the four views in order and throws with the resource name of the first missing one.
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
 * Views of the second intro page: title, phrase, the key image and the sliding image.
 */
public final class IntroPageTwoBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView keyImage;

  @NonNull
  public final TextView phraseText;

  @NonNull
  public final ImageView slideView;

  @NonNull
  public final TextView titleText;

  /**
   * The texts share a type, and so do the images, so keeping the title before the phrase and
   * keyImage before slideView is up to bind.
   */
  private IntroPageTwoBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText, @NonNull TextView phraseText, @NonNull ImageView keyImage, @NonNull ImageView slideView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.phraseText = phraseText;
    this.keyImage = keyImage;
    this.slideView = slideView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroPageTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the root is attached by hand rather than
    // by the inflater.
    View root = inflater.inflate(R.layout.intro_page_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroPageTwoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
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

      id = R.id.keyImage;
      ImageView keyImage = ViewBindingHelper.findChildViewById(rootView, id);
      if (keyImage == null) {
        break missingId;
      }

      // slideView is checked last, so when both images are missing the message names keyImage.
      id = R.id.slideView;
      ImageView slideView = ViewBindingHelper.findChildViewById(rootView, id);
      if (slideView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a layout with another root type fails here with
      // ClassCastException.
      return new IntroPageTwoBinding((RelativeLayout) rootView, titleText, phraseText, keyImage, slideView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

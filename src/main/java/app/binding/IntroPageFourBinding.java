/*
 * Binds the intro_page_four layout to its title and phrase text views. inflate inflates it
 * detached, attaches it when asked and passes it to bind, which requires both views and throws
 * with the resource name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * Views of the fourth intro page: title and phrase.
 */
public final class IntroPageFourBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView phraseText;

  @NonNull
  public final TextView titleText;

  /**
   * Both arguments are TextViews, so bind must pass the title first and the phrase second.
   */
  private IntroPageFourBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText, @NonNull TextView phraseText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.phraseText = phraseText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroPageFourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent may be null only while attachToParent is false, since the root is added to it by
    // hand.
    View root = inflater.inflate(R.layout.intro_page_four, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroPageFourBinding bind(@NonNull View rootView) {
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

      // The cast requires a RelativeLayout root; a different root type throws ClassCastException.
      return new IntroPageFourBinding((RelativeLayout) rootView, titleText, phraseText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

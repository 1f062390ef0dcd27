/*
 * Gives typed access to the four child views of the button row layout: a title text, a subtitle
 * text, a CustomButton and a plain Button. A caller either inflates the layout through inflate,
 * which then calls bind, or passes an already inflated root straight to bind. bind looks the
 * children up in a fixed order. It returns a binding only when every one was found; otherwise it
 * throws a NullPointerException that names the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;

public final class ButtonRowBinding {
  /**
   * Returned by getRoot. bind casts the passed root to LinearLayout only after all four lookups
   * succeed, so a root of another type fails with ClassCastException at that point.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final CustomButton secondaryButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private ButtonRowBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull CustomButton secondaryButton,
      @NonNull Button primaryButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.secondaryButton = secondaryButton;
    this.primaryButton = primaryButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so the parent only supplies layout
    // parameters. The view is added by hand, and only when attachToParent is true; bind runs in
    // both cases.
    View root = inflater.inflate(R.layout.button_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRowBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break leaves the labeled block with id still holding the ID that failed, and no later view
    // is looked up. For example, if the title is found but the subtitle is missing, id stays at
    // R.id.subtitleText and the message carries that resource's full name.
    missingId: {
      id = R.id.buttonRowTitleText;
      TextView titleText = (TextView) ViewBindingHelper.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = (TextView) ViewBindingHelper.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      CustomButton secondaryButton =
          (CustomButton) ViewBindingHelper.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      Button primaryButton = (Button) ViewBindingHelper.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      return new ButtonRowBinding((LinearLayout) rootView, titleText, subtitleText,
          secondaryButton, primaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

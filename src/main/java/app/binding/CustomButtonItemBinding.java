/*
 * Gives typed access to an item laid out as an icon, a title, a subtitle and a CustomButton
 * action. The item can be created with inflate, which adds it to the parent only on request and
 * then calls bind, or an existing root can be passed to bind. bind resolves the four children in
 * order. If one is missing, it throws a NullPointerException that names the first absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;

public final class CustomButtonItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton actionButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The arguments follow the lookup order in bind (icon, title, subtitle, button), not the order
   * in which the fields are declared. Both TextView arguments share a type, so swapping them would
   * still compile.
   */
  private CustomButtonItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull CustomButton actionButton) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters, since attachToRoot is false. The view is
    // attached by addView only when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomButtonItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // On a break, id keeps the ID of the view that was not found. For example, a missing action
    // button leaves id at R.id.actionButton, and the throw below reports that name.
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindingHelper.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.customButtonTitleText;
      TextView titleText = (TextView) ViewBindingHelper.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = (TextView) ViewBindingHelper.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      CustomButton actionButton = (CustomButton) ViewBindingHelper.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all four lookups. A root of another type therefore
      // fails with ClassCastException only once every child has been found.
      return new CustomButtonItemBinding((LinearLayout) rootView, icon, titleText, subtitleText,
          actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

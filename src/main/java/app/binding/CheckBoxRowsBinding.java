/*
 * Binds two checkbox rows from a view tree the caller has already inflated. Each row is made of a
 * CheckBox, a LinearLayout and a TextView. This class has no inflate method and no root accessor,
 * so bind is its only entry point. It resolves all six IDs in a fixed order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public final class CheckBoxRowsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox firstCheckBox;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final CheckBox secondCheckBox;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView secondText;

  private CheckBoxRowsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox firstCheckBox,
      @NonNull LinearLayout firstLayout, @NonNull TextView firstText,
      @NonNull CheckBox secondCheckBox, @NonNull LinearLayout secondLayout,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.firstCheckBox = firstCheckBox;
    this.firstLayout = firstLayout;
    this.firstText = firstText;
    this.secondCheckBox = secondCheckBox;
    this.secondLayout = secondLayout;
    this.secondText = secondText;
  }

  @NonNull
  public static CheckBoxRowsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The first row is resolved before the second. The first null lookup ends the search, so a
    // tree that lacks several of these IDs reports only the earliest one in this order.
    missingId: {
      id = R.id.firstCheckBox;
      CheckBox firstCheckBox = (CheckBox) ViewBindingHelper.findChildViewById(rootView, id);
      if (firstCheckBox == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      LinearLayout firstLayout = (LinearLayout) ViewBindingHelper.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.firstText;
      TextView firstText = (TextView) ViewBindingHelper.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondCheckBox;
      CheckBox secondCheckBox = (CheckBox) ViewBindingHelper.findChildViewById(rootView, id);
      if (secondCheckBox == null) {
        break missingId;
      }

      // The second row's layout and text come from R.id.secondCheckBoxLayout and
      // R.id.secondCheckBoxText, whose names do not match the field names. A rename in the layout
      // has to be followed here by ID, not by field.
      id = R.id.secondCheckBoxLayout;
      LinearLayout secondLayout = (LinearLayout) ViewBindingHelper.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.secondCheckBoxText;
      TextView secondText = (TextView) ViewBindingHelper.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other type raises ClassCastException here, after all
      // six lookups have succeeded.
      return new CheckBoxRowsBinding((LinearLayout) rootView, firstCheckBox, firstLayout, firstText,
          secondCheckBox, secondLayout, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

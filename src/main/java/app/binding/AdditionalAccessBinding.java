/*
 * Holds typed references to the title and names text views of one inflated additional_access
 * layout. Callers either inflate the layout through inflate, which hands the new tree to bind, or
 * pass an existing tree to bind directly. bind fails fast if either view is absent, so every field
 * of a returned object is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * Views of the additional-access panel of the key card: its title and the door names.
 */
public final class AdditionalAccessBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView names;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to build one, and only after both lookups have succeeded.
   */
  private AdditionalAccessBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView names) {
    this.rootView = rootView;
    this.title = title;
    this.names = names;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalAccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params;
    // attaching happens by hand below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.additional_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdditionalAccessBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindingHelper.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.names;
      TextView names = ViewBindingHelper.findChildViewById(rootView, id);
      if (names == null) {
        break missingId;
      }

      return new AdditionalAccessBinding((LinearLayout) rootView, title, names);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

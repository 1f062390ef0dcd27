/*
 * Binds both consent rows of the license items layout: each row container together with its check
 * box and label. inflate creates the layout and passes the root to bind. bind looks up the six
 * views by ID in a fixed order, starting with the privacy row. It returns a binding only when all
 * six are found, and otherwise throws naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * The two consent rows (privacy policy and EULA), each a check box with a link label.
 */
public final class LicenseItemsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox eulaCheckbox;

  @NonNull
  public final TextView eulaLabel;

  @NonNull
  public final LinearLayout eulaRow;

  @NonNull
  public final CheckBox privacyCheckbox;

  @NonNull
  public final TextView privacyLabel;

  @NonNull
  public final LinearLayout privacyRow;

  /**
   * Parameters follow the lookup order in bind, privacy views first, rather than the field order
   * above.
   */
  private LicenseItemsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout privacyRow, @NonNull CheckBox privacyCheckbox, @NonNull TextView privacyLabel, @NonNull LinearLayout eulaRow, @NonNull CheckBox eulaCheckbox, @NonNull TextView eulaLabel) {
    this.rootView = rootView;
    this.privacyRow = privacyRow;
    this.privacyCheckbox = privacyCheckbox;
    this.privacyLabel = privacyLabel;
    this.eulaRow = eulaRow;
    this.eulaCheckbox = eulaCheckbox;
    this.eulaLabel = eulaLabel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LicenseItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent supplies only layout params; the view is added below when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.license_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LicenseItemsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Each row container is looked up before its check box and label, and id keeps the ID of the
    // lookup that failed. For example, a layout lacking only eulaLabel passes five lookups and
    // then throws naming eulaLabel.
    missingId: {
      id = R.id.privacyRow;
      LinearLayout privacyRow = ViewBindingHelper.findChildViewById(rootView, id);
      if (privacyRow == null) {
        break missingId;
      }

      id = R.id.privacyCheckbox;
      CheckBox privacyCheckbox = ViewBindingHelper.findChildViewById(rootView, id);
      if (privacyCheckbox == null) {
        break missingId;
      }

      id = R.id.privacyLabel;
      TextView privacyLabel = ViewBindingHelper.findChildViewById(rootView, id);
      if (privacyLabel == null) {
        break missingId;
      }

      id = R.id.eulaRow;
      LinearLayout eulaRow = ViewBindingHelper.findChildViewById(rootView, id);
      if (eulaRow == null) {
        break missingId;
      }

      id = R.id.eulaCheckbox;
      CheckBox eulaCheckbox = ViewBindingHelper.findChildViewById(rootView, id);
      if (eulaCheckbox == null) {
        break missingId;
      }

      id = R.id.eulaLabel;
      TextView eulaLabel = ViewBindingHelper.findChildViewById(rootView, id);
      if (eulaLabel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new LicenseItemsBinding((LinearLayout) rootView, privacyRow, privacyCheckbox, privacyLabel, eulaRow, eulaCheckbox, eulaLabel);
    }
    // Reached only through a break; the numeric ID becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

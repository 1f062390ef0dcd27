/*
 * Binds the consent layout: a description text, an accept button and an included group of license
 * rows that gets its own nested binding. inflate inflates detached, attaches on request and calls
 * bind. bind checks each view in order and throws with the resource name of the first one it
 * cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * Views of the legal-consent dialog: the description, the consent rows and the accept button.
 */
public final class ConsentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LicenseItemsBinding licenseItems;

  private ConsentBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionText, @NonNull LicenseItemsBinding licenseItems, @NonNull Button acceptButton) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.licenseItems = licenseItems;
    this.acceptButton = acceptButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.descriptionText;
      TextView descriptionText = ViewBindingHelper.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.licenseItems;
      // The included rows are fetched as a plain View because their root is handed to
      // LicenseItemsBinding.bind rather than kept here; only the presence of that root is checked
      // at this step.
      View licenseItemsView = ViewBindingHelper.findChildViewById(rootView, id);
      if (licenseItemsView == null) {
        break missingId;
      }
      LicenseItemsBinding licenseItems = LicenseItemsBinding.bind(licenseItemsView);

      // id is reassigned only after the nested binding is built, so a missing accept button is
      // reported as acceptButton, not as licenseItems.
      id = R.id.acceptButton;
      Button acceptButton = ViewBindingHelper.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException instead of the missing-view error.
      return new ConsentBinding((LinearLayout) rootView, descriptionText, licenseItems, acceptButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

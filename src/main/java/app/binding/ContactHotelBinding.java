/*
 * Exposes the header text and the phone and e-mail buttons of the contact_hotel layout as typed
 * final fields. inflate creates the tree detached, attaches it if asked and passes it to bind.
 * bind looks up the three views in a fixed order and throws a NullPointerException carrying the
 * resource name of the first absent one.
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
 * Views of the contact sheet: a header and the call and e-mail buttons.
 */
public final class ContactHotelBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button emailButton;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final Button phoneButton;

  /**
   * Private and called only from bind; phoneButton and emailButton are both Buttons, so their
   * argument order is not checked by the compiler.
   */
  private ContactHotelBinding(@NonNull LinearLayout rootView, @NonNull TextView headerText, @NonNull Button phoneButton, @NonNull Button emailButton) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.phoneButton = phoneButton;
    this.emailButton = emailButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactHotelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact_hotel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactHotelBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.headerText;
      TextView headerText = ViewBindingHelper.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.phoneButton;
      Button phoneButton = ViewBindingHelper.findChildViewById(rootView, id);
      if (phoneButton == null) {
        break missingId;
      }

      id = R.id.emailButton;
      Button emailButton = ViewBindingHelper.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      return new ContactHotelBinding((LinearLayout) rootView, headerText, phoneButton, emailButton);
    }
    // getResourceName turns the numeric id into its package-qualified form, package:id/emailButton
    // when the e-mail button is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the single warning text of the other-device layout. inflate creates the layout and passes
 * its root to bind. bind either finds the view or throws naming its ID.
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
 * The checked-in-on-another-device warning of the key state view.
 */
public final class OtherDeviceBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView warningMessage;

  private OtherDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView warningMessage) {
    this.rootView = rootView;
    this.warningMessage = warningMessage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent gives only layout params; attaching happens below and then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.other_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // With a single lookup, a break can only mean warningMessage is missing, and the error names
    // it.
    missingId: {
      id = R.id.warningMessage;
      TextView warningMessage = ViewBindingHelper.findChildViewById(rootView, id);
      if (warningMessage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new OtherDeviceBinding((LinearLayout) rootView, warningMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the three texts of the reissue layout. inflate creates the layout and hands its root to
 * bind. bind finds the texts by ID in a fixed order. It returns a binding when all three exist,
 * and otherwise throws naming the first missing ID.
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
 * The re-issue at the front desk child of the key state view: the deactivated room and the texts.
 */
public final class ReissueBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deactivatedRoomNumber;

  @NonNull
  public final TextView reissueInstructions;

  @NonNull
  public final TextView reissueMessage;

  private ReissueBinding(@NonNull LinearLayout rootView, @NonNull TextView reissueMessage, @NonNull TextView reissueInstructions, @NonNull TextView deactivatedRoomNumber) {
    this.rootView = rootView;
    this.reissueMessage = reissueMessage;
    this.reissueInstructions = reissueInstructions;
    this.deactivatedRoomNumber = deactivatedRoomNumber;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReissueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent supplies only layout params; the add below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.reissue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReissueBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups run message, instructions, room number; a break leaves id at the failing one, so
    // only the first missing view is reported.
    missingId: {
      id = R.id.reissueMessage;
      TextView reissueMessage = ViewBindingHelper.findChildViewById(rootView, id);
      if (reissueMessage == null) {
        break missingId;
      }

      id = R.id.reissueInstructions;
      TextView reissueInstructions = ViewBindingHelper.findChildViewById(rootView, id);
      if (reissueInstructions == null) {
        break missingId;
      }

      id = R.id.deactivatedRoomNumber;
      TextView deactivatedRoomNumber = ViewBindingHelper.findChildViewById(rootView, id);
      if (deactivatedRoomNumber == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ReissueBinding((LinearLayout) rootView, reissueMessage, reissueInstructions, deactivatedRoomNumber);
    }
    // Reached only through a break; the numeric ID becomes its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

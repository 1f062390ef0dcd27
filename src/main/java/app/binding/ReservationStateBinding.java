/*
 * Binds the views of the reservation status layout to fields. Because the layout has no root of
 * its own, getRoot returns whatever view bind was given, usually the host group passed to inflate.
 * bind checks ten IDs in order, from the title to the battery image, and throws with the resource
 * name of the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * Views of the reservation status card: title, the two message panels, the access-point line and
 * the battery indicator. The layout is a merge into the status view.
 */
public final class ReservationStateBinding {
  /**
   * Typed View rather than a layout class because it is the host passed in, not a view created
   * from this layout; no cast is applied to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout accessPointLayout;

  @NonNull
  public final TextView accessPointText;

  @NonNull
  public final ImageView batteryImage;

  @NonNull
  public final LinearLayout batteryLayout;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final LinearLayout primaryPanel;

  @NonNull
  public final TextView secondaryMessageText;

  @NonNull
  public final LinearLayout secondaryPanel;

  @NonNull
  public final TextView titleText;

  private ReservationStateBinding(@NonNull View rootView, @NonNull TextView titleText, @NonNull LinearLayout primaryPanel, @NonNull TextView messageText, @NonNull TextView infoText, @NonNull LinearLayout accessPointLayout, @NonNull TextView accessPointText, @NonNull LinearLayout secondaryPanel, @NonNull TextView secondaryMessageText, @NonNull LinearLayout batteryLayout, @NonNull ImageView batteryImage) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.primaryPanel = primaryPanel;
    this.messageText = messageText;
    this.infoText = infoText;
    this.accessPointLayout = accessPointLayout;
    this.accessPointText = accessPointText;
    this.secondaryPanel = secondaryPanel;
    this.secondaryMessageText = secondaryMessageText;
    this.batteryLayout = batteryLayout;
    this.batteryImage = batteryImage;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is a merge: its views are added straight to parent, which then is the root.
   */
  @NonNull
  public static ReservationStateBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The non-null annotation is not enforced at run time, so a null parent is rejected here, with
    // a message naming it, before inflation is attempted.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, which this layout requires. The new children
    // are added after any views the parent already holds.
    inflater.inflate(R.layout.reservation_state, parent);
    // Binding the parent means every lookup also searches children the parent held before this
    // call. The first child subtree, in order, that has a matching ID wins.
    return bind(parent);
  }

  @NonNull
  public static ReservationStateBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A null from any lookup leaves the block and skips the constructor, so only the first missing
    // ID in this order is reported.
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindingHelper.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.primaryPanel;
      LinearLayout primaryPanel = ViewBindingHelper.findChildViewById(rootView, id);
      if (primaryPanel == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindingHelper.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindingHelper.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.accessPointLayout;
      LinearLayout accessPointLayout = ViewBindingHelper.findChildViewById(rootView, id);
      if (accessPointLayout == null) {
        break missingId;
      }

      id = R.id.accessPointText;
      TextView accessPointText = ViewBindingHelper.findChildViewById(rootView, id);
      if (accessPointText == null) {
        break missingId;
      }

      id = R.id.secondaryPanel;
      LinearLayout secondaryPanel = ViewBindingHelper.findChildViewById(rootView, id);
      if (secondaryPanel == null) {
        break missingId;
      }

      id = R.id.secondaryMessageText;
      TextView secondaryMessageText = ViewBindingHelper.findChildViewById(rootView, id);
      if (secondaryMessageText == null) {
        break missingId;
      }

      id = R.id.batteryLayout;
      LinearLayout batteryLayout = ViewBindingHelper.findChildViewById(rootView, id);
      if (batteryLayout == null) {
        break missingId;
      }

      id = R.id.batteryImage;
      ImageView batteryImage = ViewBindingHelper.findChildViewById(rootView, id);
      if (batteryImage == null) {
        break missingId;
      }

      // Reached only when all ten views were found; rootView is stored as given.
      return new ReservationStateBinding(rootView, titleText, primaryPanel, messageText, infoText, accessPointLayout, accessPointText, secondaryPanel, secondaryMessageText, batteryLayout, batteryImage);
    }
    // Example: with the first eight views present and batteryLayout absent, id is
    // R.id.batteryLayout and the exception text ends with its name in the form
    // package:id/batteryLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a reservation entry: an icon, a text, a ReservationStateView and a nested
 * InfoCardBinding for the state layout. inflate puts the layout's views directly into the given
 * parent and then binds the parent itself, so the binding's root is the parent. bind can also be
 * called on any view that contains these IDs.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.ReservationStateView;

public final class ReservationItemBinding {
  /**
   * Kept as a plain View with no cast. After inflate it is the parent passed in, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  /**
   * A nested binding built by InfoCardBinding.bind from the view under R.id.stateLayout.
   */
  @NonNull
  public final InfoCardBinding stateLayout;

  @NonNull
  public final ReservationStateView stateView;

  @NonNull
  public final TextView text;

  private ReservationItemBinding(@NonNull View rootView, @NonNull InfoCardBinding stateLayout,
      @NonNull ImageView icon, @NonNull TextView text, @NonNull ReservationStateView stateView) {
    this.rootView = rootView;
    this.stateLayout = stateLayout;
    this.icon = icon;
    this.text = text;
    this.stateView = stateView;
  }

  @NonNull
  public static ReservationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent is declared @Nullable but is required here. A null parent fails at once with a
    // NullPointerException whose message is "parent".
    if (parent == null) throw new NullPointerException("parent");
    // The two-argument inflate attaches the inflated content to parent, and its return value is
    // not used. bind then searches from parent, so the IDs must be reachable from there.
    inflater.inflate(R.layout.reservation_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ReservationItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.stateLayout;
      View stateLayout = ViewBindingHelper.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }
      // The nested binding is built before the icon, text and state view are looked up, so any
      // exception it raises comes before theirs.
      InfoCardBinding binding_stateLayout = InfoCardBinding.bind(stateLayout);

      id = R.id.reservationIcon;
      ImageView icon = (ImageView) ViewBindingHelper.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.reservationText;
      TextView text = (TextView) ViewBindingHelper.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.stateView;
      ReservationStateView stateView =
          (ReservationStateView) ViewBindingHelper.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, so any view type is accepted as the root.
      return new ReservationItemBinding(rootView, binding_stateLayout, icon, text, stateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

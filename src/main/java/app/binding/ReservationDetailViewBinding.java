/*
 * Holds typed references to the views of the reservation detail layout, found once so callers need
 * not look them up by ID again. inflate builds the view tree and hands it to bind. bind looks up
 * each required child in a fixed order and either returns a binding over all of them or throws,
 * naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservationdetail.custommenubar.ReservationMenuItemBar;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.CalendarView;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.KeyStateView;
import com.google.android.material.card.MaterialCardView;

/**
 * Views of the reservation detail: the card with the hotel image, the calendar and the key state,
 * the menu bar for guests and the three buttons for staff.
 */
public final class ReservationDetailViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built from the buttons child, so the individual buttons are reached through its
   * own fields.
   */
  @NonNull
  public final DetailButtonsBinding buttons;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView hotelImage;

  @NonNull
  public final KeyStateView keyStateView;

  @NonNull
  public final ReservationMenuItemBar reservationMenuItemBar;

  private ReservationDetailViewBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView card, @NonNull ImageView hotelImage, @NonNull CalendarView calendarView, @NonNull KeyStateView keyStateView, @NonNull ReservationMenuItemBar reservationMenuItemBar, @NonNull DetailButtonsBinding buttons) {
    this.rootView = rootView;
    this.card = card;
    this.hotelImage = hotelImage;
    this.calendarView = calendarView;
    this.keyStateView = keyStateView;
    this.reservationMenuItemBar = reservationMenuItemBar;
    this.buttons = buttons;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationDetailViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false so parent only supplies layout parameters. Attaching is
    // done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.reservation_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationDetailViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Any lookup that returns null breaks out of this block, skipping the return and falling
    // through to the shared error path. When several views are missing, only the first in this
    // order is reported.
    missingId: {
      id = R.id.card;
      MaterialCardView card = ViewBindingHelper.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.hotelImage;
      ImageView hotelImage = ViewBindingHelper.findChildViewById(rootView, id);
      if (hotelImage == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindingHelper.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.keyStateView;
      KeyStateView keyStateView = ViewBindingHelper.findChildViewById(rootView, id);
      if (keyStateView == null) {
        break missingId;
      }

      id = R.id.reservationMenuItemBar;
      ReservationMenuItemBar reservationMenuItemBar = ViewBindingHelper.findChildViewById(rootView, id);
      if (reservationMenuItemBar == null) {
        break missingId;
      }

      id = R.id.buttons;
      View buttonsView = ViewBindingHelper.findChildViewById(rootView, id);
      if (buttonsView == null) {
        break missingId;
      }
      // The found view is handed to the nested binding, which looks up the buttons inside it; this
      // method checks only that the container itself exists.
      DetailButtonsBinding buttons = DetailButtonsBinding.bind(buttonsView);

      // The cast needs the root to be a LinearLayout, so another root type fails here with a
      // ClassCastException even though every child was found.
      return new ReservationDetailViewBinding((LinearLayout) rootView, card, hotelImage, calendarView, keyStateView, reservationMenuItemBar, buttons);
    }
    // Example: card, hotelImage and calendarView are found but keyStateView is not, so id still
    // holds R.id.keyStateView and getResourceName yields a name of the form
    // package:id/keyStateView for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gathers the views of the reservation menu bar layout into one object so callers reach each item
 * and label through a field. bind walks eleven required IDs in order, from the title down to the
 * divider, and builds the binding only when every one is found below the root. Otherwise it throws
 * with the resource name of the first missing ID. inflate creates the tree from the layout and
 * then delegates to bind.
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
 * Views of the reservation menu bar: its title, the details, message, deep-link, map, contacts
 * and website items, and the divider under them.
 */
public final class ReservationMenuItemBarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactLabel;

  @NonNull
  public final LinearLayout contactsItem;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout deepLinkItem;

  @NonNull
  public final LinearLayout detailsItem;

  /**
   * Typed as a plain View, so any view with this ID satisfies the lookup regardless of its class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout mapItem;

  @NonNull
  public final TextView mapLabel;

  @NonNull
  public final LinearLayout messageItem;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout websiteItem;

  private ReservationMenuItemBarBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull LinearLayout contentLayout, @NonNull LinearLayout detailsItem, @NonNull LinearLayout messageItem, @NonNull LinearLayout deepLinkItem, @NonNull LinearLayout mapItem, @NonNull TextView mapLabel, @NonNull LinearLayout contactsItem, @NonNull TextView contactLabel, @NonNull LinearLayout websiteItem, @NonNull View divider) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.detailsItem = detailsItem;
    this.messageItem = messageItem;
    this.deepLinkItem = deepLinkItem;
    this.mapItem = mapItem;
    this.mapLabel = mapLabel;
    this.contactsItem = contactsItem;
    this.contactLabel = contactLabel;
    this.websiteItem = websiteItem;
    this.divider = divider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationMenuItemBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so parent only lends layout parameters. The addView below attaches it,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.reservation_menu_item_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationMenuItemBarBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups run in the same order as the constructor parameters. The first one to return null
    // breaks out of the block, so later IDs are never checked once one is missing.
    missingId: {
      id = R.id.titleText;
      // The lookup searches the subtrees of the root's children, not the root itself, so an ID
      // placed on the root LinearLayout would not be found here.
      TextView titleText = ViewBindingHelper.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindingHelper.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.detailsItem;
      LinearLayout detailsItem = ViewBindingHelper.findChildViewById(rootView, id);
      if (detailsItem == null) {
        break missingId;
      }

      id = R.id.messageItem;
      LinearLayout messageItem = ViewBindingHelper.findChildViewById(rootView, id);
      if (messageItem == null) {
        break missingId;
      }

      id = R.id.deepLinkItem;
      LinearLayout deepLinkItem = ViewBindingHelper.findChildViewById(rootView, id);
      if (deepLinkItem == null) {
        break missingId;
      }

      id = R.id.mapItem;
      LinearLayout mapItem = ViewBindingHelper.findChildViewById(rootView, id);
      if (mapItem == null) {
        break missingId;
      }

      id = R.id.mapLabel;
      TextView mapLabel = ViewBindingHelper.findChildViewById(rootView, id);
      if (mapLabel == null) {
        break missingId;
      }

      id = R.id.contactsItem;
      LinearLayout contactsItem = ViewBindingHelper.findChildViewById(rootView, id);
      if (contactsItem == null) {
        break missingId;
      }

      id = R.id.contactLabel;
      TextView contactLabel = ViewBindingHelper.findChildViewById(rootView, id);
      if (contactLabel == null) {
        break missingId;
      }

      id = R.id.websiteItem;
      LinearLayout websiteItem = ViewBindingHelper.findChildViewById(rootView, id);
      if (websiteItem == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindingHelper.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast requires the layout's root to be
      // a LinearLayout.
      return new ReservationMenuItemBarBinding((LinearLayout) rootView, titleText, contentLayout, detailsItem, messageItem, deepLinkItem, mapItem, mapLabel, contactsItem, contactLabel, websiteItem, divider);
    }
    // Example: if titleText through mapItem are found but mapLabel is not, id holds R.id.mapLabel
    // and the message ends with its resource name in the form package:id/mapLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

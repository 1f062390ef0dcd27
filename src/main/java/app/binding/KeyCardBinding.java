/*
 * Gives callers typed fields for every view of the key card layout, so they never look views up
 * themselves. inflate builds the layout and hands its root to bind. bind finds each required view
 * by ID and binds the nested additional-access layout through AdditionalAccessBinding. It then
 * either returns a binding holding them all or throws, naming the first ID it could not find.
 * Fields are final, so a binding always points at the views bind found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * Views of the key card: room number, battery, front-desk and removed-access texts, and the
 * additional-access panel that slides in when its label is tapped.
 */
public final class KeyCardBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdditionalAccessBinding additionalAccess;

  @NonNull
  public final TextView additionalAccessLabel;

  @NonNull
  public final TextView additionalAccessTitle;

  @NonNull
  public final LinearLayout additionalAccessView;

  @NonNull
  public final ImageView batteryIcon;

  @NonNull
  public final LinearLayout batteryLayout;

  @NonNull
  public final TextView frontDeskText;

  @NonNull
  public final LinearLayout keyCardView;

  @NonNull
  public final TextView removedAccessText;

  @NonNull
  public final TextView roomNumber;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned non-null.
   */
  private KeyCardBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout keyCardView, @NonNull TextView roomNumber, @NonNull LinearLayout batteryLayout, @NonNull ImageView batteryIcon, @NonNull TextView frontDeskText, @NonNull TextView removedAccessText, @NonNull TextView additionalAccessLabel, @NonNull TextView additionalAccessTitle, @NonNull LinearLayout additionalAccessView, @NonNull AdditionalAccessBinding additionalAccess) {
    this.rootView = rootView;
    this.keyCardView = keyCardView;
    this.roomNumber = roomNumber;
    this.batteryLayout = batteryLayout;
    this.batteryIcon = batteryIcon;
    this.frontDeskText = frontDeskText;
    this.removedAccessText = removedAccessText;
    this.additionalAccessLabel = additionalAccessLabel;
    this.additionalAccessTitle = additionalAccessTitle;
    this.additionalAccessView = additionalAccessView;
    this.additionalAccess = additionalAccess;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the view; the add below is left to the caller's flag. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.key_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyCardBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Labelled block: any break jumps past the return to the error path below, and id still holds
    // the ID of the view that was not found. Lookups run in a fixed order, so only the first
    // missing ID is reported; if roomNumber and batteryIcon are both absent, the message names
    // roomNumber.
    missingId: {
      id = R.id.keyCardView;
      LinearLayout keyCardView = ViewBindingHelper.findChildViewById(rootView, id);
      if (keyCardView == null) {
        break missingId;
      }

      id = R.id.roomNumber;
      TextView roomNumber = ViewBindingHelper.findChildViewById(rootView, id);
      if (roomNumber == null) {
        break missingId;
      }

      id = R.id.batteryLayout;
      LinearLayout batteryLayout = ViewBindingHelper.findChildViewById(rootView, id);
      if (batteryLayout == null) {
        break missingId;
      }

      id = R.id.batteryIcon;
      ImageView batteryIcon = ViewBindingHelper.findChildViewById(rootView, id);
      if (batteryIcon == null) {
        break missingId;
      }

      id = R.id.frontDeskText;
      TextView frontDeskText = ViewBindingHelper.findChildViewById(rootView, id);
      if (frontDeskText == null) {
        break missingId;
      }

      id = R.id.removedAccessText;
      TextView removedAccessText = ViewBindingHelper.findChildViewById(rootView, id);
      if (removedAccessText == null) {
        break missingId;
      }

      id = R.id.additionalAccessLabel;
      TextView additionalAccessLabel = ViewBindingHelper.findChildViewById(rootView, id);
      if (additionalAccessLabel == null) {
        break missingId;
      }

      id = R.id.additionalAccessTitle;
      TextView additionalAccessTitle = ViewBindingHelper.findChildViewById(rootView, id);
      if (additionalAccessTitle == null) {
        break missingId;
      }

      id = R.id.additionalAccessView;
      LinearLayout additionalAccessView = ViewBindingHelper.findChildViewById(rootView, id);
      if (additionalAccessView == null) {
        break missingId;
      }

      id = R.id.additionalAccess;
      // Taken as a plain View because only its subtree matters; AdditionalAccessBinding.bind then
      // checks that subtree's own views and can throw its own missing-ID error.
      View additionalAccessRoot = ViewBindingHelper.findChildViewById(rootView, id);
      if (additionalAccessRoot == null) {
        break missingId;
      }
      AdditionalAccessBinding additionalAccess = AdditionalAccessBinding.bind(additionalAccessRoot);

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException even when every child was found.
      return new KeyCardBinding((RelativeLayout) rootView, keyCardView, roomNumber, batteryLayout, batteryIcon, frontDeskText, removedAccessText, additionalAccessLabel, additionalAccessTitle, additionalAccessView, additionalAccess);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects the six child bindings of the key state layout, which is merged into a container the
 * caller supplies rather than having a root of its own. inflate adds the layout's views to that
 * parent and then binds against the parent, so the parent becomes the root. bind finds each child
 * container by ID and delegates to that child's own bind. It fails on the first ID it cannot find,
 * whether that ID is one of the six containers or one inside them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * Views of the key state flipper. The children are, in flipper order: 0 key card, 1 waiting,
 * 2 other device, 3 revoked, 4 access cards, 5 re-issue. The layout is a merge into the flipper.
 */
public final class KeyStateViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AccessCardsBinding accessCards;

  @NonNull
  public final KeyCardBinding keyCard;

  @NonNull
  public final OtherDeviceBinding otherDevice;

  @NonNull
  public final ReissueBinding reissue;

  @NonNull
  public final RevokedBinding revoked;

  @NonNull
  public final WaitingBinding waiting;

  private KeyStateViewBinding(@NonNull View rootView, @NonNull KeyCardBinding keyCard, @NonNull WaitingBinding waiting, @NonNull OtherDeviceBinding otherDevice, @NonNull RevokedBinding revoked, @NonNull AccessCardsBinding accessCards, @NonNull ReissueBinding reissue) {
    this.rootView = rootView;
    this.keyCard = keyCard;
    this.waiting = waiting;
    this.otherDevice = otherDevice;
    this.revoked = revoked;
    this.accessCards = accessCards;
    this.reissue = reissue;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is a merge: its views are added straight to parent, which then is the root.
   */
  @NonNull
  public static KeyStateViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked explicitly because a merge layout cannot be inflated without a root to merge into; a
    // null parent fails here with a short message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, which a merge layout requires; its return value
    // is dropped because bind searches parent directly.
    inflater.inflate(R.layout.key_state_view, parent);
    return bind(parent);
  }

  @NonNull
  public static KeyStateViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break skips to the error path with id naming the missing container; only the first missing
    // one is reported. A nested bind such as KeyCardBinding.bind throws its own error, naming the
    // missing inner ID instead.
    missingId: {
      id = R.id.keyCard;
      View keyCardView = ViewBindingHelper.findChildViewById(rootView, id);
      if (keyCardView == null) {
        break missingId;
      }
      KeyCardBinding keyCard = KeyCardBinding.bind(keyCardView);

      id = R.id.waiting;
      View waitingView = ViewBindingHelper.findChildViewById(rootView, id);
      if (waitingView == null) {
        break missingId;
      }
      WaitingBinding waiting = WaitingBinding.bind(waitingView);

      id = R.id.otherDevice;
      View otherDeviceView = ViewBindingHelper.findChildViewById(rootView, id);
      if (otherDeviceView == null) {
        break missingId;
      }
      OtherDeviceBinding otherDevice = OtherDeviceBinding.bind(otherDeviceView);

      id = R.id.revoked;
      View revokedView = ViewBindingHelper.findChildViewById(rootView, id);
      if (revokedView == null) {
        break missingId;
      }
      RevokedBinding revoked = RevokedBinding.bind(revokedView);

      id = R.id.accessCards;
      View accessCardsView = ViewBindingHelper.findChildViewById(rootView, id);
      if (accessCardsView == null) {
        break missingId;
      }
      AccessCardsBinding accessCards = AccessCardsBinding.bind(accessCardsView);

      id = R.id.reissue;
      View reissueView = ViewBindingHelper.findChildViewById(rootView, id);
      if (reissueView == null) {
        break missingId;
      }
      ReissueBinding reissue = ReissueBinding.bind(reissueView);

      // No cast is made here, so any View can serve as the root.
      return new KeyStateViewBinding(rootView, keyCard, waiting, otherDevice, revoked, accessCards, reissue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

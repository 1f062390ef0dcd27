/*
 * Binds the views of the access_cards layout. inflate() builds the layout and hands its root to
 * bind(), which looks up the two cards, their message texts and their lists and keeps them in
 * final fields. A binding is only returned when all six views are found; otherwise bind() throws
 * and names the ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.PassThroughRelativeLayout;

/**
 * Views of the staff access cards: two stacked cards, the available and the assigned doors, each
 * with a message and a list (the same shape as PassThroughListBinding).
 */
public final class AccessCardsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accessMessageText;

  @NonNull
  public final TextView assignedMessageText;

  @NonNull
  public final PassThroughRelativeLayout firstCard;

  @NonNull
  public final RecyclerView firstCardList;

  @NonNull
  public final PassThroughRelativeLayout secondCard;

  @NonNull
  public final RecyclerView secondCardList;

  /**
   * Only bind() calls this, after every lookup has succeeded, so none of the NonNull fields hold
   * null.
   */
  private AccessCardsBinding(@NonNull RelativeLayout rootView, @NonNull PassThroughRelativeLayout firstCard, @NonNull TextView accessMessageText, @NonNull RecyclerView firstCardList, @NonNull PassThroughRelativeLayout secondCard, @NonNull TextView assignedMessageText, @NonNull RecyclerView secondCardList) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.accessMessageText = accessMessageText;
    this.firstCardList = firstCardList;
    this.secondCard = secondCard;
    this.assignedMessageText = assignedMessageText;
    this.secondCardList = secondCardList;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated without attaching and added by hand afterwards, so root is the layout
    // itself and not the parent. With attachToParent true, parent must not be null, because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.access_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccessCardsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The labelled block runs the lookups in order. Any break leaves it with id holding the ID
    // that failed and falls through to the throw; reaching the end of the block returns the
    // binding instead.
    missingId: {
      id = R.id.firstCard;
      PassThroughRelativeLayout firstCard = ViewBindingHelper.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.accessMessageText;
      TextView accessMessageText = ViewBindingHelper.findChildViewById(rootView, id);
      if (accessMessageText == null) {
        break missingId;
      }

      id = R.id.firstCardList;
      RecyclerView firstCardList = ViewBindingHelper.findChildViewById(rootView, id);
      if (firstCardList == null) {
        break missingId;
      }

      id = R.id.secondCard;
      PassThroughRelativeLayout secondCard = ViewBindingHelper.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.assignedMessageText;
      TextView assignedMessageText = ViewBindingHelper.findChildViewById(rootView, id);
      if (assignedMessageText == null) {
        break missingId;
      }

      id = R.id.secondCardList;
      RecyclerView secondCardList = ViewBindingHelper.findChildViewById(rootView, id);
      if (secondCardList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new AccessCardsBinding((RelativeLayout) rootView, firstCard, accessMessageText, firstCardList, secondCard, assignedMessageText, secondCardList);
    }
    // getResourceName gives the full name in the form package:id/entry, for example ending in
    // id/secondCard, and that name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

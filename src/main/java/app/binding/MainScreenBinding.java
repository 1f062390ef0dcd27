/*
 * Gives typed access to the views of a main screen under a ConstraintLayout root. The screen has
 * three rows (top, second and third), each made of an icon, a layout and a text, plus a card with
 * a title, subtitle, layout and footer. It also has three dividers, two icons with a caption, a
 * bottom row and a ToolBar. inflate creates the layout and calls bind. bind resolves all 24
 * children in a fixed order and hands them to the constructor. If any child is missing, it throws
 * a NullPointerException naming the first absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.ToolBar;
import com.google.android.material.card.MaterialCardView;

public final class MainScreenBinding {
  /**
   * Returned by getRoot. It is the root given to bind, cast to ConstraintLayout only after all 24
   * lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as MaterialCardView from the Material Components library, so the view under
   * R.id.cardView must be of that class; otherwise the cast in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView cardFooter;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final TextView cardSubtitle;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final TextView captionB;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView bottomText;

  /**
   * The three dividers are plain View fields. bind takes whatever view class sits under their IDs
   * without a cast.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final ImageView iconA;

  @NonNull
  public final ImageView iconB;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final ConstraintLayout secondLayout;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final ConstraintLayout thirdLayout;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final TextView topLabel;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView topText;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final ToolBar toolBar;

  /**
   * Parameters follow the lookup order in bind, which differs from the order of the field
   * declarations. When a view is added, the call in bind must match this list position by
   * position. Many arguments share a type, such as TextView, ImageView and ConstraintLayout, so a
   * swap would still compile and silently bind the wrong view.
   */
  private MainScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView topLabel, @NonNull ImageView topIcon,
      @NonNull ConstraintLayout topLayout, @NonNull TextView topText,
      @NonNull ImageView secondIcon, @NonNull ConstraintLayout secondLayout,
      @NonNull TextView secondText, @NonNull ImageView thirdIcon,
      @NonNull ConstraintLayout thirdLayout, @NonNull TextView thirdText,
      @NonNull MaterialCardView cardView, @NonNull TextView cardTitle,
      @NonNull TextView cardSubtitle, @NonNull ConstraintLayout cardLayout,
      @NonNull TextView cardFooter, @NonNull View firstDivider, @NonNull View secondDivider,
      @NonNull View thirdDivider, @NonNull ImageView iconA, @NonNull ImageView iconB,
      @NonNull TextView captionB, @NonNull ConstraintLayout bottomLayout,
      @NonNull TextView bottomText, @NonNull ToolBar toolBar) {
    this.rootView = rootView;
    this.topLabel = topLabel;
    this.topIcon = topIcon;
    this.topLayout = topLayout;
    this.topText = topText;
    this.secondIcon = secondIcon;
    this.secondLayout = secondLayout;
    this.secondText = secondText;
    this.thirdIcon = thirdIcon;
    this.thirdLayout = thirdLayout;
    this.thirdText = thirdText;
    this.cardView = cardView;
    this.cardTitle = cardTitle;
    this.cardSubtitle = cardSubtitle;
    this.cardLayout = cardLayout;
    this.cardFooter = cardFooter;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
    this.iconA = iconA;
    this.iconB = iconB;
    this.captionB = captionB;
    this.bottomLayout = bottomLayout;
    this.bottomText = bottomText;
    this.toolBar = toolBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent, when given, only supplies layout parameters. Attaching
    // happens by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Every lookup sets id before it runs, so a break exits with id naming the view that was
    // absent, and none of the later lookups run.
    missingId: {
      // The top row is resolved first: label, icon, layout, text. The second and third rows follow
      // with icon, layout, text.
      id = R.id.topLabel;
      TextView topLabel = (TextView) ViewBindingHelper.findChildViewById(rootView, id);
      if (topLabel == null) {
        break missingId;
      }

      id = R.id.topIcon;
      ImageView topIcon = (ImageView) ViewBindingHelper.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout =
          (ConstraintLayout) ViewBindingHelper.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.topText;
      TextView topText = (TextView) ViewBindingHelper.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      ImageView secondIcon = (ImageView) ViewBindingHelper.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      ConstraintLayout secondLayout =
          (ConstraintLayout) ViewBindingHelper.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondText = (TextView) ViewBindingHelper.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.thirdIcon;
      ImageView thirdIcon = (ImageView) ViewBindingHelper.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.thirdLayout;
      ConstraintLayout thirdLayout =
          (ConstraintLayout) ViewBindingHelper.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.thirdText;
      TextView thirdText = (TextView) ViewBindingHelper.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The card's views are resolved after the three rows: the card itself, its title, subtitle,
      // layout and footer.
      id = R.id.cardView;
      MaterialCardView cardView =
          (MaterialCardView) ViewBindingHelper.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = (TextView) ViewBindingHelper.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.cardSubtitle;
      TextView cardSubtitle = (TextView) ViewBindingHelper.findChildViewById(rootView, id);
      if (cardSubtitle == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      ConstraintLayout cardLayout =
          (ConstraintLayout) ViewBindingHelper.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.cardFooter;
      TextView cardFooter = (TextView) ViewBindingHelper.findChildViewById(rootView, id);
      if (cardFooter == null) {
        break missingId;
      }

      // The dividers need no cast. A null result is still treated as missing.
      id = R.id.firstDivider;
      View firstDivider = ViewBindingHelper.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.secondDivider;
      View secondDivider = ViewBindingHelper.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.thirdDivider;
      View thirdDivider = ViewBindingHelper.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = R.id.iconA;
      ImageView iconA = (ImageView) ViewBindingHelper.findChildViewById(rootView, id);
      if (iconA == null) {
        break missingId;
      }

      id = R.id.iconB;
      ImageView iconB = (ImageView) ViewBindingHelper.findChildViewById(rootView, id);
      if (iconB == null) {
        break missingId;
      }

      id = R.id.captionB;
      TextView captionB = (TextView) ViewBindingHelper.findChildViewById(rootView, id);
      if (captionB == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout =
          (ConstraintLayout) ViewBindingHelper.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottomText;
      TextView bottomText = (TextView) ViewBindingHelper.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      // The ToolBar is looked up last. A layout that lacks only this view is reported after the
      // other 23 lookups have all succeeded.
      id = R.id.toolBar;
      ToolBar toolBar = (ToolBar) ViewBindingHelper.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Arguments here must stay in the constructor's order. The root is cast to ConstraintLayout
      // only at this point.
      return new MainScreenBinding((ConstraintLayout) rootView, topLabel, topIcon, topLayout,
          topText, secondIcon, secondLayout, secondText, thirdIcon, thirdLayout, thirdText, cardView,
          cardTitle, cardSubtitle, cardLayout, cardFooter, firstDivider, secondDivider, thirdDivider,
          iconA, iconB, captionB, bottomLayout, bottomText, toolBar);
    }
    // getResourceName turns the numeric ID left in id into its full resource name, so the message
    // names the view that was absent instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout under a RelativeLayout root from a view tree the caller has already inflated. The
 * layout holds two RecyclerViews, each wrapped in a PassThroughRelativeLayout, along with a title,
 * a subtitle, a divider, an icon, a footer divider and a footer text. bind is the only entry
 * point. It resolves the ten children in order and returns a binding only when all were found.
 * Otherwise it throws a NullPointerException naming the first ID it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.PassThroughRelativeLayout;

public final class PassThroughListBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so bind takes any view class under R.id.divider without a cast. The same
   * holds for footerDivider.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final PassThroughRelativeLayout firstPassThroughLayout;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final PassThroughRelativeLayout secondPassThroughLayout;

  /**
   * Bound from R.id.listSubtitleText, not R.id.subtitleText, whereas titleText is bound from
   * R.id.titleText.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The arguments follow the lookup order in bind, not the field order. The two RecyclerViews and
   * the two wrappers share types, so first and second can be swapped without a compile error.
   */
  private PassThroughListBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull PassThroughRelativeLayout firstPassThroughLayout,
      @NonNull RecyclerView firstList, @NonNull TextView subtitleText,
      @NonNull PassThroughRelativeLayout secondPassThroughLayout,
      @NonNull RecyclerView secondList, @NonNull View divider, @NonNull ImageView iconImage,
      @NonNull View footerDivider, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.firstPassThroughLayout = firstPassThroughLayout;
    this.firstList = firstList;
    this.subtitleText = subtitleText;
    this.secondPassThroughLayout = secondPassThroughLayout;
    this.secondList = secondList;
    this.divider = divider;
    this.iconImage = iconImage;
    this.footerDivider = footerDivider;
    this.footerText = footerText;
  }

  @NonNull
  public static PassThroughListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Each wrapper layout is looked up just before its list. The first null ends the search, with
    // id naming the absent view.
    missingId: {
      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindingHelper.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the view under this ID to be a PassThroughRelativeLayout. Any other
      // class throws ClassCastException here, not the NullPointerException below.
      id = R.id.firstPassThroughLayout;
      PassThroughRelativeLayout firstPassThroughLayout =
          (PassThroughRelativeLayout) ViewBindingHelper.findChildViewById(rootView, id);
      if (firstPassThroughLayout == null) {
        break missingId;
      }

      id = R.id.firstList;
      RecyclerView firstList = (RecyclerView) ViewBindingHelper.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      // The subtitle is resolved between the two list sections, so its absence is reported only
      // once the first wrapper and list are present.
      id = R.id.listSubtitleText;
      TextView subtitleText = (TextView) ViewBindingHelper.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.secondPassThroughLayout;
      PassThroughRelativeLayout secondPassThroughLayout =
          (PassThroughRelativeLayout) ViewBindingHelper.findChildViewById(rootView, id);
      if (secondPassThroughLayout == null) {
        break missingId;
      }

      id = R.id.secondList;
      RecyclerView secondList = (RecyclerView) ViewBindingHelper.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      // The divider, icon, footer divider and footer text come last. The dividers are accepted
      // without a cast.
      id = R.id.divider;
      View divider = ViewBindingHelper.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = (ImageView) ViewBindingHelper.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.footerDivider;
      View footerDivider = ViewBindingHelper.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = (TextView) ViewBindingHelper.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all ten children have been found.
      return new PassThroughListBinding((RelativeLayout) rootView, titleText,
          firstPassThroughLayout, firstList, subtitleText, secondPassThroughLayout, secondList,
          divider, iconImage, footerDivider, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

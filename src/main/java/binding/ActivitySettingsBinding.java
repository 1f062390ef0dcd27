/*
 * View binding for the activity_settings layout. inflate turns the layout into views and hands the
 * root to bind. bind finds every required child by ID in a fixed order and fails fast on the first
 * one that is absent. The result holds each view as a final field, so screens read them without
 * further lookups. Every field is set once in the private constructor, and the root is kept for
 * getRoot. Several field names differ from their view IDs, as noted at each field.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * Views of the settings screen: the toolbar, the three item groups with their headers, the
 * crash-report switch, and the version, typeface, user and copyright lines.
 */
public final class ActivitySettingsBinding {
  /**
   * The layout's outermost view. bind casts the given root to LinearLayout, so a layout whose root
   * is another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final TextView copyrightText;

  @NonNull
  public final Switch crashlyticsSwitch;

  /**
   * Bound to R.id.delete_user_data_item.
   */
  @NonNull
  public final TextView deleteUserItem;

  @NonNull
  public final TextView eulaItem;

  @NonNull
  public final TextView feedbackTitle;

  @NonNull
  public final LinearLayout genericBrandItem;

  @NonNull
  public final TextView languageTitle;

  /**
   * Bound to R.id.about_us_item.
   */
  @NonNull
  public final TextView locationItem;

  @NonNull
  public final TextView openSourceItem;

  @NonNull
  public final TextView primaryHeader;

  @NonNull
  public final TextView privacyItem;

  /**
   * Bound to R.id.language_item, a LinearLayout; languageTitle is found separately right after it.
   */
  @NonNull
  public final LinearLayout quinaryItem;

  @NonNull
  public final TextView registeredUserText;

  @NonNull
  public final TextView secondaryHeader;

  /**
   * Bound to R.id.give_feedback_item; feedbackTitle is found separately right after it.
   */
  @NonNull
  public final TextView senaryItem;

  @NonNull
  public final TextView tertiaryHeader;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView typefaceText;

  @NonNull
  public final TextView unregisterItem;

  @NonNull
  public final LinearLayout versionLayout;

  @NonNull
  public final TextView versionText;

  /**
   * Parameters follow the lookup order in bind, not the field order above. Many of them are
   * TextViews, so two swapped arguments still compile but wire the wrong views to the fields.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView primaryHeader, @NonNull TextView eulaItem, @NonNull TextView privacyItem, @NonNull TextView openSourceItem, @NonNull TextView deleteUserItem, @NonNull TextView secondaryHeader, @NonNull LinearLayout quinaryItem, @NonNull TextView languageTitle, @NonNull TextView senaryItem, @NonNull TextView feedbackTitle, @NonNull LinearLayout genericBrandItem, @NonNull TextView locationItem, @NonNull TextView tertiaryHeader, @NonNull TextView aboutTitle, @NonNull TextView unregisterItem, @NonNull Switch crashlyticsSwitch, @NonNull LinearLayout versionLayout, @NonNull TextView versionText, @NonNull TextView typefaceText, @NonNull TextView registeredUserText, @NonNull TextView copyrightText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.primaryHeader = primaryHeader;
    this.eulaItem = eulaItem;
    this.privacyItem = privacyItem;
    this.openSourceItem = openSourceItem;
    this.deleteUserItem = deleteUserItem;
    this.secondaryHeader = secondaryHeader;
    this.quinaryItem = quinaryItem;
    this.languageTitle = languageTitle;
    this.senaryItem = senaryItem;
    this.feedbackTitle = feedbackTitle;
    this.genericBrandItem = genericBrandItem;
    this.locationItem = locationItem;
    this.tertiaryHeader = tertiaryHeader;
    this.aboutTitle = aboutTitle;
    this.unregisterItem = unregisterItem;
    this.crashlyticsSwitch = crashlyticsSwitch;
    this.versionLayout = versionLayout;
    this.versionText = versionText;
    this.typefaceText = typefaceText;
    this.registeredUserText = registeredUserText;
    this.copyrightText = copyrightText;
  }

  /**
   * Returns the root that bind received, the view whose subtree holds every view in the fields.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and no parent generates layout parameters
   * for the XML root.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because it is used to add the root.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so that it generates layout parameters for the XML root. Attaching
    // is done by hand below because inflate with attachToRoot true would return the parent instead
    // of the inflated root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view of type LinearLayout whose subtree holds all 22 IDs looked up below. Nothing
   * is looked up again after it returns.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break out of this labelled block skips the return and lands on the error below, with id
    // still holding the lookup that failed. Reaching the return means all 22 views were found.
    missingId: {
      // The order of the lookups decides which ID is reported when several are missing: only the
      // first missing one is named, starting with the toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindingHelper.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.primaryHeader;
      TextView primaryHeader = ViewBindingHelper.findChildViewById(rootView, id);
      if (primaryHeader == null) {
        break missingId;
      }

      id = R.id.eula_item;
      TextView eulaItem = ViewBindingHelper.findChildViewById(rootView, id);
      if (eulaItem == null) {
        break missingId;
      }

      id = R.id.privacy_item;
      TextView privacyItem = ViewBindingHelper.findChildViewById(rootView, id);
      if (privacyItem == null) {
        break missingId;
      }

      id = R.id.open_source_item;
      TextView openSourceItem = ViewBindingHelper.findChildViewById(rootView, id);
      if (openSourceItem == null) {
        break missingId;
      }

      id = R.id.delete_user_data_item;
      TextView deleteUserItem = ViewBindingHelper.findChildViewById(rootView, id);
      if (deleteUserItem == null) {
        break missingId;
      }

      id = R.id.secondaryHeader;
      TextView secondaryHeader = ViewBindingHelper.findChildViewById(rootView, id);
      if (secondaryHeader == null) {
        break missingId;
      }

      id = R.id.language_item;
      LinearLayout quinaryItem = ViewBindingHelper.findChildViewById(rootView, id);
      if (quinaryItem == null) {
        break missingId;
      }

      id = R.id.languageTitle;
      TextView languageTitle = ViewBindingHelper.findChildViewById(rootView, id);
      if (languageTitle == null) {
        break missingId;
      }

      id = R.id.give_feedback_item;
      TextView senaryItem = ViewBindingHelper.findChildViewById(rootView, id);
      if (senaryItem == null) {
        break missingId;
      }

      id = R.id.feedbackTitle;
      TextView feedbackTitle = ViewBindingHelper.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      id = R.id.genericBrandItem;
      LinearLayout genericBrandItem = ViewBindingHelper.findChildViewById(rootView, id);
      if (genericBrandItem == null) {
        break missingId;
      }

      id = R.id.about_us_item;
      TextView locationItem = ViewBindingHelper.findChildViewById(rootView, id);
      if (locationItem == null) {
        break missingId;
      }

      id = R.id.tertiaryHeader;
      TextView tertiaryHeader = ViewBindingHelper.findChildViewById(rootView, id);
      if (tertiaryHeader == null) {
        break missingId;
      }

      id = R.id.aboutTitle;
      TextView aboutTitle = ViewBindingHelper.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.unregisterItem;
      TextView unregisterItem = ViewBindingHelper.findChildViewById(rootView, id);
      if (unregisterItem == null) {
        break missingId;
      }

      id = R.id.crashlyticsSwitch;
      Switch crashlyticsSwitch = ViewBindingHelper.findChildViewById(rootView, id);
      if (crashlyticsSwitch == null) {
        break missingId;
      }

      id = R.id.versionLayout;
      LinearLayout versionLayout = ViewBindingHelper.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = ViewBindingHelper.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.typefaceText;
      TextView typefaceText = ViewBindingHelper.findChildViewById(rootView, id);
      if (typefaceText == null) {
        break missingId;
      }

      id = R.id.registeredUserText;
      TextView registeredUserText = ViewBindingHelper.findChildViewById(rootView, id);
      if (registeredUserText == null) {
        break missingId;
      }

      id = R.id.copyrightText;
      TextView copyrightText = ViewBindingHelper.findChildViewById(rootView, id);
      if (copyrightText == null) {
        break missingId;
      }

      // The views are passed in lookup order, which matches the constructor's parameters.
      return new ActivitySettingsBinding((LinearLayout) rootView, toolbar, primaryHeader, eulaItem, privacyItem, openSourceItem, deleteUserItem, secondaryHeader, quinaryItem, languageTitle, senaryItem, feedbackTitle, genericBrandItem, locationItem, tertiaryHeader, aboutTitle, unregisterItem, crashlyticsSwitch, versionLayout, versionText, typefaceText, registeredUserText, copyrightText);
    }
    // getResourceName gives the full name in the form package:id/name, so the message names the
    // view in the layout rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

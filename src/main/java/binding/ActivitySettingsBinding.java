package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.ToolBar;

/**
 * Views of the settings screen (layout activity_settings). The rows keep their menu ids:
 * locationItem is language_item, senaryItem give_feedback_item and quinaryItem about_us_item.
 */
public final class ActivitySettingsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final TextView primaryHeader;

  @NonNull
  public final LinearLayout genericBrandItem;

  @NonNull
  public final TextView languageTitle;

  @NonNull
  public final TextView locationItem;

  @NonNull
  public final TextView feedbackTitle;

  @NonNull
  public final TextView senaryItem;

  @NonNull
  public final TextView secondaryHeader;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final TextView quinaryItem;

  @NonNull
  public final TextView eulaItem;

  @NonNull
  public final TextView privacyItem;

  @NonNull
  public final TextView openSourceItem;

  @NonNull
  public final TextView deleteUserItem;

  @NonNull
  public final TextView tertiaryHeader;

  @NonNull
  public final SwitchCompat crashlyticsSwitch;

  @NonNull
  public final TextView unregisterItem;

  @NonNull
  public final TextView typefaceText;

  @NonNull
  public final TextView registeredUserText;

  @NonNull
  public final LinearLayout versionLayout;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView copyrightText;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.toolbar = (ToolBar) views[0];
    this.primaryHeader = (TextView) views[1];
    this.genericBrandItem = (LinearLayout) views[2];
    this.languageTitle = (TextView) views[3];
    this.locationItem = (TextView) views[4];
    this.feedbackTitle = (TextView) views[5];
    this.senaryItem = (TextView) views[6];
    this.secondaryHeader = (TextView) views[7];
    this.aboutTitle = (TextView) views[8];
    this.quinaryItem = (TextView) views[9];
    this.eulaItem = (TextView) views[10];
    this.privacyItem = (TextView) views[11];
    this.openSourceItem = (TextView) views[12];
    this.deleteUserItem = (TextView) views[13];
    this.tertiaryHeader = (TextView) views[14];
    this.crashlyticsSwitch = (SwitchCompat) views[15];
    this.unregisterItem = (TextView) views[16];
    this.typefaceText = (TextView) views[17];
    this.registeredUserText = (TextView) views[18];
    this.versionLayout = (LinearLayout) views[19];
    this.versionText = (TextView) views[20];
    this.copyrightText = (TextView) views[21];
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int[] ids = {
        R.id.toolbar,
        R.id.primary_header,
        R.id.generic_brand_item,
        R.id.language_title,
        R.id.language_item,
        R.id.feedback_title,
        R.id.give_feedback_item,
        R.id.secondary_header,
        R.id.about_title,
        R.id.about_us_item,
        R.id.eula_item,
        R.id.privacy_item,
        R.id.open_source_item,
        R.id.delete_user_data_item,
        R.id.tertiary_header,
        R.id.crashlytics_switch,
        R.id.unregister_item,
        R.id.typeface_text,
        R.id.registered_user_text,
        R.id.version_layout,
        R.id.version_text,
        R.id.copyright_text
    };
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindingHelper.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new ActivitySettingsBinding((LinearLayout) rootView, views);
  }
}

/*
 * Connects OnboardingCheckIn's eight view fields to a layout through ButterKnife: the phone, card,
 * wifi and centre images, the frame and phone-card-wifi layouts, and the two texts. bind looks up
 * each id in the source, casts the view to the field's type and stores it, and unbind sets all
 * eight fields back to null.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class OnboardingCheckIn$$ViewBinder<T extends com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.OnboardingCheckIn> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the layout passed in must contain all eight ids, or binding fails
   * with the quoted field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_icon, "field 'phoneImage'");
    target.phoneImage = finder.castView(view, R.id.phone_icon, "field 'phoneImage'");
    view = finder.findRequiredView(source, R.id.card_icon, "field 'cardIcon'");
    target.cardIcon = finder.castView(view, R.id.card_icon, "field 'cardIcon'");
    view = finder.findRequiredView(source, R.id.wifi, "field 'wifi'");
    target.wifi = finder.castView(view, R.id.wifi, "field 'wifi'");
    view = finder.findRequiredView(source, R.id.centre_image, "field 'centreImage'");
    target.centreImage = finder.castView(view, R.id.centre_image, "field 'centreImage'");
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.check_in_header, "field 'checkInHeader'");
    target.checkInHeader = finder.castView(view, R.id.check_in_header, "field 'checkInHeader'");
    view = finder.findRequiredView(source, R.id.belowText, "field 'belowText'");
    target.belowText = finder.castView(view, R.id.belowText, "field 'belowText'");
    view = finder.findRequiredView(source, R.id.phone_card_wifi_layout, "field 'phoneCardWifiLayout'");
    target.phoneCardWifiLayout = finder.castView(view, R.id.phone_card_wifi_layout, "field 'phoneCardWifiLayout'");
  }

  /**
   * After this, the fragment's view fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.phoneImage = null;
    target.cardIcon = null;
    target.wifi = null;
    target.centreImage = null;
    target.frameLayout = null;
    target.checkInHeader = null;
    target.belowText = null;
    target.phoneCardWifiLayout = null;
  }
}

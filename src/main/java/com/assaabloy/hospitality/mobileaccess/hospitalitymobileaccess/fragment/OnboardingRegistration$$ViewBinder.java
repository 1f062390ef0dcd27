/*
 * Copies eight views of the registration page into the fields of an OnboardingRegistration by
 * resource id, and clears them again. For each id, bind finds the view under source, fails if it
 * is missing, casts it to the field's declared type and assigns it. The quoted name goes into the
 * error raised for that id. unbind sets all eight fields to null; the fragment must not read them
 * afterwards until bind runs again.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class OnboardingRegistration$$ViewBinder<T extends OnboardingRegistration> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_icon, "field 'phoneImage'");
    target.phoneImage = finder.castView(view, R.id.phone_icon, "field 'phoneImage'");
    view = finder.findRequiredView(source, R.id.mail_icon, "field 'mailIcon'");
    target.mailIcon = finder.castView(view, R.id.mail_icon, "field 'mailIcon'");
    view = finder.findRequiredView(source, R.id.tick_icon, "field 'tickIcon'");
    target.tickIcon = finder.castView(view, R.id.tick_icon, "field 'tickIcon'");
    view = finder.findRequiredView(source, R.id.centre_image, "field 'centreImage'");
    target.centreImage = finder.castView(view, R.id.centre_image, "field 'centreImage'");
    // frameLayout and phoneMailTickLayout are RelativeLayout fields, so the views under these ids
    // must be RelativeLayouts or the cast fails.
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.phone_mail_tick_layout, "field 'phoneMailTickLayout'");
    target.phoneMailTickLayout = finder.castView(view, R.id.phone_mail_tick_layout, "field 'phoneMailTickLayout'");
    view = finder.findRequiredView(source, R.id.registration_header, "field 'registration_header'");
    target.registration_header = finder.castView(view, R.id.registration_header, "field 'registration_header'");
    view = finder.findRequiredView(source, R.id.belowText, "field 'belowText'");
    target.belowText = finder.castView(view, R.id.belowText, "field 'belowText'");
  }

  /**
   * Clears every field that bind assigned, releasing the fragment's references to these views.
   */
  @Override public void unbind(T target) {
    target.phoneImage = null;
    target.mailIcon = null;
    target.tickIcon = null;
    target.centreImage = null;
    target.frameLayout = null;
    target.phoneMailTickLayout = null;
    target.registration_header = null;
    target.belowText = null;
  }
}

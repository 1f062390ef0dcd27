/*
 * Copies the four views of the mobile-access page into the fields of an OnboardingMobileAccess by
 * resource id, and clears them again. bind fails if any id is missing, or if its view cannot be
 * cast to the field's type. unbind nulls the same four fields, and they must not be read after
 * that until bind runs again.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class OnboardingMobileAccess$$ViewBinder<T extends OnboardingMobileAccess> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted name appears in the error raised for this id.
    view = finder.findRequiredView(source, R.id.reader_standby, "field 'readerStandby'");
    target.readerStandby = finder.castView(view, R.id.reader_standby, "field 'readerStandby'");
    view = finder.findRequiredView(source, R.id.tilt_phone, "field 'tiltPhone'");
    target.tiltPhone = finder.castView(view, R.id.tilt_phone, "field 'tiltPhone'");
    view = finder.findRequiredView(source, R.id.mobile_access_header, "field 'mobileAccessHeader'");
    target.mobileAccessHeader = finder.castView(view, R.id.mobile_access_header, "field 'mobileAccessHeader'");
    view = finder.findRequiredView(source, R.id.belowText, "field 'belowText'");
    target.belowText = finder.castView(view, R.id.belowText, "field 'belowText'");
  }

  @Override public void unbind(T target) {
    target.readerStandby = null;
    target.tiltPhone = null;
    target.mobileAccessHeader = null;
    target.belowText = null;
  }
}

/*
 * Copies eight views from an inflated layout into the matching fields of an OnboardingEnjoyStay,
 * and clears them again later. For each field, bind looks up the view by its resource id under
 * source, fails if the view is absent, casts it to the field's declared type and assigns it.
 * unbind sets the same eight fields to null, so the fragment must not read them after that until
 * bind runs again.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class OnboardingEnjoyStay$$ViewBinder<T extends OnboardingEnjoyStay> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string passed with each id goes into the error raised when that view is missing
    // or has the wrong type, so it should keep naming the field it fills.
    view = finder.findRequiredView(source, R.id.lock_and_handle_layout, "field 'lockAndHandleLayout'");
    target.lockAndHandleLayout = finder.castView(view, R.id.lock_and_handle_layout, "field 'lockAndHandleLayout'");
    view = finder.findRequiredView(source, R.id.lock_handle, "field 'lockHandle'");
    target.lockHandle = finder.castView(view, R.id.lock_handle, "field 'lockHandle'");
    view = finder.findRequiredView(source, R.id.lock_circle, "field 'lockCIrcle'");
    target.lockCIrcle = finder.castView(view, R.id.lock_circle, "field 'lockCIrcle'");
    view = finder.findRequiredView(source, R.id.animationLayout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.animationLayout, "field 'relativeLayout'");
    view = finder.findRequiredView(source, R.id.circle, "field 'circle'");
    target.circle = finder.castView(view, R.id.circle, "field 'circle'");
    view = finder.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.header_layout, "field 'headerLayout'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.belowText, "field 'belowText'");
    target.belowText = finder.castView(view, R.id.belowText, "field 'belowText'");
  }

  /**
   * Releases every view reference that bind set; any fragment method that reads these fields must
   * run only while the views are bound.
   */
  @Override public void unbind(T target) {
    target.lockAndHandleLayout = null;
    target.lockHandle = null;
    target.lockCIrcle = null;
    target.relativeLayout = null;
    target.circle = null;
    target.headerLayout = null;
    target.header = null;
    target.belowText = null;
  }
}

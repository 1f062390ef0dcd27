/*
 * Fills the two text fields of an OnboardingWelcome from the views with the matching ids, failing
 * if either is missing or of another type. unbind nulls both fields again, and they must not be
 * read after that.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class OnboardingWelcome$$ViewBinder<T extends OnboardingWelcome> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.onboarding_header, "field 'onboarding_header'");
    target.onboarding_header = finder.castView(view, R.id.onboarding_header, "field 'onboarding_header'");
    view = finder.findRequiredView(source, R.id.belowText, "field 'belowText'");
    target.belowText = finder.castView(view, R.id.belowText, "field 'belowText'");
  }

  @Override public void unbind(T target) {
    target.onboarding_header = null;
    target.belowText = null;
  }
}

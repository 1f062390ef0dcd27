/*
 * Binds the security dialog's text and ok button by id, routes debounced ok clicks to
 * dismissDialog, and nulls both fields on unbind.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class SecurityFragment$$ViewBinder<T extends SecurityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.security_text, "field 'securityText'");
    target.securityText = finder.castView(view, R.id.security_text, "field 'securityText'");
    // The description string names both the field and the click method, so an error for a missing
    // id says what needed it.
    view = finder.findRequiredView(source, R.id.bt_ok, "field 'okButton' and method 'dismissDialog'");
    target.okButton = finder.castView(view, R.id.bt_ok, "field 'okButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dismissDialog();
      }
    });
  }

  @Override public void unbind(T target) {
    target.securityText = null;
    target.okButton = null;
  }
}

/*
 * Binds the registration-failure dialog's error text and ok button by id and sends debounced ok
 * clicks to dismissDialog. unbind clears both fields so the destroyed view can be released.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class RegistrationFailedDialogFragment$$ViewBinder<T extends RegistrationFailedDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.error_text, "field 'errorText'");
    target.errorText = finder.castView(view, R.id.error_text, "field 'errorText'");
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'dismissDialog'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
    // Debouncing ignores rapid repeat clicks, so a double tap does not request dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dismissDialog();
      }
    });
  }

  @Override public void unbind(T target) {
    target.errorText = null;
    target.ok = null;
  }
}

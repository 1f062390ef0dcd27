/*
 * Binds the unauthorized dialog's two text views and re-register button onto the fragment's
 * package-visible fields, and sends the button's clicks to dismissUnauthorizedDialog. unbind
 * clears those references so the fragment does not keep the destroyed views.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class UnAuthorizedDialogFragment$$ViewBinder<T extends UnAuthorizedDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent, so the
    // inflated layout must contain every bound id.
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.sub_text, "field 'subText'");
    target.subText = finder.castView(view, R.id.sub_text, "field 'subText'");
    view = finder.findRequiredView(source, R.id.bt_unauthorized_re_register, "field 'reRegister' and method 'dismissUnauthorizedDialog'");
    target.reRegister = finder.castView(view, R.id.bt_unauthorized_re_register, "field 'reRegister'");
    // The debouncing listener drops rapid repeat taps, so a double tap runs the dismiss handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dismissUnauthorizedDialog();
      }
    });
  }

  @Override public void unbind(T target) {
    target.text = null;
    target.subText = null;
    target.reRegister = null;
  }
}

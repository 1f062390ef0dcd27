/*
 * Binds the unregister dialog's title text, notice text, confirm button and cancel button onto the
 * fragment. Confirm clicks go to unregister and cancel clicks go to cancel, and unbind nulls all
 * four references.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class UnregisterConfirmationFragment$$ViewBinder<T extends UnregisterConfirmationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_arrival, "field 'textArrival'");
    target.textArrival = finder.castView(view, R.id.text_arrival, "field 'textArrival'");
    view = finder.findRequiredView(source, R.id.sub_text, "field 'subText'");
    target.subText = finder.castView(view, R.id.sub_text, "field 'subText'");
    // The same found view is stored in btUnregister and given the click listener, so the field and
    // the handler always refer to one button. The description names both, for error messages.
    view = finder.findRequiredView(source, R.id.bt_unregister, "field 'btUnregister' and method 'unregister'");
    target.btUnregister = finder.castView(view, R.id.bt_unregister, "field 'btUnregister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.unregister();
      }
    });
    // view is reused for the second button, and each listener is attached to the view found just
    // before it.
    view = finder.findRequiredView(source, R.id.bt_unregister_cancel, "field 'unregisterCancel' and method 'cancel'");
    target.unregisterCancel = finder.castView(view, R.id.bt_unregister_cancel, "field 'unregisterCancel'");
    // Debounced like the confirm button, so rapid taps trigger a single cancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override public void unbind(T target) {
    target.textArrival = null;
    target.subText = null;
    target.btUnregister = null;
    target.unregisterCancel = null;
  }
}

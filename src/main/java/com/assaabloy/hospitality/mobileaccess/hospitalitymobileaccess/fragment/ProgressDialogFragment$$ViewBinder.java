/*
 * Binds ProgressDialogFragment's status text, retry and cancel buttons and image by id, and routes
 * debounced button clicks to retry and cancel. unbind nulls the four fields. bind has to finish in
 * onCreateView before onStart calls updateForState, which writes into these views.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class ProgressDialogFragment$$ViewBinder<T extends ProgressDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The status text is bound under the generic id text, so the layout must define that id or
    // bind fails.
    view = finder.findRequiredView(source, R.id.text, "field 'tvRegisteringState'");
    target.tvRegisteringState = finder.castView(view, R.id.text, "field 'tvRegisteringState'");
    view = finder.findRequiredView(source, R.id.bt_retry, "field 'buttonRetry' and method 'retry'");
    target.buttonRetry = finder.castView(view, R.id.bt_retry, "field 'buttonRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.retry();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_cancel, "field 'buttonCancel' and method 'cancel'");
    target.buttonCancel = finder.castView(view, R.id.bt_cancel, "field 'buttonCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  /**
   * After unbind the fields are null, so any code touching them needs a live view.
   */
  @Override public void unbind(T target) {
    target.tvRegisteringState = null;
    target.buttonRetry = null;
    target.buttonCancel = null;
    target.image = null;
  }
}

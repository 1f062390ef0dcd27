/*
 * Connects LockFeedbackResultDialogFragment's six view fields to a layout through ButterKnife and
 * wires the action button to the fragment's dismissDialog. bind finds each view by id in the
 * source, casts it and stores it, and unbind nulls every field again.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class LockFeedbackResultDialogFragment$$ViewBinder<T extends com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.LockFeedbackResultDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lock_status_view, "field 'lockStatusView'");
    target.lockStatusView = finder.castView(view, R.id.lock_status_view, "field 'lockStatusView'");
    view = finder.findRequiredView(source, R.id.lock_status_message, "field 'lockStatusMessage'");
    target.lockStatusMessage = finder.castView(view, R.id.lock_status_message, "field 'lockStatusMessage'");
    view = finder.findRequiredView(source, R.id.lock_status_header, "field 'lockStatusHeader'");
    target.lockStatusHeader = finder.castView(view, R.id.lock_status_header, "field 'lockStatusHeader'");
    view = finder.findRequiredView(source, R.id.status_button_layout, "field 'statusButtonLayout'");
    target.statusButtonLayout = finder.castView(view, R.id.status_button_layout, "field 'statusButtonLayout'");
    // The description names both the field and the click method, so an error for a missing button
    // points at both uses of this id.
    view = finder.findRequiredView(source, R.id.lock_status_action, "field 'lockStatusAction' and method 'dismissDialog'");
    target.lockStatusAction = finder.castView(view, R.id.lock_status_action, "field 'lockStatusAction'");
    // DebouncingOnClickListener filters clicks that arrive in quick succession, so a fast double
    // tap does not call dismissDialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.dismissDialog();
      }
    });
    // The field name differs from the id: spinner is bound to lock_status_view_spinner.
    view = finder.findRequiredView(source, R.id.lock_status_view_spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.lock_status_view_spinner, "field 'spinner'");
  }

  @Override public void unbind(T target) {
    target.lockStatusView = null;
    target.lockStatusMessage = null;
    target.lockStatusHeader = null;
    target.statusButtonLayout = null;
    target.lockStatusAction = null;
    target.spinner = null;
  }
}

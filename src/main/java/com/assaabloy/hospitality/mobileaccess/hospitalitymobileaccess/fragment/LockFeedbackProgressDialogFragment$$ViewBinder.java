/*
 * Connects LockFeedbackProgressDialogFragment's six view fields to a layout through ButterKnife
 * and releases them again. bind looks up each view by its id in the source, casts it to the
 * field's type and stores it in the fragment. unbind sets every field back to null, so the
 * fragment holds no views once its layout is gone.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class LockFeedbackProgressDialogFragment$$ViewBinder<T extends com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.LockFeedbackProgressDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if an id is missing from the layout, the finder fails with the quoted
   * field description, so the layout must contain all six ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lock_status_header, "field 'lockStatusHeader'");
    target.lockStatusHeader = finder.castView(view, R.id.lock_status_header, "field 'lockStatusHeader'");
    view = finder.findRequiredView(source, R.id.lock_status_view_spinner, "field 'lockStatusViewSpinner'");
    target.lockStatusViewSpinner = finder.castView(view, R.id.lock_status_view_spinner, "field 'lockStatusViewSpinner'");
    view = finder.findRequiredView(source, R.id.lock_status_view, "field 'lockStatusView'");
    target.lockStatusView = finder.castView(view, R.id.lock_status_view, "field 'lockStatusView'");
    view = finder.findRequiredView(source, R.id.lock_status_message, "field 'lockStatusMessage'");
    target.lockStatusMessage = finder.castView(view, R.id.lock_status_message, "field 'lockStatusMessage'");
    view = finder.findRequiredView(source, R.id.status_button_layout, "field 'statusButtonLayout'");
    target.statusButtonLayout = finder.castView(view, R.id.status_button_layout, "field 'statusButtonLayout'");
    view = finder.findRequiredView(source, R.id.lock_status_action, "field 'lockStatusAction'");
    target.lockStatusAction = finder.castView(view, R.id.lock_status_action, "field 'lockStatusAction'");
  }

  /**
   * Clears the same six fields that bind sets, so any use of them before the next bind sees null.
   */
  @Override public void unbind(T target) {
    target.lockStatusHeader = null;
    target.lockStatusViewSpinner = null;
    target.lockStatusView = null;
    target.lockStatusMessage = null;
    target.statusButtonLayout = null;
    target.lockStatusAction = null;
  }
}

/*
 * Wires the PermissionFragment layout into the fragment. bind looks up each required view by id,
 * casts it into the matching field and attaches debounced click listeners that call
 * requestPermission or deny, and unbind clears the same four fields. bind must run on an inflated
 * view before the fragment writes to those fields.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class PermissionFragment$$ViewBinder<T extends PermissionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.permission_detail_text, "field 'permissionDetailText'");
    target.permissionDetailText = finder.castView(view, R.id.permission_detail_text, "field 'permissionDetailText'");
    view = finder.findRequiredView(source, R.id.bt_grant_permission, "field 'btGrantPermission' and method 'requestPermission'");
    target.btGrantPermission = finder.castView(view, R.id.bt_grant_permission, "field 'btGrantPermission'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.requestPermission();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_deny, "field 'btDeny' and method 'deny'");
    target.btDeny = finder.castView(view, R.id.bt_deny, "field 'btDeny'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.deny();
      }
    });
    view = finder.findRequiredView(source, R.id.permission_notice, "field 'permissionNotice'");
    target.permissionNotice = finder.castView(view, R.id.permission_notice, "field 'permissionNotice'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the destroyed view hierarchy be released while the fragment itself
    // lives on.
    target.permissionDetailText = null;
    target.btGrantPermission = null;
    target.btDeny = null;
    target.permissionNotice = null;
  }
}

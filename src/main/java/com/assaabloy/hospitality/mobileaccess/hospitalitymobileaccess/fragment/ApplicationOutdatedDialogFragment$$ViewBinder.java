/*
 * Looks up the header, sub text and update button of ApplicationOutdatedDialogFragment and assigns
 * them to its fields. It makes the button call openGooglePlay and nulls the fields on unbind.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;

public class ApplicationOutdatedDialogFragment$$ViewBinder<T extends ApplicationOutdatedDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'headerText'");
    target.headerText = finder.castView(view, R.id.text, "field 'headerText'");
    view = finder.findRequiredView(source, R.id.sub_text, "field 'subText'");
    target.subText = finder.castView(view, R.id.sub_text, "field 'subText'");
    // The description names both the field and the method, so a missing bt_update view reports
    // both bindings in its error.
    view = finder.findRequiredView(source, R.id.bt_update, "field 'btUpdate' and method 'openGooglePlay'");
    // castView casts to the field's declared type, CustomButton. A layout with another view type
    // under bt_update fails here.
    target.btUpdate = finder.castView(view, R.id.bt_update, "field 'btUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openGooglePlay();
      }
    });
  }

  /**
   * Only the fields are cleared; the listener set in bind stays on the old view.
   */
  @Override public void unbind(T target) {
    target.headerText = null;
    target.subText = null;
    target.btUpdate = null;
  }
}

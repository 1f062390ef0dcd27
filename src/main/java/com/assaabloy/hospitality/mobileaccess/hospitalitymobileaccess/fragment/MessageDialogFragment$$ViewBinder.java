/*
 * Connects MessageDialogFragment's textView field to the view with id text through ButterKnife.
 * bind fails if that required id is missing, and unbind sets the field back to null.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class MessageDialogFragment$$ViewBinder<T extends com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.MessageDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'textView'");
    target.textView = finder.castView(view, R.id.text, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
  }
}

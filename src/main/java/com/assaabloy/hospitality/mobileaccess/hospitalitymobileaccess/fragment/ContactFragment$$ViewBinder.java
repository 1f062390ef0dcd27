/*
 * Binds the call button, the email button and the header of ContactFragment to its fields. Clicks
 * on the two buttons go to callHotel and sendEmail, and the fields are nulled on unbind.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class ContactFragment$$ViewBinder<T extends ContactFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception quoting this description when bt_call is missing from
    // the view.
    view = finder.findRequiredView(source, R.id.bt_call, "field 'phoneNumberButton' and method 'callHotel'");
    target.phoneNumberButton = finder.castView(view, R.id.bt_call, "field 'phoneNumberButton'");
    // The debouncing listener lets one click through until the main thread has handled it, so a
    // quick double tap opens only one chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.callHotel();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_send_mail, "field 'emailButton' and method 'sendEmail'");
    target.emailButton = finder.castView(view, R.id.bt_send_mail, "field 'emailButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.sendEmail();
      }
    });
    // The header is a plain field with no click handler.
    view = finder.findRequiredView(source, R.id.contact_header, "field 'contactHeader'");
    target.contactHeader = finder.castView(view, R.id.contact_header, "field 'contactHeader'");
  }

  /**
   * Clears the fields only; the click listeners stay on the detached buttons.
   */
  @Override public void unbind(T target) {
    target.phoneNumberButton = null;
    target.emailButton = null;
    target.contactHeader = null;
  }
}

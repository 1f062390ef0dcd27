/*
 * Connects a LegalConsentDialogFragment to its inflated layout through ButterKnife. bind looks up
 * the consent text, both term texts, both check boxes, both row layouts and the update button by
 * id, stores each on the target and wires the button to sendConsentToServer. unbind clears the
 * same fields.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;

public class LegalConsentDialogFragment$$ViewBinder<T extends LegalConsentDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing and puts the quoted description in its message,
    // so every one of these views must exist in the layout.
    target.legalConsentText = (TextView)finder.castView(finder.findRequiredView(source, R.id.sub_text, "field 'legalConsentText'"), R.id.sub_text, "field 'legalConsentText'");
    // The same view is both stored as updateButton and given the click listener.
    view = finder.findRequiredView(source, R.id.bt_update, "field 'updateButton' and method 'sendConsentToServer'");
    target.updateButton = (CustomButton)finder.castView(view, R.id.bt_update, "field 'updateButton'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener filters rapid repeated taps, so one tap runs a single validation
      // pass.
      @Override
      public void doClick(View p0) {
        target.sendConsentToServer();
      }
    });
    target.licenseAgreementText = (TextView)finder.castView(finder.findRequiredView(source, R.id.license_agreement_text, "field 'licenseAgreementText'"), R.id.license_agreement_text, "field 'licenseAgreementText'");
    target.privacyPolicyText = (TextView)finder.castView(finder.findRequiredView(source, R.id.privacy_policy_text, "field 'privacyPolicyText'"), R.id.privacy_policy_text, "field 'privacyPolicyText'");
    target.privacyPolicyCheck = (CheckBox)finder.castView(finder.findRequiredView(source, R.id.privacy_policy_check, "field 'privacyPolicyCheck'"), R.id.privacy_policy_check, "field 'privacyPolicyCheck'");
    target.licenseAgreementCheck = (CheckBox)finder.castView(finder.findRequiredView(source, R.id.license_agreement_check, "field 'licenseAgreementCheck'"), R.id.license_agreement_check, "field 'licenseAgreementCheck'");
    target.privacyPolicyLayout = (LinearLayout)finder.castView(finder.findRequiredView(source, R.id.privacy_policy_layout, "field 'privacyPolicyLayout'"), R.id.privacy_policy_layout, "field 'privacyPolicyLayout'");
    target.licenseAgreementLayout = (LinearLayout)finder.castView(finder.findRequiredView(source, R.id.license_agreement_layout, "field 'licenseAgreementLayout'"), R.id.license_agreement_layout, "field 'licenseAgreementLayout'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the target drop its view references; none of them may be used
    // afterwards.
    target.legalConsentText = null;
    target.updateButton = null;
    target.licenseAgreementText = null;
    target.privacyPolicyText = null;
    target.privacyPolicyCheck = null;
    target.licenseAgreementCheck = null;
    target.privacyPolicyLayout = null;
    target.licenseAgreementLayout = null;
  }
}

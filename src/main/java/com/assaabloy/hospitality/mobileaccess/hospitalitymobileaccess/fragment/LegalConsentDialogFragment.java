/*
 * Shows a non-cancelable dialog asking the user to accept the privacy policy, the license
 * agreement or both, depending on which consents LicenseTermsState reports as required. setupViews
 * fills in the localized texts, shows only the rows that need consent and turns each term name
 * into a link. The update button runs validateChecks, which shows an error message for every
 * required box left unchecked. Only when none is missing is the host activity's OnConsentListener
 * told that consent was accepted. Each check box swaps its drawable when it changes, to show its
 * state.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.data.LicenseTermsState;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.helper.ResourceHelper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.helper.TextLinkFormatter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.MessageDialog;

public class LegalConsentDialogFragment extends BaseDialogFragment implements CompoundButton.OnCheckedChangeListener {

    public interface OnConsentListener {
        void onConsentAccepted();
    }

    @Bind(R.id.sub_text)
    TextView legalConsentText;

    @Bind(R.id.bt_update)
    CustomButton updateButton;

    @Bind(R.id.license_agreement_text)
    TextView licenseAgreementText;

    @Bind(R.id.privacy_policy_text)
    TextView privacyPolicyText;

    @Bind(R.id.privacy_policy_check)
    CheckBox privacyPolicyCheck;

    @Bind(R.id.license_agreement_check)
    CheckBox licenseAgreementCheck;

    @Bind(R.id.privacy_policy_layout)
    LinearLayout privacyPolicyLayout;

    @Bind(R.id.license_agreement_layout)
    LinearLayout licenseAgreementLayout;

    private final String eulaPath = "confirm/license/eula.html";
    /**
     * The link target for the license agreement name; privacyUrl below does the same for the
     * privacy policy name.
     */
    private final String eulaUrl = "https://hotel-access.api.example/confirm/license/eula.html";
    private final String privacyPath = "confirm/license/privacy.html";
    private final String privacyUrl = "https://hotel-access.api.example/confirm/license/privacy.html";
    /**
     * One dialog instance is reused for every error message this fragment shows.
     */
    private final MessageDialog messageDialog = new MessageDialog();
    /**
     * Created in setupViews and read again by validateChecks, so the same required-consent answers
     * decide both what is shown and what is checked.
     */
    private LicenseTermsState licenseTerms;
    private Resources resources;

    /**
     * Set in onAttach only when the host activity implements OnConsentListener.
     */
    private OnConsentListener listener;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.legal_consent_dialog_fragment, container, false);
        ButterKnife.bind(this, view);

        // Back presses and outside taps do not close this dialog.
        setCancelable(false);
        setupViews();
        return view;
    }

    private void setupViews() {
        resources = ResourceHelper.getLocalizedResources(getActivity());
        licenseTerms = new LicenseTermsState(getActivity());

        privacyPolicyText.setTextColor(getActivity().getResources().getColor(R.color.license_agreement_text_color));
        licenseAgreementText.setTextColor(getActivity().getResources().getColor(R.color.license_agreement_text_color));
        // Both rows use the same description format with their term name substituted in;
        // linkifyText later reads this text back, so it must be set first.
        licenseAgreementText.setText(String.format(resources.getString(R.string.license_term_and_condition_description),
                resources.getString(R.string.license_agreement)));
        privacyPolicyText.setText(String.format(resources.getString(R.string.license_term_and_condition_description),
                resources.getString(R.string.privacy_policy)));
        // Both boxes start with the unselected drawable and share onCheckedChanged, which swaps
        // the drawable as they toggle.
        privacyPolicyCheck.setButtonDrawable(R.drawable.checkbox_unselected);
        privacyPolicyCheck.setOnCheckedChangeListener(this);
        licenseAgreementCheck.setButtonDrawable(R.drawable.checkbox_unselected);
        licenseAgreementCheck.setOnCheckedChangeListener(this);


        legalConsentText.setText(String.format(
                resources.getString(R.string.consent_required_info),
                resources.getString(R.string.appName)
        ));

        // If both consents are required, both rows show; if one is required, only that row shows.
        // If neither is required, no branch runs and both rows keep the visibility from the layout
        // file.
        if (licenseTerms.isLicenseAgreementConsentRequired() && licenseTerms.isPrivacyPolicyConsentRequired()) {
            setLayoutVisibility(View.VISIBLE, View.VISIBLE);
            linkifyText(privacyPolicyText, R.string.privacy_policy, privacyUrl);
            linkifyText(licenseAgreementText, R.string.license_agreement, eulaUrl);

        } else if (licenseTerms.isPrivacyPolicyConsentRequired()) {
            setLayoutVisibility(View.VISIBLE, View.GONE);
            linkifyText(privacyPolicyText, R.string.privacy_policy, privacyUrl);

        } else if (licenseTerms.isLicenseAgreementConsentRequired()) {
            setLayoutVisibility(View.GONE, View.VISIBLE);
            linkifyText(licenseAgreementText, R.string.license_agreement, eulaUrl);
        }

        updateButton.setText(resources.getString(R.string.done));

    }

    /**
     * Reads the text the view already shows and passes it to TextLinkFormatter together with the
     * term's string id, the link color and the url. LinkMovementMethod is needed so that taps on
     * the link span are handled.
     */
    private void linkifyText(TextView textView, int type, String url) {
        SpannableString spannablePrivacyPolicy = TextLinkFormatter.createLinkedText(getActivity(),
                textView.getText().toString(), type, R.color.license_agreement_text_color, url);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannablePrivacyPolicy);
    }

    private void setLayoutVisibility(int privacyVisibility, int agreementVisibility) {
        privacyPolicyLayout.setVisibility(privacyVisibility);
        licenseAgreementLayout.setVisibility(agreementVisibility);
    }

    @Override
    public void onAttach(final Activity activity) {
        if (activity instanceof OnConsentListener) {
            listener = (OnConsentListener) activity;
        }
        super.onAttach(activity);
    }

    @OnClick(R.id.bt_update)
    public void sendConsentToServer() {
        final boolean checkValidation = validateChecks();
        if (!checkValidation) {
            listener.onConsentAccepted();
        }
    }

    /**
     * Both conditions are checked without stopping at the first one, so when both required boxes
     * are unchecked two error messages are shown, privacy policy first. Returns false when nothing
     * required is missing, which includes the case where neither consent is required.
     */
    private boolean validateChecks() {
        boolean showError = false;
        if (licenseTerms.isPrivacyPolicyConsentRequired() && !privacyPolicyCheck.isChecked()) {
            showError = true;
            showNotAcceptedError(R.string.privacy_policy);
        }

        if (licenseTerms.isLicenseAgreementConsentRequired() && !licenseAgreementCheck.isChecked()) {
            showError = true;
            showNotAcceptedError(R.string.license_agreement);
        }

        return showError;
    }

    private void showNotAcceptedError(int terms) {
        // Reloads the localized resources before formatting the message with the term name.
        resources = ResourceHelper.getLocalizedResources(getActivity());
        final String termAndCondition = String.format(
                resources.getString(R.string.error_non_acceptance_license_terms_condition),
                resources.getString(terms));

        messageDialog.setMessage(termAndCondition);
        messageDialog.show(getActivity());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            buttonView.setButtonDrawable(R.drawable.checkbox_selected);
        } else {
            buttonView.setButtonDrawable(R.drawable.checkbox_unselected);
        }
    }

}

/*
 * Shows which legal documents need renewed consent and holds the user until each required checkbox
 * is ticked. bindContent asks LegalConsentStore whether the privacy policy, the EULA or both need
 * acceptance. It then sets the description, shows the matching checkbox rows and turns each
 * document name into a link. Accept runs validateConsents, which raises an alert for each required
 * but unchecked consent, and the host's onAccepted is called only when none is missing. The dialog
 * is not cancelable and this fragment never calls dismiss().
 */
package app.booking.ui;

import app.access.ResourceUtils;
import app.access.SpannableHelper;
import app.alert.AlertHelper;
import app.binding.ConsentBinding;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.LegalConsentStore;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog fragment that presents the End-User License Agreement and/or Privacy Policy
 * and collects mandatory acceptance via checkboxes before proceeding.
 */
public class LicenseFragment extends StyledDialogFragment
        implements CompoundButton.OnCheckedChangeListener {

    private ConsentBinding binding;

    /**
     * One helper lives as long as the fragment and is reused for every consent error.
     */
    private final AlertHelper alertHelper = new AlertHelper();

    public interface LicenseListener {
        void onAccepted();
    }

    private LicenseListener listener;
    private Resources res;

    /**
     * Each document's link is a fixed base address plus its path; the resulting URLs are passed
     * only to linkifyText.
     */
    private final String eulaPath = "confirm/license/eula.html";
    private final String eulaUrl = "https://licenses.example/" + eulaPath ;

    private final String privacyPath = "confirm/license/privacy.html";
    private final String privacyUrl = "https://licenses.example/" + privacyPath;

    private LegalConsentStore store;

    /**
     * validateConsents returns true when something is missing, so the negation lets onAccepted
     * through only when every required box is ticked; the dialog stays open either way.
     */
    private void onContinueClicked(View v) {
        if (!validateConsents()) {
            listener.onAccepted();
        }
    }

    /**
     * Takes View visibility constants, the privacy row first and the EULA row second.
     */
    private void setCheckboxVisibility(int privacy, int eula) {
        binding.licenseItems.privacyRow.setVisibility(privacy);
        binding.licenseItems.eulaRow.setVisibility(eula);
    }

    /**
     * Replaces the view's current text with a highlighted, linked copy, so the label must already
     * hold its text. LinkMovementMethod makes the link spans respond to taps.
     */
    private void linkifyText(TextView view, int label, String url) {
        SpannableString linkified = SpannableHelper.highlightText(
                getActivity(),
                view.getText().toString(),
                label,
                R.color.highlightText,
                url
        );
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(linkified);
    }

    // Validates both consent checkboxes; returns true if any required consent has not been accepted
    private boolean validateConsents() {
        // Both checks always run, so when both documents are required and neither box is ticked,
        // two alerts are requested. A consent the store does not require is never checked.
        boolean privacyInvalid = false;
        boolean eulaInvalid    = false;

        if (store.isPrivacyPolicyUpdateRequired() && !binding.licenseItems.privacyCheckbox.isChecked()) {
            privacyInvalid = true;
            showConsentError(R.string.privacy_policy);
        }

        if (store.isEulaUpdateRequired() && !binding.licenseItems.eulaCheckbox.isChecked()) {
            eulaInvalid = true;
            showConsentError(R.string.eula);
        }

        return privacyInvalid || eulaInvalid;
    }

    /**
     * Fills the licence error template with the document's display name and shows it through the
     * shared helper.
     */
    private void showConsentError(int messageId) {
        res = ResourceUtils.getResources(getContext());
        String message = java.lang.String.format(res.getString(R.string.error_message_licence), res.getString(messageId));
        alertHelper.setMessage(message);
        alertHelper.show(getContext());
    }

    /**
     * Must run before any accept tap, since validateConsents reads the store created here.
     */
    private void bindContent() {
        res   = ResourceUtils.getResources(getContext());
        store = new LegalConsentStore(getContext());

        int linkColor = getContext().getResources().getColor(R.color.highlightText);

        binding.licenseItems.privacyLabel.setTextColor(linkColor);
        binding.licenseItems.eulaLabel.setTextColor(linkColor);

        // Each label starts as the link template filled with the document name; linkifyText later
        // reads this text back.
        binding.licenseItems.eulaLabel.setText(java.lang.String.format(res.getString(R.string.link_label),
                res.getString(R.string.eula)));

        binding.licenseItems.privacyLabel.setText(java.lang.String.format(res.getString(R.string.link_label),
                res.getString(R.string.privacy_policy)));

        // The unchecked drawable is set up front, and onCheckedChanged swaps it on every toggle.
        binding.licenseItems.privacyCheckbox.setButtonDrawable(R.drawable.checkbox);
        binding.licenseItems.privacyCheckbox.setOnCheckedChangeListener(this);
        binding.licenseItems.eulaCheckbox.setButtonDrawable(R.drawable.checkbox);
        binding.licenseItems.eulaCheckbox.setOnCheckedChangeListener(this);

        // Configure the description text and linkified labels depending on which
        // consents are required (both, privacy-only, or EULA-only)
        if (store.isEulaUpdateRequired() && store.isPrivacyPolicyUpdateRequired()) {
            binding.descriptionText.setText(java.lang.String.format(res.getString(R.string.consent_bothLicenses),
                    res.getString(R.string.eula),
                    res.getString(R.string.privacy_policy),
                    res.getString(R.string.app_name)
            ));
            setCheckboxVisibility(View.VISIBLE, View.VISIBLE);
            linkifyText(binding.licenseItems.privacyLabel, R.string.privacy_policy, privacyUrl);
            linkifyText(binding.licenseItems.eulaLabel, R.string.eula, eulaUrl);
        } else if (store.isPrivacyPolicyUpdateRequired()) {
            binding.descriptionText.setText(java.lang.String.format(res.getString(R.string.consent_privacyFirst),
                    res.getString(R.string.privacy_policy),
                    res.getString(R.string.app_name)
            ));
            setCheckboxVisibility(View.VISIBLE, View.GONE);
            linkifyText(binding.licenseItems.privacyLabel, R.string.privacy_policy, privacyUrl);
        } else if (store.isEulaUpdateRequired()) {
            binding.descriptionText.setText(java.lang.String.format(res.getString(R.string.consent_privacyFirst),
                    res.getString(R.string.eula),
                    res.getString(R.string.app_name)
            ));
            setCheckboxVisibility(View.GONE, View.VISIBLE);
            linkifyText(binding.licenseItems.eulaLabel, R.string.eula, eulaUrl);
        }

        // Runs whatever the store reports. If neither document is required, no branch above runs,
        // and the description and rows keep their layout defaults.
        binding.acceptButton.setText(res.getString(R.string.action_accept));
        binding.acceptButton.setOnClickListener(this::onContinueClicked);
    }

    @Override
    public void onAttach(Activity activity) {
        if (activity instanceof LicenseListener) {
            listener = (LicenseListener) activity;
        }

        super.onAttach(activity);
    }

    /**
     * Toggling is not validated here; the checked state is read only when accept is tapped.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Swap the checkbox drawable to reflect the checked state
        if (b) {
            compoundButton.setButtonDrawable(R.drawable.checkbox_check);
        } else {
            compoundButton.setButtonDrawable(R.drawable.checkbox);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ConsentBinding.inflate(inflater, container, false);
        LinearLayout rootView = binding.getRoot();

        // Back presses and outside touches cannot close the dialog.
        setCancelable(false);

        bindContent();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // bindContent and validateConsents need the binding, so they must not run after the view
        // is destroyed.
        binding = null;
    }
}

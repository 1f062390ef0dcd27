package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

import viewbinding.ViewBindingHelper;

/**
 * Typed references for the included consent rows: the licence agreement and the privacy policy,
 * each a check box with its linked text.
 */
public final class RegisterConsentBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox licenseAgreementCheck;

    @NonNull
    public final TextView licenseAgreementTxt;

    @NonNull
    public final CheckBox privacyPolicyCheck;

    @NonNull
    public final TextView privacyPolicyTxt;

    private RegisterConsentBinding(@NonNull LinearLayout rootView, @NonNull CheckBox licenseAgreementCheck,
            @NonNull TextView licenseAgreementTxt, @NonNull CheckBox privacyPolicyCheck,
            @NonNull TextView privacyPolicyTxt) {
        this.rootView = rootView;
        this.licenseAgreementCheck = licenseAgreementCheck;
        this.licenseAgreementTxt = licenseAgreementTxt;
        this.privacyPolicyCheck = privacyPolicyCheck;
        this.privacyPolicyTxt = privacyPolicyTxt;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RegisterConsentBinding bind(@NonNull View rootView) {
        int id = R.id.licenseAgreementCheck;
        CheckBox licenseAgreementCheck = ViewBindingHelper.findRequiredView(rootView, id);
        if (licenseAgreementCheck != null) {
            id = R.id.licenseAgreementTxt;
            TextView licenseAgreementTxt = ViewBindingHelper.findRequiredView(rootView, id);
            if (licenseAgreementTxt != null) {
                id = R.id.privacyPolicyCheck;
                CheckBox privacyPolicyCheck = ViewBindingHelper.findRequiredView(rootView, id);
                if (privacyPolicyCheck != null) {
                    id = R.id.privacyPolicyTxt;
                    TextView privacyPolicyTxt = ViewBindingHelper.findRequiredView(rootView, id);
                    if (privacyPolicyTxt != null) {
                        return new RegisterConsentBinding((LinearLayout) rootView, licenseAgreementCheck,
                                licenseAgreementTxt, privacyPolicyCheck, privacyPolicyTxt);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}

/*
 * Binds the two consent rows of the register consent layout, each a check box with its text.
 * inflate creates the layout and passes the root to bind. bind looks up the four views by ID,
 * privacy views first. It returns a binding only if all four exist, and otherwise throws naming
 * the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * The consent rows of the registration screen: privacy policy and licence agreement, each a check
 * box with a link text.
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

  private RegisterConsentBinding(@NonNull LinearLayout rootView, @NonNull CheckBox privacyPolicyCheck, @NonNull TextView privacyPolicyTxt, @NonNull CheckBox licenseAgreementCheck, @NonNull TextView licenseAgreementTxt) {
    this.rootView = rootView;
    this.privacyPolicyCheck = privacyPolicyCheck;
    this.privacyPolicyTxt = privacyPolicyTxt;
    this.licenseAgreementCheck = licenseAgreementCheck;
    this.licenseAgreementTxt = licenseAgreementTxt;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterConsentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent supplies only layout params; attaching happens below and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.register_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterConsentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Each check box is looked up before its text, and id keeps the failing lookup. For example,
    // if only licenseAgreementTxt is absent, three lookups pass and the error names
    // licenseAgreementTxt.
    missingId: {
      id = R.id.privacyPolicyCheck;
      CheckBox privacyPolicyCheck = ViewBindingHelper.findChildViewById(rootView, id);
      if (privacyPolicyCheck == null) {
        break missingId;
      }

      id = R.id.privacyPolicyTxt;
      TextView privacyPolicyTxt = ViewBindingHelper.findChildViewById(rootView, id);
      if (privacyPolicyTxt == null) {
        break missingId;
      }

      id = R.id.licenseAgreementCheck;
      CheckBox licenseAgreementCheck = ViewBindingHelper.findChildViewById(rootView, id);
      if (licenseAgreementCheck == null) {
        break missingId;
      }

      id = R.id.licenseAgreementTxt;
      TextView licenseAgreementTxt = ViewBindingHelper.findChildViewById(rootView, id);
      if (licenseAgreementTxt == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, even when all four views were
      // found.
      return new RegisterConsentBinding((LinearLayout) rootView, privacyPolicyCheck, privacyPolicyTxt, licenseAgreementCheck, licenseAgreementTxt);
    }
    // Reached only through a break; getResourceName gives the readable name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

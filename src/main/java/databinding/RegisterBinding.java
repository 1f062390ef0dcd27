/*
 * Binds the registration layout's views. inflate creates the layout, and bind looks up each
 * required view by ID in a fixed order, wrapping the consent view in its own binding. The first
 * view not found stops the lookup and throws.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import app.binding.RegisterConsentBinding;

/**
 * Views of the registration screen: toolbar, the e-mail field, the consent rows and the register
 * button, in a scroll view.
 */
public final class RegisterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RegisterConsentBinding consent;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final Button registerBtn;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  private RegisterBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ScrollView scrollView, @NonNull EditText emailEditText, @NonNull RegisterConsentBinding consent, @NonNull Button registerBtn) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.emailEditText = emailEditText;
    this.consent = consent;
    this.registerBtn = registerBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated unattached and added by hand afterwards. When attachToParent
    // is true, parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break jumps past the return to the throw below, with id still holding the view that
    // failed. For example, a missing e-mail field leaves id as R.id.emailEditText, and the message
    // names that ID.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindingHelper.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindingHelper.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = ViewBindingHelper.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.consent;
      View consentView = ViewBindingHelper.findChildViewById(rootView, id);
      if (consentView == null) {
        break missingId;
      }
      // The nested binding looks up its own child views and may throw for one of them.
      RegisterConsentBinding consent = RegisterConsentBinding.bind(consentView);

      id = R.id.registerBtn;
      Button registerBtn = ViewBindingHelper.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root throws a
      // ClassCastException here.
      return new RegisterBinding((LinearLayout) rootView, toolbar, scrollView, emailEditText, consent, registerBtn);
    }
    // getResourceName gives the ID's full resource name in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

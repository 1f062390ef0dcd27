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

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.ToolBar;

import viewbinding.ViewBindingHelper;

/**
 * Typed references for the registration layout: toolbar, e-mail field, the included consent rows
 * and the register button inside a scroll view.
 */
public final class RegisterBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ToolBar toolbar;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final EditText emailEditText;

    @NonNull
    public final RegisterConsentBinding consent;

    @NonNull
    public final Button registerBtn;

    private RegisterBinding(@NonNull LinearLayout rootView, @NonNull ToolBar toolbar,
            @NonNull ScrollView scrollView, @NonNull EditText emailEditText,
            @NonNull RegisterConsentBinding consent, @NonNull Button registerBtn) {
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
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegisterBinding bind(@NonNull View rootView) {
        int id = R.id.toolbar;
        ToolBar toolbar = ViewBindingHelper.findRequiredView(rootView, id);
        if (toolbar != null) {
            id = R.id.scrollView;
            ScrollView scrollView = ViewBindingHelper.findRequiredView(rootView, id);
            if (scrollView != null) {
                id = R.id.emailEditText;
                EditText emailEditText = ViewBindingHelper.findRequiredView(rootView, id);
                if (emailEditText != null) {
                    id = R.id.consent;
                    View consent = ViewBindingHelper.findRequiredView(rootView, id);
                    if (consent != null) {
                        id = R.id.registerBtn;
                        Button registerBtn = ViewBindingHelper.findRequiredView(rootView, id);
                        if (registerBtn != null) {
                            return new RegisterBinding((LinearLayout) rootView, toolbar, scrollView,
                                    emailEditText, RegisterConsentBinding.bind(consent), registerBtn);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}

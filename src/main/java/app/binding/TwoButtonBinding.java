/*
 * Binds the two_button layout: a title, a plain Button and a CustomButton inside a LinearLayout
 * root. inflate creates the tree, optionally adds it to a parent, then calls bind. bind checks the
 * three children in turn and builds the holder only if none is missing. getRootLayout returns the
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;

import viewbinding.ViewBindingHelper;

public final class TwoButtonBinding {
    @NonNull
    public final Button primaryButton;

    /**
     * Typed as the app's CustomButton, unlike primaryButton, which is a plain Button.
     */
    @NonNull
    public final CustomButton secondaryButton;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView titleText;

    private TwoButtonBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull Button primaryButton,
            @NonNull CustomButton secondaryButton) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static TwoButtonBinding bind(@NonNull View rootView) {
        // The order is titleText6, primaryButton, secondaryButton2. For example, a tree lacking
        // primaryButton throws with id equal to R.id.primaryButton, after only the title was
        // found.
        int id = R.id.titleText6;
        TextView titleText = ViewBindingHelper.findRequiredView(rootView, R.id.titleText6);
        if (titleText != null) {
            id = R.id.primaryButton;
            Button primaryButton = ViewBindingHelper.findRequiredView(rootView, R.id.primaryButton);
            if (primaryButton != null) {
                id = R.id.secondaryButton2;
                CustomButton secondaryButton = ViewBindingHelper.findRequiredView(rootView, R.id.secondaryButton2);
                if (secondaryButton != null) {
                    // The root must be a LinearLayout for this cast.
                    return new TwoButtonBinding(
                            (LinearLayout) rootView,
                            titleText,
                            primaryButton,
                            secondaryButton);
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static TwoButtonBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation is detached; the flag below decides whether parent receives the view.
        View rootView = inflater.inflate(R.layout.two_button, parent, false);
        // A true flag needs a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}

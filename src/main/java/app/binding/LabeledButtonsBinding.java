/*
 * Binds the labeled_buttons layout to three text labels and two buttons under a LinearLayout root.
 * inflate creates the tree and forwards it to bind. bind checks each required view in turn and
 * builds the immutable holder only when all five exist. getRootLayout hands back the root, for
 * example for adding it to a container when inflate was told not to attach it.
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

import viewbinding.ViewBindingHelper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public final class LabeledButtonsBinding {
    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final Button leftButton;

    @NonNull
    public final Button rightButton;

    @NonNull
    private final LinearLayout rootLayout;

    private LabeledButtonsBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull TextView labelOne,
            @NonNull TextView labelTwo,
            @NonNull TextView labelThree,
            @NonNull Button leftButton,
            @NonNull Button rightButton) {
        this.rootLayout = rootLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    /**
     * Returns the same root instance passed to the constructor; it is never replaced, because the
     * field is final.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static LabeledButtonsBinding bind(@NonNull View rootView) {
        // The order of checks is labelOne, labelTwo, labelThree, leftButton, rightButton. id
        // follows along, so a tree missing only rightButton fails after four successful lookups,
        // with the message naming rightButton.
        int id = R.id.labelOne;
        TextView labelOne = ViewBindingHelper.findRequiredView(rootView, R.id.labelOne);
        if (labelOne != null) {
            id = R.id.labelTwo;
            TextView labelTwo = ViewBindingHelper.findRequiredView(rootView, R.id.labelTwo);
            if (labelTwo != null) {
                id = R.id.labelThree;
                TextView labelThree = ViewBindingHelper.findRequiredView(rootView, R.id.labelThree);
                if (labelThree != null) {
                    id = R.id.leftButton;
                    Button leftButton = ViewBindingHelper.findRequiredView(rootView, R.id.leftButton);
                    if (leftButton != null) {
                        id = R.id.rightButton;
                        Button rightButton = ViewBindingHelper.findRequiredView(rootView, R.id.rightButton);
                        if (rightButton != null) {
                            // The argument order must match the private constructor: root first,
                            // then the labels, then the left and right buttons.
                            return new LabeledButtonsBinding(
                                    (LinearLayout) rootView,
                                    labelOne,
                                    labelTwo,
                                    labelThree,
                                    leftButton,
                                    rightButton);
                        }
                    }
                }
            }
        }
        // The resource name, not the field name, goes into the message; in this class the two
        // happen to match.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static LabeledButtonsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets parent so it can derive layout parameters, but attach is forced to
        // false so that the attach step stays under the flag below.
        View rootView = inflater.inflate(R.layout.labeled_buttons, parent, false);
        // With attachToParent true and parent null, addView throws before bind runs.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}

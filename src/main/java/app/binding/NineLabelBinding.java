/*
 * Binds the nine_label layout: two ConstraintLayout groups and nine text labels under a
 * RelativeLayout root. inflate creates the tree, attaches it on request and passes the root to
 * bind. bind checks eleven views in a fixed order and builds the holder only when all are found;
 * otherwise it throws with the resource name of the first missing one. Field names differ from the
 * looked-up IDs, so the message names an ID and not a field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ViewBindingHelper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public final class NineLabelBinding {
    /**
     * One of two nested groups bound here alongside the labels they may contain.
     */
    @NonNull
    public final ConstraintLayout firstLayout;

    @NonNull
    public final ConstraintLayout secondLayout;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView label4;

    @NonNull
    public final TextView label5;

    @NonNull
    public final TextView label6;

    @NonNull
    public final TextView label7;

    @NonNull
    public final TextView label8;

    @NonNull
    public final TextView label9;

    /**
     * Exposed through getRootLayout; the cast in bind requires the root to be a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    private NineLabelBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull ConstraintLayout firstLayout,
            @NonNull ConstraintLayout secondLayout,
            @NonNull TextView label1,
            @NonNull TextView label2,
            @NonNull TextView label3,
            @NonNull TextView label4,
            @NonNull TextView label5,
            @NonNull TextView label6,
            @NonNull TextView label7,
            @NonNull TextView label8,
            @NonNull TextView label9) {
        this.rootLayout = rootLayout;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static NineLabelBinding bind(@NonNull View rootView) {
        // The two groups are checked before any label, so a tree missing firstLayout fails on the
        // first lookup, with id still R.id.firstLayout.
        int id = R.id.firstLayout;
        ConstraintLayout firstLayout = ViewBindingHelper.findRequiredView(rootView, R.id.firstLayout);
        if (firstLayout != null) {
            id = R.id.secondLayout;
            ConstraintLayout secondLayout = ViewBindingHelper.findRequiredView(rootView, R.id.secondLayout);
            if (secondLayout != null) {
                // label1 through label4 are read from the IDs label12, label22, label32 and
                // label42, so a missing label1 is reported as label12.
                id = R.id.label12;
                TextView label1 = ViewBindingHelper.findRequiredView(rootView, R.id.label12);
                if (label1 != null) {
                    id = R.id.label22;
                    TextView label2 = ViewBindingHelper.findRequiredView(rootView, R.id.label22);
                    if (label2 != null) {
                        id = R.id.label32;
                        TextView label3 = ViewBindingHelper.findRequiredView(rootView, R.id.label32);
                        if (label3 != null) {
                            id = R.id.label42;
                            TextView label4 = ViewBindingHelper.findRequiredView(rootView, R.id.label42);
                            if (label4 != null) {
                                id = R.id.label5;
                                TextView label5 = ViewBindingHelper.findRequiredView(rootView, R.id.label5);
                                if (label5 != null) {
                                    // label6 is read from R.id.footerText, not from a label6 ID,
                                    // and the message for it names footerText.
                                    id = R.id.footerText;
                                    TextView label6 = ViewBindingHelper.findRequiredView(rootView, R.id.footerText);
                                    if (label6 != null) {
                                        id = R.id.label7;
                                        TextView label7 = ViewBindingHelper.findRequiredView(rootView, R.id.label7);
                                        if (label7 != null) {
                                            id = R.id.label8;
                                            TextView label8 = ViewBindingHelper.findRequiredView(rootView, R.id.label8);
                                            if (label8 != null) {
                                                id = R.id.label9;
                                                TextView label9 = ViewBindingHelper.findRequiredView(rootView, R.id.label9);
                                                if (label9 != null) {
                                                    // All eleven lookups returned non-null here; the
                                                    // arguments follow the constructor's order of root,
                                                    // two groups, then label1 to label9.
                                                    return new NineLabelBinding(
                                                            (RelativeLayout) rootView,
                                                            firstLayout,
                                                            secondLayout,
                                                            label1,
                                                            label2,
                                                            label3,
                                                            label4,
                                                            label5,
                                                            label6,
                                                            label7,
                                                            label8,
                                                            label9);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The throw sits after the whole nested chain, so it is reached exactly when some lookup
        // returned null, and id names that lookup.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static NineLabelBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater compute layout parameters; attach is left false so that
        // the flag below controls it.
        View rootView = inflater.inflate(R.layout.nine_label, parent, false);
        // A null parent combined with a true flag makes addView throw.
        if (attachToParent) {
            parent.addView(rootView);
        }
        // bind receives the inflated root itself, whether or not it was added to parent.
        return bind(rootView);
    }
}

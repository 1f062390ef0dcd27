/*
 * Binds the largest layout here, toolbar_form: a ToolBar, an AppCompatEditText input, a
 * ProgressBar, two buttons, two images, six text views and four ConstraintLayout sections, all
 * under a ConstraintLayout root. inflate builds the tree and passes it to bind. bind resolves
 * seventeen children one after another, and any null ends it with an exception naming that ID.
 * Fields are final and set once by the private constructor, so each instance refers to a single
 * inflated tree. The field declaration order, the lookup order and the constructor order differ,
 * so edits must keep the constructor call and parameter list in step.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.ToolBar;

import viewbinding.ViewBindingHelper;

public final class ToolbarFormBinding {
    @NonNull
    public final Button actionButton;

    /**
     * An AppCompatEditText; the lookup for R.id.inputField must return that type or a subclass.
     */
    @NonNull
    public final AppCompatEditText inputField;

    /**
     * One of four ConstraintLayout sections bound here (content, footer, bottom, header), separate
     * from the root.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final ImageView logoImage;

    /**
     * Looked up under R.id.progressBar, the ninth of the seventeen lookups.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final ConstraintLayout headerLayout;

    /**
     * Looked up under R.id.toolBar, the same ID name that ToolbarActionBinding uses for its
     * toolbar.
     */
    @NonNull
    public final ToolBar toolBar;

    @NonNull
    public final TextView footerText;

    /**
     * Private and read through getRootLayout; bind casts the root to ConstraintLayout to fill it.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * The parameters follow the lookup order in bind. Swapping two same-typed arguments, such as
     * the two Button or the TextView parameters, still compiles but wires fields to the wrong
     * views.
     */
    private ToolbarFormBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull Button actionButton,
            @NonNull AppCompatEditText inputField,
            @NonNull TextView statusText,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ConstraintLayout footerLayout,
            @NonNull ImageView logoImage,
            @NonNull TextView subtitleText,
            @NonNull ProgressBar progressBar,
            @NonNull ImageView iconImage,
            @NonNull Button secondaryButton,
            @NonNull ConstraintLayout bottomLayout,
            @NonNull TextView firstLabel,
            @NonNull TextView secondLabel,
            @NonNull ConstraintLayout headerLayout,
            @NonNull ToolBar toolBar,
            @NonNull TextView footerText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.inputField = inputField;
        this.statusText = statusText;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.logoImage = logoImage;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.iconImage = iconImage;
        this.secondaryButton = secondaryButton;
        this.bottomLayout = bottomLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.headerLayout = headerLayout;
        this.toolBar = toolBar;
        this.footerText = footerText;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static ToolbarFormBinding bind(@NonNull View rootView) {
        // id is reassigned before each of the seventeen lookups, so the throw at the end names the
        // view that came back null.
        int id = R.id.titleText5;
        TextView titleText = ViewBindingHelper.findRequiredView(rootView, R.id.titleText5);
        if (titleText != null) {
            // actionButton is read from actionButton4, and the message uses that ID name.
            id = R.id.actionButton4;
            Button actionButton = ViewBindingHelper.findRequiredView(rootView, R.id.actionButton4);
            if (actionButton != null) {
                id = R.id.inputField;
                AppCompatEditText inputField = ViewBindingHelper.findRequiredView(rootView, R.id.inputField);
                if (inputField != null) {
                    id = R.id.statusText;
                    TextView statusText = ViewBindingHelper.findRequiredView(rootView, R.id.statusText);
                    if (statusText != null) {
                        id = R.id.contentLayout;
                        ConstraintLayout contentLayout = ViewBindingHelper.findRequiredView(rootView, R.id.contentLayout);
                        if (contentLayout != null) {
                            id = R.id.footerLayout;
                            ConstraintLayout footerLayout = ViewBindingHelper.findRequiredView(rootView, R.id.footerLayout);
                            if (footerLayout != null) {
                                id = R.id.logoImage;
                                ImageView logoImage = ViewBindingHelper.findRequiredView(rootView, R.id.logoImage);
                                if (logoImage != null) {
                                    // subtitleText comes from subtitleText4, and iconImage comes
                                    // from iconImage5 a few lookups later.
                                    id = R.id.subtitleText4;
                                    TextView subtitleText = ViewBindingHelper.findRequiredView(rootView, R.id.subtitleText4);
                                    if (subtitleText != null) {
                                        // For example, if the ProgressBar is absent, the eight
                                        // views before it were found and are discarded, id is
                                        // R.id.progressBar, and the last eight lookups never run.
                                        id = R.id.progressBar;
                                        ProgressBar progressBar = ViewBindingHelper.findRequiredView(rootView, R.id.progressBar);
                                        if (progressBar != null) {
                                            id = R.id.iconImage5;
                                            ImageView iconImage = ViewBindingHelper.findRequiredView(rootView, R.id.iconImage5);
                                            if (iconImage != null) {
                                                id = R.id.secondaryButton;
                                                Button secondaryButton = ViewBindingHelper.findRequiredView(rootView, R.id.secondaryButton);
                                                if (secondaryButton != null) {
                                                    id = R.id.bottomLayout;
                                                    ConstraintLayout bottomLayout = ViewBindingHelper.findRequiredView(rootView, R.id.bottomLayout);
                                                    if (bottomLayout != null) {
                                                        id = R.id.firstLabel;
                                                        TextView firstLabel = ViewBindingHelper.findRequiredView(rootView, R.id.firstLabel);
                                                        if (firstLabel != null) {
                                                            id = R.id.secondLabel;
                                                            TextView secondLabel = ViewBindingHelper.findRequiredView(rootView, R.id.secondLabel);
                                                            if (secondLabel != null) {
                                                                id = R.id.headerLayout;
                                                                ConstraintLayout headerLayout = ViewBindingHelper.findRequiredView(rootView, R.id.headerLayout);
                                                                if (headerLayout != null) {
                                                                    // The sixteenth lookup; only footerText2 follows it.
                                                                    id = R.id.toolBar;
                                                                    ToolBar toolBar = ViewBindingHelper.findRequiredView(rootView, R.id.toolBar);
                                                                    if (toolBar != null) {
                                                                        id = R.id.footerText2;
                                                                        TextView footerText = ViewBindingHelper.findRequiredView(rootView, R.id.footerText2);
                                                                        if (footerText != null) {
                                                                            // All seventeen children are non-null here. The root
                                                                            // cast to ConstraintLayout is the last check, and it
                                                                            // fails with ClassCastException if the tree has
                                                                            // another root type.
                                                                            return new ToolbarFormBinding(
                                                                                    (ConstraintLayout) rootView,
                                                                                    titleText,
                                                                                    actionButton,
                                                                                    inputField,
                                                                                    statusText,
                                                                                    contentLayout,
                                                                                    footerLayout,
                                                                                    logoImage,
                                                                                    subtitleText,
                                                                                    progressBar,
                                                                                    iconImage,
                                                                                    secondaryButton,
                                                                                    bottomLayout,
                                                                                    firstLabel,
                                                                                    secondLabel,
                                                                                    headerLayout,
                                                                                    toolBar,
                                                                                    footerText);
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
                            }
                        }
                    }
                }
            }
        }
        // The single exit for a missing view, carrying the resource name of the id being looked up
        // when the chain broke.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static ToolbarFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the tree is created detached and without
        // parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarFormBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only so the inflater can derive layout parameters; attaching is left to
        // the flag below.
        View rootView = inflater.inflate(R.layout.toolbar_form, parent, false);
        // Passing true with a null parent makes addView throw.
        if (attachToParent) {
            parent.addView(rootView);
        }
        // bind runs after any attach, so a failed bind can leave the view already inside parent.
        return bind(rootView);
    }
}

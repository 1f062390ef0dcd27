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

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.ToolBar;

import viewbinding.ViewBindingHelper;

/**
 * Holds typed references to the views of one layout whose root is a ConstraintLayout. The
 * constructor is private, so instances come only from bind or the inflate overloads, and every
 * field then points at a view that was actually found.
 */
public final class ToolbarFormBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final AppCompatEditText inputField;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final ImageView logoImage;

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

    @NonNull
    public final ToolBar toolBar;

    @NonNull
    public final TextView footerText;

    /**
     * Kept private and returned by getRootLayout. It is the same object that was passed to bind,
     * cast to ConstraintLayout.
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
     * Only bind calls this. It assigns each argument once and checks nothing itself, so the
     * non-null guarantee on the fields rests on bind passing only views it found.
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

    /**
     * Returns the view this binding was built from. It is the root the caller attaches or hands
     * on, not a copy.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Looks up each required child by ID under rootView, one after another, and stops at the first
     * lookup that returns null. Nothing is cached, so two calls on the same root give two bindings
     * over the same views.
     */
    @NonNull
    public static ToolbarFormBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so the exception at the end names
        // exactly the view that failed. Each assignment must stay before its lookup; moved after
        // it, the message would name the previous, already-found view.
        int id = 2131296424;
        TextView titleText = ViewBindingHelper.findRequiredView(rootView, 2131296424);
        if (titleText != null) {
            id = 2131296507;
            Button actionButton = ViewBindingHelper.findRequiredView(rootView, 2131296507);
            if (actionButton != null) {
                id = 2131296549;
                AppCompatEditText inputField = ViewBindingHelper.findRequiredView(rootView, 2131296549);
                if (inputField != null) {
                    id = 2131296550;
                    TextView statusText = ViewBindingHelper.findRequiredView(rootView, 2131296550);
                    if (statusText != null) {
                        id = 2131296551;
                        ConstraintLayout contentLayout = ViewBindingHelper.findRequiredView(rootView, 2131296551);
                        if (contentLayout != null) {
                            id = 2131296578;
                            ConstraintLayout footerLayout = ViewBindingHelper.findRequiredView(rootView, 2131296578);
                            if (footerLayout != null) {
                                id = 2131296583;
                                ImageView logoImage = ViewBindingHelper.findRequiredView(rootView, 2131296583);
                                if (logoImage != null) {
                                    id = 2131296620;
                                    TextView subtitleText = ViewBindingHelper.findRequiredView(rootView, 2131296620);
                                    if (subtitleText != null) {
                                        id = 2131296670;
                                        ProgressBar progressBar = ViewBindingHelper.findRequiredView(rootView, 2131296670);
                                        if (progressBar != null) {
                                            id = 2131296853;
                                            ImageView iconImage = ViewBindingHelper.findRequiredView(rootView, 2131296853);
                                            if (iconImage != null) {
                                                id = 2131296967;
                                                Button secondaryButton = ViewBindingHelper.findRequiredView(rootView, 2131296967);
                                                if (secondaryButton != null) {
                                                    id = 2131297008;
                                                    ConstraintLayout bottomLayout = ViewBindingHelper.findRequiredView(rootView, 2131297008);
                                                    if (bottomLayout != null) {
                                                        id = 2131297009;
                                                        TextView firstLabel = ViewBindingHelper.findRequiredView(rootView, 2131297009);
                                                        if (firstLabel != null) {
                                                            id = 2131297010;
                                                            TextView secondLabel = ViewBindingHelper.findRequiredView(rootView, 2131297010);
                                                            if (secondLabel != null) {
                                                                id = 2131297011;
                                                                ConstraintLayout headerLayout = ViewBindingHelper.findRequiredView(rootView, 2131297011);
                                                                if (headerLayout != null) {
                                                                    id = 2131297023;
                                                                    // This is the same view ID as the toolbar looked up
                                                                    // in ToolbarActionBinding.
                                                                    ToolBar toolBar = ViewBindingHelper.findRequiredView(rootView, 2131297023);
                                                                    if (toolBar != null) {
                                                                        id = 2131297068;
                                                                        TextView footerText = ViewBindingHelper.findRequiredView(rootView, 2131297068);
                                                                        if (footerText != null) {
                                                                            // Reached only after all seventeen lookups succeed.
                                                                            // The root is cast last, so a root that is not a
                                                                            // ConstraintLayout throws ClassCastException even
                                                                            // though every child was found.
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
        // Reached whenever any lookup returned null. getResourceName turns the numeric id into its
        // package:type/entry name, so the message names the missing view rather than giving a bare
        // number.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    /**
     * Inflates with no parent. The root's layout_* attributes therefore have no parent to build
     * LayoutParams from, and they are not applied here.
     */
    @NonNull
    public static ToolbarFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false.
     */
    @NonNull
    public static ToolbarFormBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false. With true, the inflater would return parent
        // rather than the layout root, and bind needs the layout root. Passing parent still lets
        // the inflater build the root's LayoutParams from it.
        View rootView = inflater.inflate(2131492896, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when parent is null and attachToParent is true. When it
            // succeeds, the root is appended as the last child of parent.
            parent.addView(rootView);
        }
        // bind runs after attaching. If a required view is missing, it throws with the root
        // already added to parent.
        return bind(rootView);
    }
}

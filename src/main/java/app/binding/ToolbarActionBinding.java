/*
 * Binds the toolbar_action layout to a title, subtitle, icon, app ToolBar and action button under
 * a RelativeLayout root. Either inflate overload builds the tree and forwards it to bind; the
 * short one uses no parent and no attach. bind resolves the five children in order and throws with
 * the first missing ID's name. getRootLayout exposes the root for callers that need the whole
 * tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.ToolBar;

import viewbinding.ViewBindingHelper;

public final class ToolbarActionBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * ToolBar is an app widget type looked up under R.id.toolBar; ToolbarFormBinding uses the same
     * ID name for its own ToolBar.
     */
    @NonNull
    public final ToolBar toolBar;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    private ToolbarActionBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull ImageView iconImage,
            @NonNull ToolBar toolBar,
            @NonNull Button actionButton) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.toolBar = toolBar;
        this.actionButton = actionButton;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static ToolbarActionBinding bind(@NonNull View rootView) {
        // The order is titleText4, subtitleText3, iconImage4, toolBar, actionButton3. id is
        // updated before each lookup, so a missing icon is reported as iconImage4 after two
        // successful lookups.
        int id = R.id.titleText4;
        TextView titleText = ViewBindingHelper.findRequiredView(rootView, R.id.titleText4);
        if (titleText != null) {
            id = R.id.subtitleText3;
            TextView subtitleText = ViewBindingHelper.findRequiredView(rootView, R.id.subtitleText3);
            if (subtitleText != null) {
                id = R.id.iconImage4;
                ImageView iconImage = ViewBindingHelper.findRequiredView(rootView, R.id.iconImage4);
                if (iconImage != null) {
                    // A view with this ID that is not a ToolBar fails in the generic lookup or the
                    // assignment rather than producing null.
                    id = R.id.toolBar;
                    ToolBar toolBar = ViewBindingHelper.findRequiredView(rootView, R.id.toolBar);
                    if (toolBar != null) {
                        id = R.id.actionButton3;
                        Button actionButton = ViewBindingHelper.findRequiredView(rootView, R.id.actionButton3);
                        if (actionButton != null) {
                            // Only a RelativeLayout root survives this cast.
                            return new ToolbarActionBinding(
                                    (RelativeLayout) rootView,
                                    titleText,
                                    subtitleText,
                                    iconImage,
                                    toolBar,
                                    actionButton);
                        }
                    }
                }
            }
        }
        // The message carries the full resource name from getResourceName for the ID that failed.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static ToolbarActionBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarActionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is forced to false in the inflater call, and the flag below decides whether to
        // add the view.
        View rootView = inflater.inflate(R.layout.toolbar_action, parent, false);
        if (attachToParent) {
            // A true flag with a null parent throws a NullPointerException from addView before
            // bind runs.
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}

/*
 * Gives typed access to the views of the icon_title_button layout, so callers use fields instead
 * of repeated lookups. inflate builds the view tree from that layout, optionally attaches it, and
 * passes the root to bind. bind looks up the icon, title, subtitle and action button by resource
 * ID and wraps them, with the root, in one instance whose fields are all final. If any lookup
 * comes back null, no instance is built and an exception names the missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;

import viewbinding.ViewBindingHelper;

public final class IconTitleButtonBinding {
    @NonNull
    public final CustomButton actionButton;

    @NonNull
    public final ImageView iconImage;

    /**
     * Kept private; getRootLayout is the only way out of the class to the root view.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    private IconTitleButtonBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ImageView iconImage,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull CustomButton actionButton) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static IconTitleButtonBinding bind(@NonNull View rootView) {
        // id is set to the ID of each lookup before it runs, so the throw at the end reports the
        // first view that was not found. For example, a tree without titleText reaches the throw
        // with id equal to R.id.titleText.
        int id = R.id.iconImage;
        ImageView iconImage = ViewBindingHelper.findRequiredView(rootView, R.id.iconImage);
        if (iconImage != null) {
            id = R.id.titleText;
            TextView titleText = ViewBindingHelper.findRequiredView(rootView, R.id.titleText);
            if (titleText != null) {
                id = R.id.subtitleText;
                TextView subtitleText = ViewBindingHelper.findRequiredView(rootView, R.id.subtitleText);
                if (subtitleText != null) {
                    id = R.id.actionButton;
                    CustomButton actionButton = ViewBindingHelper.findRequiredView(rootView, R.id.actionButton);
                    if (actionButton != null) {
                        // The root is cast to LinearLayout, so a root of any other view type fails
                        // here with a ClassCastException rather than the missing-view exception.
                        return new IconTitleButtonBinding(
                                (LinearLayout) rootView,
                                iconImage,
                                titleText,
                                subtitleText,
                                actionButton);
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // package:type/entry form for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static IconTitleButtonBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout parameters for
        // the parent without adding the view; the adding is done by hand below.
        View rootView = inflater.inflate(R.layout.icon_title_button, parent, false);
        // parent is nullable, but when attachToParent is true addView is called on it, so a caller
        // that asks to attach must pass a real parent.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}

/*
 * Wraps an already inflated row in one object holding its icon and title views. There is no
 * inflate method here, so the caller supplies the view tree to bind. The private root has no
 * accessor in this class.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ViewBindingHelper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public final class IconTitleRowBinding {
    @NonNull
    public final ImageView iconImage;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    private IconTitleRowBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView iconImage,
            @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    @NonNull
    public static IconTitleRowBinding bind(@NonNull View rootView) {
        // Looks up iconImage2 and then titleText2. id is updated before each lookup so that the
        // message names whichever view is missing first. The root must be a ConstraintLayout for
        // the cast below to succeed.
        int id = R.id.iconImage2;
        ImageView iconImage = ViewBindingHelper.findRequiredView(rootView, R.id.iconImage2);
        if (iconImage != null) {
            id = R.id.titleText2;
            TextView titleText = ViewBindingHelper.findRequiredView(rootView, R.id.titleText2);
            if (titleText != null) {
                return new IconTitleRowBinding(
                        (ConstraintLayout) rootView,
                        iconImage,
                        titleText);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}

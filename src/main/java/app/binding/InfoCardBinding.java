/*
 * Binds an already inflated card to typed references for its two titles, two images and footer
 * text. The class has no inflate method, so bind is the only entry point and takes a root view
 * built elsewhere. Lookups run in a fixed order, and the first null result ends binding with an
 * exception that names that view. The root is stored privately, with no accessor here.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import viewbinding.ViewBindingHelper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public final class InfoCardBinding {
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Declared last, but it is the first constructor argument and is assigned first.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    private InfoCardBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull ImageView iconImage,
            @NonNull ImageView secondIcon,
            @NonNull TextView footerText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.secondIcon = secondIcon;
        this.footerText = footerText;
    }

    @NonNull
    public static InfoCardBinding bind(@NonNull View rootView) {
        // The lookup order is titleText3, subtitleText2, iconImage3, secondIcon, footerText. For
        // example, if secondIcon is absent, three views have already been found and then
        // discarded, and the message reports secondIcon.
        int id = R.id.titleText3;
        TextView titleText = ViewBindingHelper.findRequiredView(rootView, R.id.titleText3);
        if (titleText != null) {
            id = R.id.subtitleText2;
            TextView subtitleText = ViewBindingHelper.findRequiredView(rootView, R.id.subtitleText2);
            if (subtitleText != null) {
                id = R.id.iconImage3;
                ImageView iconImage = ViewBindingHelper.findRequiredView(rootView, R.id.iconImage3);
                if (iconImage != null) {
                    id = R.id.secondIcon;
                    ImageView secondIcon = ViewBindingHelper.findRequiredView(rootView, R.id.secondIcon);
                    if (secondIcon != null) {
                        id = R.id.footerText;
                        TextView footerText = ViewBindingHelper.findRequiredView(rootView, R.id.footerText);
                        if (footerText != null) {
                            // The root is cast to RelativeLayout, so this only works on trees
                            // whose top view is of that type.
                            return new InfoCardBinding(
                                    (RelativeLayout) rootView,
                                    titleText,
                                    subtitleText,
                                    iconImage,
                                    secondIcon,
                                    footerText);
                        }
                    }
                }
            }
        }
        // Only this exception is thrown for a missing view; the views found before it are dropped
        // with the failed call.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}

/*
 * Binds the pager_layout tree: three images, two titles, a LinearLayout list area and a ViewPager
 * inside a RelativeLayout root. Two inflate overloads exist; the one-argument form delegates with
 * no parent and no attach. bind checks seven views in order and constructs the holder only when
 * all are present. getRootLayout returns the stored root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import viewbinding.ViewBindingHelper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public final class PagerLayoutBinding {
    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final LinearLayout listLayout;

    @NonNull
    public final TextView firstTitle;

    @NonNull
    public final TextView secondTitle;

    /**
     * The androidx ViewPager found under R.id.pager; the lookup must yield that class for the
     * assignment to hold.
     */
    @NonNull
    public final ViewPager pager;

    /**
     * Declared among the public fields but private, and read only through getRootLayout.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ImageView thirdIcon;

    /**
     * Parameter order follows the lookup order in bind, not the order the fields are declared in.
     */
    private PagerLayoutBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull ImageView firstIcon,
            @NonNull ImageView secondIcon,
            @NonNull LinearLayout listLayout,
            @NonNull TextView firstTitle,
            @NonNull ImageView thirdIcon,
            @NonNull TextView secondTitle,
            @NonNull ViewPager pager) {
        this.rootLayout = rootLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.listLayout = listLayout;
        this.firstTitle = firstTitle;
        this.thirdIcon = thirdIcon;
        this.secondTitle = secondTitle;
        this.pager = pager;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static PagerLayoutBinding bind(@NonNull View rootView) {
        // The lookups in order are firstIcon, secondIcon2, listLayout, firstTitle, thirdIcon,
        // secondTitle, pager. For example, if thirdIcon is missing, four views were found and the
        // message names thirdIcon.
        int id = R.id.firstIcon;
        ImageView firstIcon = ViewBindingHelper.findRequiredView(rootView, R.id.firstIcon);
        if (firstIcon != null) {
            // secondIcon is read from the ID secondIcon2; that name, not secondIcon, appears in
            // the message if it is missing.
            id = R.id.secondIcon2;
            ImageView secondIcon = ViewBindingHelper.findRequiredView(rootView, R.id.secondIcon2);
            if (secondIcon != null) {
                id = R.id.listLayout;
                LinearLayout listLayout = ViewBindingHelper.findRequiredView(rootView, R.id.listLayout);
                if (listLayout != null) {
                    id = R.id.firstTitle;
                    TextView firstTitle = ViewBindingHelper.findRequiredView(rootView, R.id.firstTitle);
                    if (firstTitle != null) {
                        id = R.id.thirdIcon;
                        ImageView thirdIcon = ViewBindingHelper.findRequiredView(rootView, R.id.thirdIcon);
                        if (thirdIcon != null) {
                            id = R.id.secondTitle;
                            TextView secondTitle = ViewBindingHelper.findRequiredView(rootView, R.id.secondTitle);
                            if (secondTitle != null) {
                                id = R.id.pager;
                                ViewPager pager = ViewBindingHelper.findRequiredView(rootView, R.id.pager);
                                if (pager != null) {
                                    // The root is cast to RelativeLayout here, so a tree with a
                                    // different root type fails with ClassCastException after all
                                    // lookups succeed.
                                    return new PagerLayoutBinding(
                                            (RelativeLayout) rootView,
                                            firstIcon,
                                            secondIcon,
                                            listLayout,
                                            firstTitle,
                                            thirdIcon,
                                            secondTitle,
                                            pager);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; id still holds that lookup's ID.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no parent from which to derive layout parameters, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The tree is inflated detached, so the root passed to bind is the layout's own top view.
        View rootView = inflater.inflate(R.layout.pager_layout, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}

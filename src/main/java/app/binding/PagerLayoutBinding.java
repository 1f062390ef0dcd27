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

/**
 * Typed view references for a layout whose root is a RelativeLayout and which holds a ViewPager.
 * It is built only through bind or inflate.
 */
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

    @NonNull
    public final ViewPager pager;

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ImageView thirdIcon;

    /**
     * The parameter order differs from the order the fields are declared in. Arguments are passed
     * by position, so the call in bind must follow this list.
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
        // Updated before each lookup, so the thrown message names the view being searched for when
        // the chain stopped.
        int id = 2131296382;
        ImageView firstIcon = ViewBindingHelper.findRequiredView(rootView, 2131296382);
        if (firstIcon != null) {
            id = 2131296383;
            ImageView secondIcon = ViewBindingHelper.findRequiredView(rootView, 2131296383);
            if (secondIcon != null) {
                id = 2131296508;
                LinearLayout listLayout = ViewBindingHelper.findRequiredView(rootView, 2131296508);
                if (listLayout != null) {
                    id = 2131296792;
                    TextView firstTitle = ViewBindingHelper.findRequiredView(rootView, 2131296792);
                    if (firstTitle != null) {
                        id = 2131296793;
                        ImageView thirdIcon = ViewBindingHelper.findRequiredView(rootView, 2131296793);
                        if (thirdIcon != null) {
                            id = 2131296795;
                            TextView secondTitle = ViewBindingHelper.findRequiredView(rootView, 2131296795);
                            if (secondTitle != null) {
                                id = 2131297053;
                                ViewPager pager = ViewBindingHelper.findRequiredView(rootView, 2131297053);
                                if (pager != null) {
                                    // Runs only once all seven children were found. The cast
                                    // throws ClassCastException if the root is not a
                                    // RelativeLayout.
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
        // Reached only through a null lookup. The message carries the resource name for id, not
        // its number.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout attributes are not applied during inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root. When a parent is given,
        // it only supplies LayoutParams at this point.
        View rootView = inflater.inflate(2131492897, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if parent is null while attachToParent is true.
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}

/*
 * Provides typed fields for the menu_item layout: one image, four text labels, a
 * ReservationMenuItemBar and a CustomButton inside a ConstraintLayout. inflate creates the tree
 * from the layout and calls bind. bind resolves the seven child views one after another and
 * returns a holder only after every lookup is non-null. The root field is private and has no
 * accessor in this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservationdetail.custommenubar.ReservationMenuItemBar;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;

import viewbinding.ViewBindingHelper;

public final class MenuItemBinding {
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView label4;

    /**
     * A custom widget type, so the lookup result for menuItemBar must be that class or a subclass
     * of it.
     */
    @NonNull
    public final ReservationMenuItemBar menuItemBar;

    @NonNull
    public final CustomButton actionButton;

    /**
     * Only the constructor assigns this field, and nothing in the class reads it back.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    private MenuItemBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView iconImage,
            @NonNull TextView label1,
            @NonNull TextView label2,
            @NonNull TextView label3,
            @NonNull TextView label4,
            @NonNull ReservationMenuItemBar menuItemBar,
            @NonNull CustomButton actionButton) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.menuItemBar = menuItemBar;
        this.actionButton = actionButton;
    }

    @NonNull
    public static MenuItemBinding bind(@NonNull View rootView) {
        // The first ID is R.id.iconImage, the same name IconTitleButtonBinding uses, so the error
        // message alone does not tell which layout failed.
        int id = R.id.iconImage;
        ImageView iconImage = ViewBindingHelper.findRequiredView(rootView, R.id.iconImage);
        if (iconImage != null) {
            id = R.id.label1;
            TextView label1 = ViewBindingHelper.findRequiredView(rootView, R.id.label1);
            if (label1 != null) {
                id = R.id.label2;
                TextView label2 = ViewBindingHelper.findRequiredView(rootView, R.id.label2);
                if (label2 != null) {
                    id = R.id.label3;
                    TextView label3 = ViewBindingHelper.findRequiredView(rootView, R.id.label3);
                    if (label3 != null) {
                        id = R.id.label4;
                        TextView label4 = ViewBindingHelper.findRequiredView(rootView, R.id.label4);
                        if (label4 != null) {
                            id = R.id.menuItemBar;
                            ReservationMenuItemBar menuItemBar = ViewBindingHelper.findRequiredView(rootView, R.id.menuItemBar);
                            if (menuItemBar != null) {
                                // The field is actionButton but the looked-up ID is actionButton2;
                                // a missing button is reported under that resource name.
                                id = R.id.actionButton2;
                                CustomButton actionButton = ViewBindingHelper.findRequiredView(rootView, R.id.actionButton2);
                                if (actionButton != null) {
                                    // All seven lookups succeeded by this point, and the root is
                                    // cast to ConstraintLayout.
                                    return new MenuItemBinding(
                                            (ConstraintLayout) rootView,
                                            iconImage,
                                            label1,
                                            label2,
                                            label3,
                                            label4,
                                            menuItemBar,
                                            actionButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last ID tried. For example, when label3 is absent it is R.id.label3, and
        // label4, menuItemBar and actionButton2 were never looked up.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static MenuItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The tree is inflated without attaching, so bind sees the new root itself and not the
        // parent.
        View rootView = inflater.inflate(R.layout.menu_item, parent, false);
        // Attaching happens before bind, so a bind failure can leave the new view already added to
        // parent.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}

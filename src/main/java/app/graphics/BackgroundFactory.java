/*
 * Builds GradientDrawables with one solid color and a corner radius, used alone for a status
 * background or combined per state into a StateListDrawable for a button.
 */
package app.graphics;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Rounded solid backgrounds for the custom widgets.
 */
public final class BackgroundFactory {
    private BackgroundFactory() {
    }

    /** A button background: the pressed color while pressed, the disabled color when disabled. */
    public static Drawable createButtonBackground(int color, int pressedColor, int disabledColor, int cornerRadius) {
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable takes the first entry whose states match, so disabled comes before
        // pressed: a disabled button being pressed still shows the disabled color. The empty state
        // set goes last because it matches everything.
        background.addState(new int[]{-android.R.attr.state_enabled}, createRounded(disabledColor, cornerRadius));
        background.addState(new int[]{android.R.attr.state_pressed}, createRounded(pressedColor, cornerRadius));
        background.addState(new int[]{}, createRounded(color, cornerRadius));
        return background;
    }

    public static Drawable createStatusBackground(int color, int cornerRadius) {
        return createRounded(color, cornerRadius);
    }

    private static GradientDrawable createRounded(int color, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The int radius is widened to the float the method takes and is used as pixels.
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }
}

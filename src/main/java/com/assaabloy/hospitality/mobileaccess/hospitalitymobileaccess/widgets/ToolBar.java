/*
 * Wraps the AppCompat toolbar so that its background and title come from XML attributes read once
 * in the constructor. The background mode picks a solid fill, no background, or a bottom-to-top
 * gradient. The title resource (or an empty string) is then applied through the overridden
 * setTitle methods. setTitle(int) resolves the string through ResourceUtils and forwards it to
 * setTitle(CharSequence). That method wraps the whole text in a FontSpan, so titles set later by
 * code get the same span as the XML title.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets;

import app.access.ResourceUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;

import java.util.Arrays;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class ToolBar extends Toolbar {
    private String fontName;

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            // Values are read back by position; the array must be sorted by id, so each index is
            // looked up in the sorted array.
            int[] attrIds = new int[]{R.attr.toolbarStartColor, R.attr.toolbarEndColor, R.attr.toolbarBackgroundMode, android.R.attr.title};
            Arrays.sort(attrIds);
            TypedArray typedArray = context.obtainStyledAttributes(attrs, attrIds);

            // Each color falls back to its color resource when the attribute is absent from the
            // XML.
            int startColor = typedArray.getColor(Arrays.binarySearch(attrIds, R.attr.toolbarStartColor),
                    ContextCompat.getColor(context, R.color.toolbar_start_color));
            int endColor = typedArray.getColor(Arrays.binarySearch(attrIds, R.attr.toolbarEndColor),
                    ContextCompat.getColor(context, R.color.toolbar_end_color));
            // A missing mode reads as 0, which matches no case and so lands in the default
            // solid-fill branch.
            int background = typedArray.getInteger(Arrays.binarySearch(attrIds, R.attr.toolbarBackgroundMode), 0);

            // 1: no background, 2: gradient, anything else: solid color
            switch (background) {
                // Solid mode paints a plain rectangle with startColor only; endColor is read but
                // not used on this path.
                default:
                    ShapeDrawable sd = new ShapeDrawable(new RectShape());
                    sd.getPaint().setColor(startColor);
                    setBackground(sd);
                    break;

                case 1:
                    setBackground(null);
                    break;

                case 2:
                    // The gradient always begins fully transparent, so startColor plays no part in
                    // this mode.
                    int[] colors = new int[]{ContextCompat.getColor(context, android.R.color.transparent),
                            endColor};
                    setGradientColors(colors);
                    break;
            }

            // This goes through the overridden setTitle(int), so the XML title also gets the
            // FontSpan; without the attribute the R.string.empty text is used.
            setTitle(typedArray.getResourceId(Arrays.binarySearch(attrIds, android.R.attr.title), R.string.empty));
            // Recycled only after every index has been read, since a TypedArray must not be read
            // once recycled.
            typedArray.recycle();
        }
    }

    /**
     * With BOTTOM_TOP the first array entry sits at the bottom edge. The constructor passes
     * {transparent, endColor}, so the toolbar fades from clear at the bottom to endColor at the
     * top.
     */
    private void setGradientColors(int[] colors) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColors(colors);
        gd.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        setBackground(gd);
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null title becomes an empty string so the SpannableString gets a non-null source; an
        // empty title then gets a zero-length span.
        title = title == null ? "" : title;
        SpannableString spannableTitle = new SpannableString(title);
        // The span covers the full text range, from 0 to length, and is exclusive at both ends.
        spannableTitle.setSpan(new FontSpan(getContext(), fontName), 0, spannableTitle
                .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setTitle(spannableTitle);
    }

    @Override
    public void setTitle(int resId) {
        setTitle(ResourceUtils.getResources(getContext()).getString(resId));
    }

    /**
     * Sets the subpixel text flag on the paint both when text is measured and when it is drawn,
     * keeping measured widths in line with the rendered glyphs; the constructor arguments are not
     * kept.
     */
    private static class FontSpan extends MetricAffectingSpan {

        public FontSpan(Context context, String fontName) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The flag is ORed in, so any flags already set on the paint stay as they are.
            ds.setFlags(ds.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }

        @Override
        public void updateMeasureState(TextPaint p) {
            // Measurement gets the same flag as drawing so the title's laid-out width matches what
            // is drawn.
            p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }
}

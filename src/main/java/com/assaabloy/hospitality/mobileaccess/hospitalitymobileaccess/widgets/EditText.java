/*
 * Gives text fields a bordered, rounded background and fixed padding from XML attributes.
 * Background and stroke colors default to white, and stroke width and corner radius both default
 * to the radius dimension. Padding is 20 dp left and right and 10 dp top and bottom, converted to
 * pixels for the screen density, and it replaces any padding set in XML. Without an attribute set
 * none of this is applied.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class EditText extends AppCompatEditText {

    public EditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (attributeSet != null) {
            TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.EditText, 0, 0);

            // These are color resource ids, not colors; ContextCompat.getColor below turns them
            // into ARGB values.
            int defaultStroke = android.R.color.white;
            int defaultBackground = android.R.color.white;

            // Indices follow R.styleable.EditText: 0 is background, 1 is corner radius, 2
            // is stroke color, 3 is stroke width. The stroke width default is the radius
            // dimension.
            int strokeColor = attributes.getColor(2, ContextCompat.getColor(context, defaultStroke));
            float strokeWidth = attributes.getDimension(3, getResources().getDimension(R.dimen.radius));
            int backgroundColor = attributes.getColor(0, ContextCompat.getColor(context, defaultBackground));
            int cornerRadius = (int) attributes.getDimension(1, getResources().getDimension(R.dimen.radius));

            GradientDrawable borderBackground = new GradientDrawable();
            // The width is cast to int, so a 2.75 px stroke becomes 2 px.
            borderBackground.setStroke((int) strokeWidth, strokeColor);
            borderBackground.setColor(backgroundColor);
            borderBackground.setCornerRadius(cornerRadius);
            setBackground(borderBackground);

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            // At a density of 2.0, 20 dp gives 40 px and 10 dp gives 20 px.
            int hPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
            int vPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics);

            // Applied after setBackground, which can change padding from the drawable, so these
            // values are the ones that remain.
            setPadding(hPadding, vPadding, hPadding, vPadding);

            attributes.recycle();
        }
    }
}

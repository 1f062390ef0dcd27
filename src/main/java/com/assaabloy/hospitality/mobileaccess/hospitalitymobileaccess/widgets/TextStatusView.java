/*
 * Gives a status label a rounded colored background from XML attributes and builds the drawable
 * with BackgroundFactory. A missing color falls back to a status color resource and a missing
 * radius to the radius dimension.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets;

import app.graphics.BackgroundFactory;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class TextStatusView extends AppCompatTextView {

    public TextStatusView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (attributeSet != null) {
            TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.TextStatusView, 0, 0);

            int backgroundColorDefaultValue = ContextCompat.getColor(context, R.color.status_text_background_color_default);

            // Index 0 is the background color and index 1 the corner radius, in the order of
            // R.styleable.TextStatusView. The radius is truncated to whole pixels.
            int backgroundColor = attributes.getColor(0, backgroundColorDefaultValue);
            int cornerRadius = (int) attributes.getDimension(1, getResources().getDimension(R.dimen.radius));

            setBackground(BackgroundFactory.createStatusBackground(backgroundColor, cornerRadius));

            attributes.recycle();
        }
    }

}

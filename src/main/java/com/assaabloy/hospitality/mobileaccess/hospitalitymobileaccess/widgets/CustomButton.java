/*
 * Gives a button a rounded, state-aware background from XML attributes: background color, pressed
 * color and corner radius, each with a resource default. The disabled color passed to
 * BackgroundFactory is the same value as the normal background color. With no attribute set, as
 * when the button is created in code, the inherited background stays.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets;

import app.graphics.BackgroundFactory;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class CustomButton extends AppCompatButton {

    public CustomButton(@NonNull Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (attributeSet != null) {
            TypedArray attributes = context.obtainStyledAttributes(
                    attributeSet,
                    R.styleable.CustomButton,
                    0,
                    0);

            int backgroundColorDefaultValue = ContextCompat.getColor(context, R.color.button_background_color_default);

            // Indices follow R.styleable.CustomButton: 0 is background, 1 is corner
            // radius, 2 is pressed color. Reordering that array changes which value is read.
            int backgroundColor = attributes.getColor(0, backgroundColorDefaultValue);
            int pressedBackgroundColor = attributes.getColor(2, ContextCompat.getColor(context, R.color.button_background_color_pressed));
            int disabledBackgroundColor = backgroundColor;
            // getDimension returns pixels and the cast truncates, so a 7.8 px radius becomes 7.
            int cornerRadius = (int) attributes.getDimension(1, getResources().getDimension(R.dimen.radius));

            setBackground(BackgroundFactory.createButtonBackground(backgroundColor, pressedBackgroundColor,
                    disabledBackgroundColor, cornerRadius));

            // Recycled only after every read, because a recycled TypedArray must not be read
            // again.
            attributes.recycle();
        }
    }

}

/*
 * Shows a plain string in a row whose whole item view is a TextView.
 */
package app.holders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * ViewHolder containing a simple text view.
 */
public class TextHolder extends BaseHolder {

    public TextHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(@NonNull Context context, @NonNull Object any) {
        bindText(context, (String) any);
    }

    /**
     * itemView itself must be a TextView, and any other view throws ClassCastException. bind also
     * requires the item to be a String.
     */
    public void bindText(Context context, String text) {
        ((TextView) itemView).setText(text);
    }
}

package app.holders;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An abstract RecyclerView ViewHolder used to bind objects to the viewholder in a RecyclerView.
 */
public abstract class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Subclasses cast the item to their own type, so passing another type throws
     * ClassCastException.
     */
    public abstract void bind(@NonNull Context context, @NonNull Object any);
}

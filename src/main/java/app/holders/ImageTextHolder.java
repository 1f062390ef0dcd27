/*
 * Looks up a row's title and image views once, in the constructor, so adapters can reach them
 * through the getters without searching the view tree again.
 */
package app.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class ImageTextHolder extends RecyclerView.ViewHolder {

    @NonNull private final TextView titleView;
    @NonNull private final ImageView imageView;

    public ImageTextHolder(@NonNull View itemView) {
        super(itemView);
        // The row layout must contain views with ids itemTitle and itemImage; findViewById yields
        // null otherwise, and the getters' @NonNull promise would not hold.
        titleView = (TextView) itemView.findViewById(R.id.itemTitle);
        imageView = (ImageView) itemView.findViewById(R.id.itemImage);
    }

    @NonNull
    public ImageView getImageView() {
        return imageView;
    }

    @NonNull
    public TextView getTitleView() {
        return titleView;
    }
}

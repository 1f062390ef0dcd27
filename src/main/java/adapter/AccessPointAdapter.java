package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.AccessPoint;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.AssignedAccessPoint;

import java.util.List;

/**
 * Lists the doors of a staff access card, one row per door with its name. The items are either
 * available doors (AccessPoint) or assigned doors (AssignedAccessPoint); the row layout is the
 * caller's.
 */
public class AccessPointAdapter extends RecyclerView.Adapter<AccessPointAdapter.ViewHolder> {

    private List<?> items;
    private final int layoutId;

    public AccessPointAdapter(List<?> items, int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
    }

    /**
     * Replaces the items; the caller notifies the change.
     */
    public void setItems(List<?> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameText.setText(nameOf(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static String nameOf(Object item) {
        if (item instanceof AccessPoint) {
            return ((AccessPoint) item).getName();
        }
        return ((AssignedAccessPoint) item).getName();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.accessPointName);
        }
    }
}

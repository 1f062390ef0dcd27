/*
 * Lists Language entries and, when a row is tapped, saves that language, tells the listener,
 * reapplies the language to the context and finishes the screen. Which list is shown is decided
 * once, in the constructor. bindItem highlights the row whose display name matches the saved
 * language's name. The context must be an Activity, because the click handler casts it to one
 * before finishing.
 */
package ui.list;

import app.access.ResourceUtils;

import app.model.PropertyType;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.Language;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.LanguageStorage;

import java.util.List;

public class LocationPickerAdapter extends RecyclerView.Adapter {


    private Context context;
    private LanguageStorage store;
    private SelectionListener listener;
    /**
     * Raw list of Language objects; getItem casts each element, so an element of any other type
     * throws ClassCastException when its row is bound or tapped.
     */
    private List items;

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView label;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.locationName);
            label.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // getAdapterPosition maps the tapped holder to its current row in items.
            Language item = itemAt(getAdapterPosition());
            // The name is stored lower-cased, while the listener receives it exactly as name()
            // returns it.
            getStore().setLanguage(item.name().toLowerCase());
            getListener().onSelected(item.name());
            ResourceUtils.applyLanguage(getContext());
            ((Activity) getContext()).finish();
        }
    }

    public LocationPickerAdapter(Context context, SelectionListener listener) {
        this.context = context;
        store = new LanguageStorage(context);
        this.listener = listener;
        // The secondary list is used only when the string form of PropertyType.STUDENT_LIVING
        // equals "HOTEL"; in every other case the primary languages are shown.
        if ("HOTEL".equals(PropertyType.STUDENT_LIVING.toString())) {
            items = Language.getSecondaryLanguages();
        }
        else {
            items =  Language.getPrimaryLanguages();
        }


    }

    private Context getContext() {
        return context;
    }

    private LanguageStorage getStore() {
        return store;
    }

    private SelectionListener getListener() {
        return listener;
    }

    private Language getItem(int position) {
        return (Language) items.get(position);
    }

    public void bindItem(@NonNull final ItemHolder holder, int position) {
        holder.label.setText(getItem(position).getDisplayName());

        // Case-insensitive match between the row's display name and the name ResourceUtils gives
        // for the saved language; only a match gets the primary colour, every other row the
        // secondary text colour.
        if(getItem(position).getDisplayName().equalsIgnoreCase(ResourceUtils.getLanguageName(ResourceUtils.getSavedLanguage(context)))){
            {
                holder.label.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
        } else {
            holder.label.setTextColor(context.getResources().getColor(R.color.material_drawer_secondary_text));
        }

    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int position) {
        // Inflated with a null parent, so the layout's root parameters are not resolved against
        // the RecyclerView.
        final View block = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_picker_item, null);
        return new ItemHolder(block);
    }

    private Language itemAt(int position) {
        return getItem(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface SelectionListener {
        void onSelected(String location);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemHolder) holder, position);
    }
}

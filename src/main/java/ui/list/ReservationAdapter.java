/*
 * Feeds SectionedAdapter with up to two sections built from two lists: the first group, sorted as
 * reservations and shown without header text, and the second, sorted as assignments and titled
 * with the connected-devices string. rebuildSections turns the stored lists and item types into
 * Section snapshots, and every count, view-type and binding lookup reads those snapshots by
 * section and item index. Binding gives each row a touch listener that keeps a copy of the latest
 * MotionEvent in a view tag, plus a debounced click listener that passes that event, the row and
 * its item to the ItemListener.
 */
package ui.list;

import app.access.AssignmentUtils;
import access.DebouncedClickListener;
import app.access.ReservationUtils;
import app.access.ResourceUtils;

import app.holders.BaseHolder;
import app.holders.ItemType;
import app.holders.TextHolder;
import app.holders.ViewHolderFactory;

import model.Assignment;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation;

import java.util.ArrayList;
import java.util.List;

public class ReservationAdapter extends SectionedAdapter {
    private final Context context;
    private final List sections = new ArrayList<>();
    /**
     * Working lists that rebuildSections sorts in place before building the sections.
     */
    private ArrayList firstGroup;
    private ArrayList secondGroup;
    /**
     * Their codes become the view type of every row in the matching section.
     */
    private ItemType firstType;
    private ItemType secondType;
    private ReservationAdapter.ItemListener listener;

    // View tag key under which the last touch event is stored.
    private static final int TAG_KEY = -996879695;

    public ReservationAdapter(Context context,
                              ArrayList firstGroup,
                              ArrayList secondGroup,
                              ItemType firstType,
                              ItemType secondType) {
        this.context = context;
        this.firstGroup = new ArrayList<>(firstGroup);
        this.secondGroup = new ArrayList<>(secondGroup);
        this.firstType = firstType;
        this.secondType = secondType;
        // Sections are built once here; after that only an explicit rebuildSections call changes
        // what the adapter shows.
        rebuildSections();
    }


    private Assignment getItem(int sectionIndex, int itemIndex) {
        // Casts to Assignment, so this is only valid for sections whose items are assignments, as
        // on the assignment binding path.
        return (Assignment) Section.getItems((Section)sections.get(sectionIndex)).get(itemIndex);
    }

    private String getHeader(int sectionIndex) {
        return Section.getHeader((Section)sections.get(sectionIndex));
    }

    @Override
    public int sectionCount() {
        return sections.size();
    }

    @Override
    public int itemCountIn(int sectionIndex) {
        return Section.getItems((Section)sections.get(sectionIndex)).size();
    }

    @Override
    public int itemViewType(int sectionIndex, int itemIndex) {
        // Every row in a section shares the section's type code, whatever itemIndex is.
        return Section.getType((Section)sections.get(sectionIndex));
    }

    @Override
    public boolean isAssignment(int sectionIndex) {
        Section section = (Section)sections.get(sectionIndex);
        // A section holds assignments when its code is the ongoing or upcoming assignment code;
        // SectionedAdapter uses this to pick the assignment binding for its rows.
        return section != null && (Section.getType(section) == ItemType.ONGOING_ASSIGNMENT.code || Section.getType(section) == ItemType.UPCOMING_ASSIGNMENT.code);
    }

    private Reservation getReservation(int sectionIndex, int itemIndex) {
        return (Reservation) Section.getItems((Section)sections.get(sectionIndex)).get(itemIndex);
    }

    @Override
    public int itemId(int sectionIndex, int itemIndex) {
        // The row id is the hash of the reservation id.
        return getReservation(sectionIndex, itemIndex).getReservationId().hashCode();
    }

    @Override
    public int headerId(int sectionIndex) {
        // Header text and section index are joined before hashing, so equal headers in different
        // sections hash different strings; the first section's null header joins as "null", giving
        // "null0" for index 0.
        return (this.getHeader(sectionIndex) + (new Integer(sectionIndex))).hashCode();
    }

    @NonNull
    @Override
    public BaseHolder createAssignmentHolder(int viewType) {
        return (new ViewHolderFactory()).createAssignmentHolder(this.context, ItemType.fromCode(viewType));
    }

    @NonNull
    @Override
    public BaseHolder createHeaderHolder() {
        // Header rows are plain TextHolder views, inflated without a parent.
        View view = LayoutInflater.from(context).inflate(R.layout.text_item, null);
        TextHolder baseHolder =  new TextHolder(view);
        return baseHolder;
    }

    @NonNull
    @Override
    public BaseHolder createReservationHolder(int viewType) {
        return (new ViewHolderFactory()).createReservationHolder(this.context, ItemType.fromCode(viewType));
    }

    /**
     * Update the reservation and assignment list
     */
    public void updateGroups(ArrayList upcomingList, ArrayList pastList) {
        // Stores the new lists; the rows shown come from sections, which change only when
        // rebuildSections runs.
        firstGroup = new ArrayList<>(upcomingList);
        secondGroup = pastList;

    }

    public void setListener(ReservationAdapter.ItemListener listener) {
        this.listener = listener;
    }

    /**
     * As with updateGroups, the new types reach the rows only at the next rebuildSections.
     */
    public void setTypes(ItemType firstGroupType, ItemType secondGroupType) {
        firstType = firstGroupType;
        secondType = secondGroupType;

    }

    /**
     * Create the view contents of every item
     */

    public void bindAssignmentItem(@NonNull final BaseHolder holder, int sectionIndex, int itemIndex) {
        final Assignment item = getItem(sectionIndex, itemIndex);
        holder.bind(context, item);
        // Returning false leaves the touch unconsumed, so the view's own click handling still runs
        // and fires the click listener set below.
        holder.itemView.setOnTouchListener((v, event) -> {
            return recordAssignmentTouch(v, event);
        });

        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null) {
                    // The tag holds the copy saved by the touch listener for the latest touch on
                    // this row, or null if no touch reached the view before the click.
                    MotionEvent motionEvent = (MotionEvent) holder.itemView.getTag(ReservationAdapter.TAG_KEY);
                    listener.onAssignmentClick(holder.itemView, item, motionEvent);
                }

            }
        });
    }

    private static boolean recordAssignmentTouch(View v, MotionEvent event) {
        // MotionEvent.obtain stores a copy, because the framework recycles the event it passes in
        // once dispatch ends.
        v.setTag(ReservationAdapter.TAG_KEY, MotionEvent.obtain(event));
        return false;
    }

    private static boolean recordReservationTouch(View v, MotionEvent event) {
        v.setTag(ReservationAdapter.TAG_KEY, MotionEvent.obtain(event));
        return false;
    }

    public void bindHeaderView(@NonNull BaseHolder baseHolder, int sectionIndex) {
        baseHolder.bind(context, getHeader(sectionIndex));

    }

    public void bindReservationItem(@NonNull final BaseHolder holder, int sectionIndex, int itemIndex) {
        final Reservation item = getReservation(sectionIndex, itemIndex);
        holder.bind(context, item);
        holder.itemView.setOnTouchListener((v, event) -> {
            return recordReservationTouch(v, event);
        });
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null) {
                    MotionEvent motionEvent = (MotionEvent) holder.itemView.getTag(ReservationAdapter.TAG_KEY);
                    listener.onReservationClick(holder.itemView, item, motionEvent);
                }

            }
        });
    }

    @Override
    public void bindAssignment(@NonNull RecyclerView.ViewHolder holder, int sectionIndex, int itemIndex) {
        this.bindAssignmentItem((BaseHolder) holder, sectionIndex, itemIndex);
    }

    @Override
    public void bindHeader(@NonNull RecyclerView.ViewHolder holder, int sectionIndex) {
        this.bindHeaderView((BaseHolder) holder, sectionIndex);
    }

    @Override
    public void bindReservation(@NonNull RecyclerView.ViewHolder holder, int sectionIndex, int itemIndex) {
        this.bindReservationItem((BaseHolder) holder, sectionIndex, itemIndex);
    }



    public interface ItemListener {
        void onReservationClick(View view, Reservation reservation, MotionEvent e);

        void onAssignmentClick(View view, Assignment assignment, MotionEvent e);
    }

    public void rebuildSections() {
        // Supplies the localized title string for the second section.
        Resources r = ResourceUtils.getLocalizedResources(context);
        ReservationUtils.INSTANCE.sortReservations(firstGroup);
        AssignmentUtils.INSTANCE.sortAssignments(secondGroup);
        sections.clear();
        // An empty group adds no section, so there are zero to two sections; when the first group
        // is empty, the second group becomes section 0.
        if (!firstGroup.isEmpty()) {
            sections.add(new Section(firstType.code, null, firstGroup));
        }

        if (!secondGroup.isEmpty()) {
            sections.add(new Section(secondType.code, r.getString(R.string.connected_devices_title), secondGroup));
        }

    }

    private static class Section {
        private final int type;
        private String header;
        private List items;

        Section(int type, String header, List items) {
            this.type = type;
            this.header = header;
            // Copies the list, so later changes to the source list do not reach a built section.
            this.items = new ArrayList<>(items);
        }

        static List getItems(Section section) {
            return section.items;
        }

        static String getHeader(Section section) {
            return section.header;
        }

        static int getType(Section section) {
            return section.type;
        }
    }
}

/*
 * Flattens sections into one RecyclerView position list in which each section takes a header row
 * followed by its item rows, while subclasses supply counts, ids, view types, holders and binding.
 * Each position resolves to a SectionInfo (header flag, section, item index, section size,
 * assignment flag) that is cached in a SparseArray and derived from the previous position's info.
 * getItemId, getItemViewType and onBindViewHolder all go through that lookup. The cache is cleared
 * only by a data observer registered on the first onCreateViewHolder call.
 */
package ui.list;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.holders.ItemType;

public abstract class SectionedAdapter extends RecyclerView.Adapter {
    /**
     * View type for header rows; it must differ from every item type code a subclass returns, or
     * onCreateViewHolder would create header holders for those rows.
     */
    private static final int HEADER_TYPE = -499486714;
    /**
     * Maps an adapter position to its SectionInfo; entries stay valid only while the section
     * layout is unchanged.
     */
    private final SparseArray sectionCache = new SparseArray<>();
    private boolean cacheObserverRegistered;

    public abstract int itemId(int section, int item);

    public abstract int itemViewType(int section, int item);

    public abstract RecyclerView.ViewHolder createReservationHolder(int viewType);

    public abstract RecyclerView.ViewHolder createAssignmentHolder(int viewType);

    public abstract RecyclerView.ViewHolder createHeaderHolder();

    public abstract int headerId(int section);

    public abstract void bindReservation(@NonNull RecyclerView.ViewHolder holder, int section, int item);

    public abstract void bindAssignment(@NonNull RecyclerView.ViewHolder holder, int section, int item);

    public abstract void bindHeader(@NonNull RecyclerView.ViewHolder holder, int section);

    public abstract boolean isAssignment(int section);

    public abstract int sectionCount();

    public abstract int itemCountIn(int section);

    /**
     * Info for a position is derived from position-1. On a cold cache the uncached earlier
     * positions are built first, in ascending order.
     */
    private void buildSectionInfo(int position) {
        SectionInfo sectionInfo;
        if (position == 0) {
            sectionInfo = new SectionInfo(true, 0, -1, this.itemCountIn(0), false);
            this.sectionCache.put(position, sectionInfo);
        } else {
            if (this.sectionCache.get(position - 1) == null) {
                // Walks back to the start of the uncached run and fills it in ascending order, so
                // each recursive call finds its predecessor already cached and recursion stays
                // shallow.
                int start = position - 1;
                while (start > 0 && this.sectionCache.get(start - 1) == null) {
                    --start;
                }
                for (int p = start; p < position; ++p) {
                    this.buildSectionInfo(p);
                }
            }

            SectionInfo prevSectionInfo = (SectionInfo)this.sectionCache.get(position - 1);
            // A header is stored with item index -1. With sections of 2 and 3 items: position 0 is
            // section 0's header, 1 and 2 its items; item 1 equals count-1, so 3 is section 1's
            // header, and 4 to 6 are its items. An empty section has count 0, so its header (-1 ==
            // 0-1) is followed directly by the next header.
            if (SectionInfo.getItemIndex(prevSectionInfo) == SectionInfo.getItemCount(prevSectionInfo) - 1) {
                sectionInfo = new SectionInfo(true, SectionInfo.getSection(prevSectionInfo) + 1, -1, this.itemCountIn(SectionInfo.getSection(prevSectionInfo) + 1), false);
                this.sectionCache.put(position, sectionInfo);
            } else {
                // Item rows take the assignment flag from isAssignment; header rows are always
                // built with false.
                sectionInfo = new SectionInfo(false, SectionInfo.getSection(prevSectionInfo), SectionInfo.getItemIndex(prevSectionInfo) + 1, this.itemCountIn(SectionInfo.getSection(prevSectionInfo)), this.isAssignment(SectionInfo.getSection(prevSectionInfo)));
                this.sectionCache.put(position, sectionInfo);
            }
        }

    }

    private SectionedAdapter.SectionInfo getSectionInfo(int position) {
        if (this.sectionCache.get(position) == null) {
            this.buildSectionInfo(position);
        }

        return (SectionedAdapter.SectionInfo)this.sectionCache.get(position);
    }

    /**
     * Each section adds one header row to its items, so sections of 2 and 3 items give 7
     * positions.
     */
    private int countAllItems() {
        int total = 0;
        int i = 0;

        for(int sectionCount = this.sectionCount(); i < sectionCount; ++i) {
            total += this.itemCountIn(i) + 1;
        }

        return total;
    }

    @Override
    public int getItemCount() {
        return this.countAllItems();
    }

    @Override
    public long getItemId(int position) {
        SectionedAdapter.SectionInfo sectionInfo = this.getSectionInfo(position);
        // Header and item ids come from the subclass as ints and are widened to long.
        return SectionedAdapter.SectionInfo.isHeader(sectionInfo) ? (long)this.headerId(SectionedAdapter.SectionInfo.getSection(sectionInfo)) : (long)this.itemId(SectionedAdapter.SectionInfo.getSection(sectionInfo), SectionedAdapter.SectionInfo.getItemIndex(sectionInfo));
    }

    @Override
    public int getItemViewType(int index) {
        SectionedAdapter.SectionInfo sectionInfo = this.getSectionInfo(index);
        return SectionedAdapter.SectionInfo.isHeader(sectionInfo) ? HEADER_TYPE : this.itemViewType(SectionedAdapter.SectionInfo.getSection(sectionInfo), SectionedAdapter.SectionInfo.getItemIndex(sectionInfo));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SectionedAdapter.SectionInfo sectionInfo = this.getSectionInfo(position);
        // The header check comes first, since header infos carry item index -1 and assignment
        // false.
        if (SectionedAdapter.SectionInfo.isHeader(sectionInfo)) {
            this.bindHeader(holder, SectionedAdapter.SectionInfo.getSection(sectionInfo));
        } else if (SectionedAdapter.SectionInfo.isAssignment(sectionInfo)) {
            this.bindAssignment(holder, SectionedAdapter.SectionInfo.getSection(sectionInfo), SectionedAdapter.SectionInfo.getItemIndex(sectionInfo));
        } else {
            this.bindReservation(holder, SectionedAdapter.SectionInfo.getSection(sectionInfo), SectionedAdapter.SectionInfo.getItemIndex(sectionInfo));
        }

    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Drop the cached position info whenever the data changes.
        if (!this.cacheObserverRegistered) {
            // Registered lazily on first holder creation; onChanged fires for
            // notifyDataSetChanged, while item-range notifications do not reach it and leave the
            // cache as it was.
            this.cacheObserverRegistered = true;
            this.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    SectionedAdapter.this.sectionCache.clear();
                    super.onChanged();
                }
            });
        }
        // Assignment type codes get assignment holders; every other non-header type gets a
        // reservation holder.
        return viewType == HEADER_TYPE ? this.createHeaderHolder() : (viewType != ItemType.ONGOING_ASSIGNMENT.code && viewType != ItemType.UPCOMING_ASSIGNMENT.code ? this.createReservationHolder(viewType) : this.createAssignmentHolder(viewType));
    }

    /**
     * Immutable description of one position; count is the size of its section and is used to spot
     * the section's last item.
     */
    private static final class SectionInfo {
        private final boolean header;
        private final int section;
        private final int item;
        private final int count;
        private final boolean assignment;

        public SectionInfo(boolean header, int section, int item, int count, boolean assignment) {
            this.header = header;
            this.section = section;
            this.item = item;
            this.count = count;
            this.assignment = assignment;
        }

        static boolean isHeader(SectionedAdapter.SectionInfo info) {
            return info.header;
        }

        static boolean isAssignment(SectionedAdapter.SectionInfo info) {
            return info.assignment;
        }

        static int getItemCount(SectionedAdapter.SectionInfo info) {
            return info.count;
        }

        static int getItemIndex(SectionedAdapter.SectionInfo info) {
            return info.item;
        }

        static int getSection(SectionedAdapter.SectionInfo info) {
            return info.section;
        }
    }
}

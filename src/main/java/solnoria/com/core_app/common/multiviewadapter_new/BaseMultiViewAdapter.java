/*
 * Maps adapter positions onto an ordered list of sections by summing their row counts, so each
 * lookup walks the sections from the front. Sections report changes through Section.Notifier, and
 * the adapter shifts those local positions by the section's start before notifying RecyclerView. A
 * row's view type is its binder's index in the registration list, read back when holders are
 * created, bound, recycled, attached and detached. Selection and expansion toggles arrive as
 * adapter positions and go to the owning section at its local position. The span lookup,
 * decoration and touch helper are built here for the caller to attach.
 */
package solnoria.com.core_app.common.multiviewadapter_new;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import solnoria.com.core_app.common.multiviewadapter_new.decorator.Decorator;
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty;
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper;
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode;

/**
 * Body of MultiViewAdapter (and of the older RecyclerAdapter): a RecyclerView adapter built of sections, shown one after another. Each row is made by the first
 * registered binder whose canBindData accepts its item. An infinite-empty row sits where it was
 * set among the sections; the infinite-loading row always comes last.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BaseMultiViewAdapter extends RecyclerView.Adapter<ItemViewHolder> implements Section.Notifier {

    // Sections in display order; a section's rows start at the sum of the counts before it.
    private final List<Section> sections = new ArrayList<>();
    // Starts as NONE, so onItemExpansionToggled collapses no other row until setExpansionMode
    // changes it.
    private Mode expansionMode = Mode.NONE;
    // Only ever appended to, so a binder's index stays a stable view type; when several binders
    // accept an item, the earliest wins.
    private final List<ItemBinder> binders = new ArrayList<>();
    private int spanCount = 1;
    private InfiniteLoadingHelper infiniteLoadingHelper;
    private InfiniteEmpty infiniteEmpty;
    private ItemTouchHelper itemTouchHelper;

    // Gives each row the span its binder asks for, clamped to spanCount; a row with no binder
    // takes the full width. Example: spanCount 3 and a binder asking for 5 give 3.
    private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            ItemBinder binder = binderFor(getItem(position));
            return binder == null ? spanCount : Math.min(binder.getSpanSize(spanCount), spanCount);
        }
    };

    private final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Skips views without an adapter position and positions past the current count, so
            // getItem is only asked about a row that exists.
            if (position == RecyclerView.NO_POSITION || position >= getItemCount()) return;
            ItemBinder binder = binderFor(getItem(position));
            if (binder == null) return;
            // Every decorator of the row's binder gets the same outRect in turn.
            for (Object decorator : binder.decorators) {
                ((Decorator) decorator).getItemOffsets(outRect, view, parent, state, position);
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            draw(c, parent, state, false);
        }

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            draw(c, parent, state, true);
        }

        // Shared by onDraw and onDrawOver; over chooses whether each decorator draws beneath the
        // children or on top, for every child currently laid out.
        private void draw(Canvas c, RecyclerView parent, RecyclerView.State state, boolean over) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position == RecyclerView.NO_POSITION || position >= getItemCount()) continue;
                ItemBinder binder = binderFor(getItem(position));
                if (binder == null) continue;
                for (Object decorator : binder.decorators) {
                    if (over) ((Decorator) decorator).onDrawOver(c, parent, state, child, position);
                    else ((Decorator) decorator).onDraw(c, parent, state, child, position);
                }
            }
        }
    };

    // Sections

    /**
     * Adds the section after the others, ahead of the loading row.
     */
    public void addSection(Section section) {
        // New sections go just before the loading section when it is present, so the loading row
        // stays last; otherwise they go at the end.
        int loadingIndex = infiniteLoadingHelper != null ? sections.indexOf(infiniteLoadingHelper.getSection()) : -1;
        addSection(loadingIndex >= 0 ? loadingIndex : sections.size(), section);
    }

    public void addSection(int index, Section section) {
        // A section already added is ignored, so it never appears twice.
        if (sections.contains(section)) return;
        // The section reports its later changes to this adapter through the notifier.
        section.notifier = this;
        sections.add(index, section);
        int count = section.getCount();
        // The start is read after insertion, so it counts every section ahead of the new one; an
        // empty section sends no notification.
        if (count > 0) notifyItemRangeInserted(getSectionStart(section), count);
    }

    public void removeSection(Section section) {
        if (!sections.contains(section)) return;
        // Start and count are read before removal, since getSectionStart returns -1 once the
        // section is gone.
        int start = getSectionStart(section);
        int count = section.getCount();
        sections.remove(section);
        // Detached so the removed section's later changes no longer reach this adapter.
        section.notifier = null;
        if (count > 0) notifyItemRangeRemoved(start, count);
    }

    /**
     * Drops every section, the empty and loading rows included.
     */
    public void removeAllSections() {
        for (Section section : sections) section.notifier = null;
        sections.clear();
        // With the helper fields cleared, a later addSection no longer looks for a loading
        // section.
        infiniteLoadingHelper = null;
        infiniteEmpty = null;
        // One full refresh replaces per-range removals.
        notifyDataSetChanged();
    }

    public List<Section> getSections() {
        return Collections.unmodifiableList(sections);
    }

    public void registerItemBinders(ItemBinder... itemBinders) {
        for (ItemBinder binder : itemBinders) {
            // Duplicates are skipped, so registering again keeps the binder's original view type.
            if (!binders.contains(binder)) binders.add(binder);
        }
    }

    /**
     * Puts the loading row at the end of the list; it shows while the helper is loading.
     */
    public void setInfiniteLoadingHelper(InfiniteLoadingHelper helper) {
        // The previous loading section leaves first, so only one loading row exists at a time.
        if (infiniteLoadingHelper != null) removeSection(infiniteLoadingHelper.getSection());
        infiniteLoadingHelper = helper;
        // Registering its binder gives the loading row a view type.
        registerItemBinders(helper.getItemBinder());
        helper.setAdapter(this);
        addSection(sections.size(), helper.getSection());
    }

    public InfiniteLoadingHelper getInfiniteLoadingHelper() {
        return infiniteLoadingHelper;
    }

    public void setInfiniteEmpty(InfiniteEmpty empty) {
        setInfiniteEmpty(empty, InfiniteEmpty.EMPTY_ITEM);
    }

    /**
     * Puts the empty row after the sections added so far; it shows while showEmpty(true) holds.
     * key is the item of that row, which the empty binder's canBindData must accept.
     */
    public void setInfiniteEmpty(InfiniteEmpty empty, String key) {
        infiniteEmpty = empty;
        registerItemBinders(empty);
        // The empty section goes just before the loading section when one is set, so the loading
        // row stays last.
        int index = infiniteLoadingHelper != null ? sections.indexOf(infiniteLoadingHelper.getSection()) : -1;
        if (index >= 0) addSection(index, empty.getSection(key));
        else addSection(empty.getSection(key));
    }

    public InfiniteEmpty getInfiniteEmpty() {
        return infiniteEmpty;
    }

    // Positions

    private int getSectionStart(Section section) {
        // Sums the counts of the sections ahead of this one, or returns -1 when it is absent.
        // Example: counts 2, 0 and 3 put the third section at 2.
        int start = 0;
        for (Section s : sections) {
            if (s == section) return start;
            start += s.getCount();
        }
        return -1;
    }

    /**
     * Adapter position of the first row of the section, or -1 when it is not in this adapter.
     */
    public int getIndexItem(Section section) {
        return getSectionStart(section);
    }

    /**
     * Adapter position of the row showing the item (compared by equality), or -1.
     */
    public int getIndexItem(Object item) {
        // Returns the first row whose item equals the argument, so duplicates resolve to the
        // earliest row. Example: counts 2 and 3 with a match at index 1 of the second give 3.
        int start = 0;
        for (Section s : sections) {
            for (int i = 0; i < s.getCount(); i++) {
                if (java.util.Objects.equals(s.getItemAt(i), item)) return start + i;
            }
            start += s.getCount();
        }
        return -1;
    }

    /**
     * The section showing the row at the adapter position, or null.
     */
    public Section getSectionAt(int position) {
        return sectionAt(position);
    }

    /**
     * Position of the row within its section.
     */
    public int getPositionInSection(int position) {
        return localPosition(position);
    }

    // Returns the first section whose range covers the position, passing over empty ones; a
    // position at or past the total gives null.
    private Section sectionAt(int position) {
        int start = 0;
        for (Section s : sections) {
            int count = s.getCount();
            if (position < start + count) return s;
            start += count;
        }
        return null;
    }

    // Same walk as sectionAt, returning the offset within the section. Example: counts 2 and 3
    // with position 4 give 2 in the second section.
    private int localPosition(int position) {
        int start = 0;
        for (Section s : sections) {
            int count = s.getCount();
            if (position < start + count) return position - start;
            start += count;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // Recounted from the sections on each call, so it matches their current sizes.
        int count = 0;
        for (Section s : sections) count += s.getCount();
        return count;
    }

    public Object getItem(int position) {
        Section section = sectionAt(position);
        return section == null ? null : section.getItemAt(localPosition(position));
    }

    // The first registered binder that accepts the item, or null; a null item is passed to
    // canBindData as well.
    private ItemBinder binderFor(Object item) {
        for (ItemBinder binder : binders) {
            if (binder.canBindData(item)) return binder;
        }
        return null;
    }

    // Adapter

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        ItemBinder binder = binderFor(item);
        // A row that no binder accepts fails here, with the item's class in the message.
        if (binder == null) {
            throw new IllegalStateException("No binder registered for " + (item == null ? "null" : item.getClass().getName()));
        }
        return binders.indexOf(binder);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a binders index produced by getItemViewType.
        ItemBinder binder = binders.get(viewType);
        ItemViewHolder holder = binder.createViewHolder(parent);
        // The adapter is set before initViewHolder, so the binder's setup can reach it through the
        // holder.
        holder.adapter = this;
        binder.initViewHolder(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // An empty payload list selects the full bind below.
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        Object item = getItem(position);
        // Item and adapter are set again on every bind, so a recycled holder points at its current
        // row.
        holder.item = item;
        holder.adapter = this;
        // The binder is found from the holder's view type rather than by a new canBindData lookup.
        ItemBinder binder = binders.get(holder.getItemViewType());
        // Payloads from notifyItemRangeChanged select the partial bind; an empty list means a full
        // bind.
        if (payloads.isEmpty()) binder.bindViewHolder(holder, item);
        else binder.bindViewHolder(holder, item, payloads);
    }

    @Override
    public void onViewRecycled(@NonNull ItemViewHolder holder) {
        ItemBinder binder = binderOf(holder);
        if (binder != null) binder.unbind(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ItemViewHolder holder) {
        ItemBinder binder = binderOf(holder);
        if (binder != null) binder.onAttached(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ItemViewHolder holder) {
        ItemBinder binder = binderOf(holder);
        if (binder != null) binder.onDetached(holder);
    }

    private ItemBinder binderOf(ItemViewHolder holder) {
        int type = holder.getItemViewType();
        // Returns null for a type outside the binders list, such as RecyclerView's invalid type of
        // -1.
        return type >= 0 && type < binders.size() ? binders.get(type) : null;
    }

    public void onDataSetChanged() {
        notifyDataSetChanged();
    }

    // Section.Notifier

    @Override
    public void onSectionItemRangeInserted(Section section, int position, int count) {
        // Adding the section's start turns local positions into adapter positions. Example: a
        // section starting at 5 that inserts 3 rows at 2 notifies positions 7 to 9.
        notifyItemRangeInserted(getSectionStart(section) + position, count);
    }

    @Override
    public void onSectionItemRangeRemoved(Section section, int position, int count) {
        notifyItemRangeRemoved(getSectionStart(section) + position, count);
    }

    @Override
    public void onSectionItemRangeChanged(Section section, int position, int count, Object payload) {
        // The payload is passed on so the row can be bound in part.
        notifyItemRangeChanged(getSectionStart(section) + position, count, payload);
    }

    @Override
    public void onSectionItemMoved(Section section, int fromPosition, int toPosition) {
        int start = getSectionStart(section);
        // Both ends shift by the same start, since the move stays inside one section.
        notifyItemMoved(start + fromPosition, start + toPosition);
    }

    // Selection and expansion

    public boolean isItemSelected(int position) {
        Section section = sectionAt(position);
        return section != null && section.isItemSelected(localPosition(position));
    }

    /**
     * Flips the selection of the row at the adapter position. In SINGLE mode of the adapter only
     * one row of all inheriting sections stays selected.
     */
    public void onItemSelectionToggled(int position) {
        Section section = sectionAt(position);
        if (section == null) return;
        // Other inheriting sections are cleared only when the row is about to be selected;
        // deselecting leaves them alone.
        if (section.getSelectionMode() == Mode.INHERIT && getDefaultSelectionMode() == Mode.SINGLE
                && !section.isItemSelected(localPosition(position))) {
            for (Section other : sections) {
                if (other != section && other.getSelectionMode() == Mode.INHERIT) other.clearSelections();
            }
        }
        // Selection within the section is left to Section.onItemSelectionToggled.
        section.onItemSelectionToggled(localPosition(position));
    }

    public void clearAllSelections() {
        for (Section section : sections) section.clearSelections();
    }

    public boolean isItemExpanded(int position) {
        Section section = sectionAt(position);
        return section != null && section.isItemExpanded(localPosition(position));
    }

    public Mode getExpansionMode() {
        return expansionMode;
    }

    public void setExpansionMode(Mode expansionMode) {
        this.expansionMode = expansionMode;
    }

    /**
     * Flips the expansion of the row at the adapter position. In SINGLE expansion mode, expanding
     * a row first collapses every other expanded row.
     */
    public void onItemExpansionToggled(int position) {
        Section section = sectionAt(position);
        if (section == null) return;
        // Others are collapsed only when this row is about to expand, so a tap on an expanded row
        // just collapses it.
        if (expansionMode == Mode.SINGLE && !section.isItemExpanded(localPosition(position))) {
            for (Section other : sections) {
                // Each section's expanded indexes are copied first because each toggle may change
                // the set being walked; the row's own section is included.
                for (Integer index : new ArrayList<>(other.expandedIndexes)) other.onItemExpansionToggled(index);
            }
        }
        section.onItemExpansionToggled(localPosition(position));
    }

    // Grid spans, decorations, dragging

    public void setSpanCount(int spanCount) {
        // spanSizeLookup clamps span sizes to this value and gives it in full to rows with no
        // binder.
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return itemDecoration;
    }

    /**
     * Moves rows by drag within their own list section; a holder's getDragDirections says which
     * ways it may go.
     */
    public ItemTouchHelper getItemTouchHelper() {
        // Built on the first call and reused afterwards, so callers share one helper.
        if (itemTouchHelper == null) {
            itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                @Override
                public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                    ItemViewHolder holder = (ItemViewHolder) viewHolder;
                    // Each holder states its own drag and swipe directions.
                    return makeMovementFlags(holder.getDragDirections(), holder.getSwipeDirections());
                }

                @Override
                public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                    int from = viewHolder.getAdapterPosition();
                    int to = target.getAdapterPosition();
                    Section section = sectionAt(from);
                    // A move is accepted only between two rows of the same list section; returning
                    // false leaves the rows in place. The section's move then notifies the adapter
                    // through the notifier.
                    if (!(section instanceof BaseListSection) || section != sectionAt(to)) return false;
                    ((BaseListSection) section).move(localPosition(from), localPosition(to));
                    return true;
                }

                @Override
                public boolean isLongPressDragEnabled() {
                    // Long-press dragging is off, so a drag starts only through
                    // ItemTouchHelper.startDrag.
                    return false;
                }

                @Override
                public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                }
            });
        }
        return itemTouchHelper;
    }
}

/*
 * Holds the rows of a list section and reports each change through the Section calls onInserted,
 * onRemoved, onMoved and onChanged, at positions local to the section. Single edits notify one
 * range directly, while set(List) diffs the old list against the new one with DiffUtil and
 * dispatches only the resulting ranges. Selection state lives in Section's selectedIndexes, which
 * getSelectedItems turns back into items for the change listener.
 */
package solnoria.com.core_app.common.multiviewadapter_new;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import solnoria.com.core_app.common.multiviewadapter_new.util.Mode;
import solnoria.com.core_app.common.multiviewadapter_new.util.OnSelectionChangedListener;
import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider;

/**
 * Body of ListSection: a list of items, one row each. Replacing the list (set) redraws only what
 * the PayloadProvider (or, without one, equals) finds changed.
 */
public abstract class BaseListSection<M> extends Section {

    /**
     * Backing list; an element's index is its row position within the section.
     */
    private final List<M> dataList = new ArrayList<>();
    /**
     * When null, equals decides both identity and contents and no change payload is produced.
     */
    private PayloadProvider<M> payloadProvider;
    private OnSelectionChangedListener<M> onSelectionChangedListener;

    protected BaseListSection(@Nullable PayloadProvider<M> payloadProvider) {
        this.payloadProvider = payloadProvider;
    }

    @Override
    public int getDataCount() {
        return dataList.size();
    }

    @Override
    public Object getItemAt(int position) {
        return dataList.get(position);
    }

    /**
     * Takes effect at the next edit; set(List) reads the provider once when it starts.
     */
    public void setPayloadProvider(PayloadProvider<M> payloadProvider) {
        this.payloadProvider = payloadProvider;
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener<M> listener) {
        this.onSelectionChangedListener = listener;
    }

    /**
     * Read-only view that still reflects later edits to the list.
     */
    public List<M> getData() {
        return Collections.unmodifiableList(dataList);
    }

    /**
     * The list itself, as the library hands it out (callers pass it on as an ArrayList).
     */
    public List<M> getDataList() {
        // Edits made directly on this list send no notification to the adapter.
        return dataList;
    }

    public M get(int index) {
        return dataList.get(index);
    }

    public int size() {
        return dataList.size();
    }

    /**
     * Both lists are copied so the diff reads fixed snapshots; a null argument counts as empty and
     * removes every row.
     */
    public void set(List<M> data) {
        final List<M> oldList = new ArrayList<>(dataList);
        final List<M> newList = data == null ? new ArrayList<>() : new ArrayList<>(data);
        final PayloadProvider<M> provider = payloadProvider;
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                M oldItem = oldList.get(oldItemPosition);
                M newItem = newList.get(newItemPosition);
                return provider != null ? provider.areItemsTheSame(oldItem, newItem) : Objects.equals(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                M oldItem = oldList.get(oldItemPosition);
                M newItem = newList.get(newItemPosition);
                // Items found the same but with different contents are reported as changed, with
                // the payload below.
                return provider != null ? provider.areContentsTheSame(oldItem, newItem) : Objects.equals(oldItem, newItem);
            }

            @Nullable
            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                // A null payload makes the adapter rebind the whole row.
                return provider != null ? provider.getChangePayload(oldList.get(oldItemPosition), newList.get(newItemPosition)) : null;
            }
        });
        // The list is replaced after the diff is computed and before updates are dispatched, so
        // the section already reports its new contents when the adapter reacts.
        dataList.clear();
        dataList.addAll(newList);
        // Relays DiffUtil's ranges to the section's own notifications, which the adapter shifts to
        // adapter positions.
        result.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                BaseListSection.this.onInserted(position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                BaseListSection.this.onRemoved(position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                BaseListSection.this.onMoved(fromPosition, toPosition);
            }

            @Override
            public void onChanged(int position, int count, @Nullable Object payload) {
                BaseListSection.this.onChanged(position, count, payload);
            }
        });
    }

    public void set(int index, M item) {
        // An index outside the list is ignored without a notification.
        if (index < 0 || index >= dataList.size()) return;
        M old = dataList.set(index, item);
        // The payload compares the replaced item with the new one; without a provider the row is
        // fully rebound.
        onChanged(index, 1, payloadProvider != null ? payloadProvider.getChangePayload(old, item) : null);
    }

    public void add(M item) {
        add(dataList.size(), item);
    }

    public void add(int index, M item) {
        // Unlike set and remove, a bad index is not checked and ArrayList throws.
        dataList.add(index, item);
        onInserted(index, 1);
    }

    public void addAll(List<M> items) {
        addAll(dataList.size(), items);
    }

    public void addAll(int index, List<M> items) {
        // A null or empty list changes nothing and sends no notification.
        if (items == null || items.isEmpty()) return;
        dataList.addAll(index, items);
        onInserted(index, items.size());
    }

    public void remove(int index) {
        if (index < 0 || index >= dataList.size()) return;
        dataList.remove(index);
        onRemoved(index, 1);
    }

    public void remove(M item) {
        // An absent item gives indexOf -1, which the range check in remove(int) ignores.
        remove(dataList.indexOf(item));
    }

    public void move(int fromIndex, int toIndex) {
        if (fromIndex == toIndex) return;
        // Removing first and then inserting leaves the item at toIndex. Example: [A,B,C] with
        // move(0,2) gives [B,C,A].
        dataList.add(toIndex, dataList.remove(fromIndex));
        onMoved(fromIndex, toIndex);
    }

    public void clear() {
        int count = dataList.size();
        // An empty list sends no notification.
        if (count == 0) return;
        dataList.clear();
        onRemoved(0, count);
    }

    public List<M> getSelectedItems() {
        List<Integer> indexes = new ArrayList<>(selectedIndexes);
        // Items come back in list order, not in the order they were selected. Example: selected
        // indexes {2,0} give item 0 then item 2.
        Collections.sort(indexes);
        List<M> items = new ArrayList<>();
        for (int index : indexes) items.add(dataList.get(index));
        return items;
    }

    /**
     * Flips the selection of the item at index, as a tap on its row would.
     */
    public void toggleItemSelection(int index) {
        // Goes to the section's own toggle, so an adapter in SINGLE mode does not clear other
        // sections here.
        onItemSelectionToggled(index);
    }

    /**
     * Makes the item at index selected (a selected item stays so); the listener hears of it only
     * when notify is true.
     */
    public void toggleCurrentSelection(int index, boolean notify) {
        if (index < 0 || index >= dataList.size() || selectedIndexes.contains(index)) return;
        // A NONE mode is passed to select as SINGLE, so this call still selects the item.
        Mode mode = effectiveSelectionMode();
        select(index, mode == Mode.NONE ? Mode.SINGLE : mode, notify);
    }

    public void toggleCurrentSelection(int index) {
        toggleCurrentSelection(index, true);
    }

    /**
     * Sets the selection of the item at index to isSelected.
     */
    public void toggleItemSection(int index, boolean isSelected) {
        // Toggles only when the state differs, so repeating a call changes nothing.
        if (isItemSelected(index) != isSelected) onItemSelectionToggled(index);
    }

    @Override
    protected void onSelectionChanged(int position, boolean isSelected) {
        if (onSelectionChangedListener != null) {
            // The listener gets the item, its new state and the whole selection sorted by index.
            onSelectionChangedListener.onSelectionChanged(dataList.get(position), isSelected, getSelectedItems());
        }
    }
}

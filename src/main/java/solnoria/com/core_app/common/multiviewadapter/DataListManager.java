/*
 * A list section of a RecyclerAdapter whose selection is set by item rather than by position: each
 * item is found with indexOf, then toggled by its index. In SINGLE mode every toggle first clears
 * the current selections. Each selection change goes to the listeners that are set: one gets the
 * item and its new state, the other all selected items.
 */
package solnoria.com.core_app.common.multiviewadapter;

import java.util.List;

import solnoria.com.core_app.common.multiviewadapter.listener.ItemSelectionChangedListener;
import solnoria.com.core_app.common.multiviewadapter.listener.MultiSelectionChangedListener;
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode;
import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider;

/**
 * A list of items of a RecyclerAdapter, with their selection.
 */
public class DataListManager<M> extends BaseDataManager<M> {

    private ItemSelectionChangedListener<M> itemSelectionChangedListener;
    private MultiSelectionChangedListener<M> multiSelectionChangedListener;

    public DataListManager(RecyclerAdapter adapter) {
        this(adapter, null);
    }

    public DataListManager(RecyclerAdapter adapter, PayloadProvider<M> payloadProvider) {
        super(adapter, payloadProvider);
    }

    public int getCount() {
        return size();
    }

    public void setItemSelectionChangedListener(ItemSelectionChangedListener<M> listener) {
        itemSelectionChangedListener = listener;
    }

    public void setMultiSelectionChangedListener(MultiSelectionChangedListener<M> listener) {
        multiSelectionChangedListener = listener;
    }

    /**
     * The first selected item, or null.
     */
    public M getSelectedItem() {
        List<M> selected = getSelectedItems();
        return selected.isEmpty() ? null : selected.get(0);
    }

    public void setSelectedItem(M item) {
        setSelectedItem(item, true);
    }

    /**
     * Makes the item the only one selected; listeners hear of it when notify is true.
     */
    public void setSelectedItem(M item, boolean notify) {
        int index = indexOf(item);
        // An item the list does not hold leaves the selection as it was.
        if (index < 0) return;
        // Clearing first means the toggle selects the item even if it was already selected.
        clearSelectedItems();
        toggleCurrentSelection(index, notify);
    }

    public void clearSelectedItems() {
        clearSelections();
    }

    /**
     * Selects exactly the given items, those of them the list holds.
     */
    public void setSelectedItems(List<M> items) {
        clearSelections();
        // Items not in the list are skipped. In SINGLE mode each toggle clears the one before, so
        // only the last item found stays selected; an item listed twice is toggled twice.
        for (M item : items) {
            int index = indexOf(item);
            if (index >= 0) toggleCurrentSelection(index, true);
        }
    }

    @Override
    public void toggleCurrentSelection(int index, boolean notify) {
        // Clears before the toggle, so in SINGLE mode selecting an item unselects the rest.
        if (effectiveSelectionMode() == Mode.SINGLE) clearSelections();
        super.toggleCurrentSelection(index, notify);
    }

    @Override
    protected void onSelectionChanged(int position, boolean isSelected) {
        super.onSelectionChanged(position, isSelected);
        if (itemSelectionChangedListener != null) {
            // get(position) is the item at the changed position; the multi-selection listener then
            // receives the whole selection as it stands after the change.
            itemSelectionChangedListener.onItemSelectionChanged(get(position), isSelected);
        }
        if (multiSelectionChangedListener != null) {
            multiSelectionChangedListener.onMultiSelectionChangedListener(getSelectedItems());
        }
    }
}

/*
 * Keeps what every section shares: a hidden flag, a selection mode, and the selected and expanded
 * positions. It reports row changes by section positions to a Notifier. Subclasses supply
 * getDataCount and getItemAt and call onInserted, onRemoved, onMoved or onChanged when their rows
 * change. These calls first move the kept positions along with the rows, then notify, unless the
 * section is hidden or has no notifier. hideSection and showSection report all data rows as
 * removed or inserted, which keeps the notifier's count in step with getCount.
 */
package solnoria.com.core_app.common.multiviewadapter_new;

import java.util.ArrayList;
import java.util.List;

import solnoria.com.core_app.common.multiviewadapter_new.util.Mode;
import solnoria.com.core_app.common.multiviewadapter_new.util.OnSelectionChangedListener;

/**
 * A run of rows of a MultiViewAdapter. It keeps its own items, selection and hidden state and
 * tells its notifier (the adapter, or the nested section holding it) what changed, by its own
 * positions; the notifier turns them into adapter positions.
 */
public abstract class Section {

    /**
     * Receives the changes of a section; set when the section is added to an adapter.
     */
    public interface Notifier {
        void onSectionItemRangeInserted(Section section, int position, int count);

        void onSectionItemRangeRemoved(Section section, int position, int count);

        void onSectionItemRangeChanged(Section section, int position, int count, Object payload);

        void onSectionItemMoved(Section section, int fromPosition, int toPosition);

        /**
         * The mode used by a section in INHERIT mode; a null answer counts as NONE.
         */
        Mode getDefaultSelectionMode();
    }

    /**
     * Package-private so NestedSection can set it directly. While it is null, no change is
     * reported.
     */
    Notifier notifier;
    private boolean isSectionHidden = false;
    private Mode selectionMode = Mode.INHERIT;
    /**
     * Section positions, not adapter positions. Lists of Integer, so removal by value needs
     * Integer.valueOf or an Integer object.
     */
    final List<Integer> selectedIndexes = new ArrayList<>();
    final List<Integer> expandedIndexes = new ArrayList<>();

    public Notifier getNotifier() {
        return notifier;
    }

    /**
     * Number of items the section holds, shown or not.
     */
    public abstract int getDataCount();

    public abstract Object getItemAt(int position);

    /**
     * Number of rows the section shows: none while hidden.
     */
    public int getCount() {
        return isSectionHidden ? 0 : getDataCount();
    }

    public boolean isSectionHidden() {
        return isSectionHidden;
    }

    public void hideSection() {
        if (isSectionHidden) return;
        // The flag is set before notifying, so getCount already reads 0 when the notifier handles
        // the removal. The notifier is called directly because onRemoved would skip it once the
        // section is hidden.
        int count = getDataCount();
        isSectionHidden = true;
        if (count > 0 && notifier != null) notifier.onSectionItemRangeRemoved(this, 0, count);
    }

    public void showSection() {
        if (!isSectionHidden) return;
        // The flag is cleared first so getCount counts the rows again when the notifier handles
        // the insertion.
        isSectionHidden = false;
        int count = getDataCount();
        if (count > 0 && notifier != null) notifier.onSectionItemRangeInserted(this, 0, count);
    }

    public Mode getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(Mode selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * The section's own mode, or the adapter's while the section inherits it.
     */
    protected Mode effectiveSelectionMode() {
        // With INHERIT and an adapter in SINGLE mode this gives SINGLE. With no notifier, or a
        // null default, it gives NONE.
        if (selectionMode != Mode.INHERIT) return selectionMode;
        Mode mode = notifier == null ? null : notifier.getDefaultSelectionMode();
        return mode == null ? Mode.NONE : mode;
    }

    public boolean isItemSelected(int position) {
        return selectedIndexes.contains(position);
    }

    /**
     * Flips the selection of a row under the section's mode: in SINGLE mode selecting a row
     * drops the one selected before; in NONE nothing happens.
     */
    public void onItemSelectionToggled(int position) {
        Mode mode = effectiveSelectionMode();
        // The check is against getDataCount, so a position outside the data does nothing.
        if (mode == Mode.NONE || position < 0 || position >= getDataCount()) return;
        if (selectedIndexes.contains(position)) {
            // Integer.valueOf picks List.remove(Object), which removes the value rather than the
            // element at that index.
            selectedIndexes.remove(Integer.valueOf(position));
            notifyRowChanged(position);
            onSelectionChanged(position, false);
        } else {
            select(position, mode, true);
        }
    }

    void select(int position, Mode mode, boolean notify) {
        // In SINGLE mode each earlier selection is removed and reported first, using a copy
        // because the list shrinks. With 2 selected, toggling 5 clears row 2, reports
        // onSelectionChanged(2, false), then selects 5. Other modes keep earlier selections.
        if (mode == Mode.SINGLE) {
            for (Integer old : new ArrayList<>(selectedIndexes)) {
                selectedIndexes.remove(old);
                notifyRowChanged(old);
                if (notify) onSelectionChanged(old, false);
            }
        }
        selectedIndexes.add(position);
        notifyRowChanged(position);
        if (notify) onSelectionChanged(position, true);
    }

    /**
     * Hook run after the lists change and the row is reported.
     */
    protected void onSelectionChanged(int position, boolean isSelected) {
    }

    public void clearSelections() {
        // A copy is kept so each formerly selected row can be reported after the clear.
        // onSelectionChanged is not called here.
        List<Integer> old = new ArrayList<>(selectedIndexes);
        selectedIndexes.clear();
        for (Integer index : old) notifyRowChanged(index);
    }

    public boolean isItemExpanded(int position) {
        return expandedIndexes.contains(position);
    }

    public void onItemExpansionToggled(int position) {
        // remove returns false when the position was absent, so the same line expands a collapsed
        // row and collapses an expanded one.
        if (!expandedIndexes.remove(Integer.valueOf(position))) expandedIndexes.add(position);
        notifyRowChanged(position);
    }

    void notifyRowChanged(int position) {
        // The change is skipped while hidden or without a notifier. It is also skipped for a
        // position outside the data, such as a kept index past the end after the data shrank.
        if (!isSectionHidden && notifier != null && position >= 0 && position < getDataCount()) {
            notifier.onSectionItemRangeChanged(this, position, 1, null);
        }
    }

    // Row changes by the section's own positions. They move the kept selection along.

    public void onInserted(int position, int count) {
        // With selected [1, 4], inserting 2 rows at 3 gives [1, 6]. An index equal to position
        // moves too, because the new rows go before it.
        shift(selectedIndexes, position, count);
        shift(expandedIndexes, position, count);
        if (!isSectionHidden && notifier != null) notifier.onSectionItemRangeInserted(this, position, count);
    }

    public void onRemoved(int position, int count) {
        // With selected [1, 4, 7], removing 2 rows at 3 drops 4 and moves 7 to 5, giving [1, 5].
        // The loop runs backward so a removal does not skip the next entry.
        drop(selectedIndexes, position, count);
        drop(expandedIndexes, position, count);
        if (!isSectionHidden && notifier != null) notifier.onSectionItemRangeRemoved(this, position, count);
    }

    public void onMoved(int fromPosition, int toPosition) {
        // Moving 1 to 3 with [1, 2, 3] kept gives [3, 1, 2]: the moved row takes its new place and
        // the rows between slide back by one.
        move(selectedIndexes, fromPosition, toPosition);
        move(expandedIndexes, fromPosition, toPosition);
        if (!isSectionHidden && notifier != null) notifier.onSectionItemMoved(this, fromPosition, toPosition);
    }

    public void onChanged(int position, int count, Object payload) {
        // A change does not touch the kept positions.
        if (!isSectionHidden && notifier != null) notifier.onSectionItemRangeChanged(this, position, count, payload);
    }

    private static void shift(List<Integer> indexes, int position, int count) {
        for (int i = 0; i < indexes.size(); i++) {
            if (indexes.get(i) >= position) indexes.set(i, indexes.get(i) + count);
        }
    }

    private static void drop(List<Integer> indexes, int position, int count) {
        for (int i = indexes.size() - 1; i >= 0; i--) {
            int index = indexes.get(i);
            if (index >= position + count) indexes.set(i, index - count);
            else if (index >= position) indexes.remove(i);
        }
    }

    private static void move(List<Integer> indexes, int from, int to) {
        for (int i = 0; i < indexes.size(); i++) {
            int index = indexes.get(i);
            if (index == from) indexes.set(i, to);
            else if (from < to && index > from && index <= to) indexes.set(i, index - 1);
            else if (from > to && index >= to && index < from) indexes.set(i, index + 1);
        }
    }
}

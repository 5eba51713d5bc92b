/*
 * Joins child sections into one run of rows: each child's rows follow those of the children before
 * it, so a row's position here is the child's start plus the child's own position. Adding or
 * removing a child reports its whole range through this section's own onInserted and onRemoved.
 * Each added child gets this section as its notifier, so the child's later changes come back
 * through the Notifier methods, which add the child's start before passing them up. Lookups of
 * item, selection and expansion find the child that covers a position and hand it the local
 * position.
 */
package solnoria.com.core_app.common.multiviewadapter_new;

import java.util.ArrayList;
import java.util.List;

import solnoria.com.core_app.common.multiviewadapter_new.util.Mode;

/**
 * A section made of sections, shown one after another; the first is its header.
 */
public class NestedSection extends Section implements Section.Notifier {

    private final List<Section> sections = new ArrayList<>();

    public void addSection(Section section) {
        // The notifier is set first so the child's later changes come back here. startOf runs
        // after the add, so it sums the earlier children: with children of 2 and 3 rows, a new
        // child of 4 rows is reported at 5, count 4. A hidden or empty child reports nothing.
        section.notifier = this;
        sections.add(section);
        int count = section.getCount();
        if (count > 0) onInserted(startOf(section), count);
    }

    public void removeSection(Section section) {
        int index = sections.indexOf(section);
        if (index < 0) return;
        // Start and count are read while the child is still in the list; afterwards startOf would
        // return -1.
        int start = startOf(section);
        int count = section.getCount();
        sections.remove(index);
        // Clearing the notifier keeps the removed child from reporting changes here.
        section.notifier = null;
        if (count > 0) onRemoved(start, count);
    }

    public void removeAll() {
        // Iterates over a copy because removeSection changes the list.
        for (Section section : new ArrayList<>(sections)) removeSection(section);
    }

    /**
     * Removes every section but the first.
     */
    public void removeAllWithoutHeader() {
        // Walks from the end, so each removal leaves the indexes still to visit in place, and
        // index 0 is never visited.
        for (int i = sections.size() - 1; i > 0; i--) removeSection(sections.get(i));
    }

    public List<Section> getSections() {
        return sections;
    }

    /**
     * The first section that is of the class given or of the class it extends; a local subclass
     * (class Type : ListSection<X>()) thus names the kind of section sought.
     */
    @SuppressWarnings("unchecked")
    public <T extends Section> T getSectionWithType(Class<? extends T> type) {
        // A section matches if it is an instance of type, or if its exact class is type's direct
        // superclass (other than Section). With type a local class Type : ListSection<X>(), a
        // plain ListSection matches. The result is null when nothing matches.
        Class<?> parent = type.getSuperclass();
        for (Section section : sections) {
            if (type.isInstance(section) || (parent != null && parent != Section.class && parent == section.getClass())) {
                return (T) section;
            }
        }
        return null;
    }

    private int startOf(Section child) {
        // The sum of getCount of the children before child; hidden children add 0. The result is
        // -1 for a section not held here.
        int start = 0;
        for (Section s : sections) {
            if (s == child) return start;
            start += s.getCount();
        }
        return -1;
    }

    private Section childAt(int position) {
        // With children of 2, 0 and 3 rows, position 4 fails 4 < 2 twice (the empty child is
        // passed over), then 4 < 5 picks the third child. The local position is 4 - 2 = 2.
        // Positions past the end give null.
        int start = 0;
        for (Section s : sections) {
            if (position < start + s.getCount()) return s;
            start += s.getCount();
        }
        return null;
    }

    @Override
    public int getDataCount() {
        int count = 0;
        // Sums getCount, so hidden children count for nothing.
        for (Section s : sections) count += s.getCount();
        return count;
    }

    @Override
    public Object getItemAt(int position) {
        Section child = childAt(position);
        return child == null ? null : child.getItemAt(position - startOf(child));
    }

    @Override
    public boolean isItemSelected(int position) {
        Section child = childAt(position);
        return child != null && child.isItemSelected(position - startOf(child));
    }

    @Override
    public void onItemSelectionToggled(int position) {
        Section child = childAt(position);
        if (child != null) child.onItemSelectionToggled(position - startOf(child));
    }

    @Override
    public void clearSelections() {
        // Clears the selections of each child.
        for (Section s : sections) s.clearSelections();
    }

    @Override
    public boolean isItemExpanded(int position) {
        Section child = childAt(position);
        return child != null && child.isItemExpanded(position - startOf(child));
    }

    @Override
    public void onItemExpansionToggled(int position) {
        Section child = childAt(position);
        if (child != null) child.onItemExpansionToggled(position - startOf(child));
    }

    // Changes of the children, passed on by this section's positions.

    @Override
    public void onSectionItemRangeInserted(Section section, int position, int count) {
        // A change is passed up only while this section shows and has a notifier. A child starting
        // at 5 that inserts at its position 1 is reported at 6.
        if (!isSectionHidden() && notifier != null) notifier.onSectionItemRangeInserted(this, startOf(section) + position, count);
    }

    @Override
    public void onSectionItemRangeRemoved(Section section, int position, int count) {
        if (!isSectionHidden() && notifier != null) notifier.onSectionItemRangeRemoved(this, startOf(section) + position, count);
    }

    @Override
    public void onSectionItemRangeChanged(Section section, int position, int count, Object payload) {
        if (!isSectionHidden() && notifier != null) notifier.onSectionItemRangeChanged(this, startOf(section) + position, count, payload);
    }

    @Override
    public void onSectionItemMoved(Section section, int fromPosition, int toPosition) {
        // One start applies to both ends, since a move stays within the child.
        int start = startOf(section);
        if (!isSectionHidden() && notifier != null) notifier.onSectionItemMoved(this, start + fromPosition, start + toPosition);
    }

    @Override
    public Mode getDefaultSelectionMode() {
        // A child in INHERIT mode takes this section's effective mode: its own mode, else its
        // notifier's default, else NONE.
        return effectiveSelectionMode();
    }
}

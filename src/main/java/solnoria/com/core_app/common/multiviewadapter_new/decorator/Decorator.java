/*
 * Base of the row decorations tied to a binder. Subclasses override getItemOffsets, onDraw and
 * onDrawOver, which get the row's adapter position, and use the helpers to place the row.
 * getSectionPositionType places a row within its section through the adapter's section lookup.
 * getPositionType works out which list edges the row touches as bit flags, which the isItemOn*
 * methods test.
 */
package solnoria.com.core_app.common.multiviewadapter_new.decorator;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import solnoria.com.core_app.common.multiviewadapter_new.BaseMultiViewAdapter;
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter;
import solnoria.com.core_app.common.multiviewadapter_new.Section;

/**
 * Offsets and drawing for the rows of one binder (ItemBinder.addDecorator); the adapter's
 * itemDecoration calls it with each row's adapter position.
 */
public abstract class Decorator {

    /**
     * Each flag is its own bit, so one int holds any mix: LEFT | TOP is 3.
     */
    public static final int POSITION_LEFT_EDGE = 1;
    public static final int POSITION_TOP_EDGE = 2;
    public static final int POSITION_RIGHT_EDGE = 4;
    public static final int POSITION_BOTTOM_EDGE = 8;

    protected final MultiViewAdapter adapter;

    public Decorator(MultiViewAdapter adapter) {
        this.adapter = adapter;
    }

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state, int adapterPosition) {
    }

    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state, View child, int adapterPosition) {
    }

    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state, View child, int adapterPosition) {
    }

    public SectionPositionType getSectionPositionType(int adapterPosition) {
        Section section = adapter.getSectionAt(adapterPosition);
        int position = adapter.getPositionInSection(adapterPosition);
        // A null section or position 0 gives FIRST, so a one-row section is FIRST and never LAST.
        // A section of 3 shown rows gives FIRST, MIDDLE and LAST.
        if (section == null || position == 0) return SectionPositionType.FIRST;
        return position == section.getCount() - 1 ? SectionPositionType.LAST : SectionPositionType.MIDDLE;
    }

    /**
     * Edges of the list the row touches, as POSITION_* flags, for grid and linear layouts.
     */
    public int getPositionType(int adapterPosition, RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // The last adapter position; -1 when the adapter is empty.
        int last = adapter.getItemCount() - 1;
        int type = 0;
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            int spanCount = grid.getSpanCount();
            // In a grid of 3 columns with one-column rows, position 4 has span index 1 and group
            // 1. It touches no side, since 1 + 1 ≠ 3, and no top. It gets the bottom flag only if
            // the last position is in group 1 too. A full-width row touches both sides.
            int spanIndex = lookup.getSpanIndex(adapterPosition, spanCount);
            int spanSize = lookup.getSpanSize(adapterPosition);
            int group = lookup.getSpanGroupIndex(adapterPosition, spanCount);
            if (spanIndex == 0) type |= POSITION_LEFT_EDGE;
            if (spanIndex + spanSize == spanCount) type |= POSITION_RIGHT_EDGE;
            if (group == 0) type |= POSITION_TOP_EDGE;
            if (group == lookup.getSpanGroupIndex(last, spanCount)) type |= POSITION_BOTTOM_EDGE;
        } else {
            // GridLayoutManager is handled above. Any other manager that is not a
            // LinearLayoutManager is treated as vertical.
            boolean vertical = !(manager instanceof LinearLayoutManager)
                    || ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
            boolean first = adapterPosition == 0;
            boolean end = adapterPosition == last;
            if (vertical) {
                // In a vertical list each row touches both sides, and only the first and last rows
                // touch the top and bottom. A single row touches all four.
                type |= POSITION_LEFT_EDGE | POSITION_RIGHT_EDGE;
                if (first) type |= POSITION_TOP_EDGE;
                if (end) type |= POSITION_BOTTOM_EDGE;
            } else {
                // A horizontal list mirrors the vertical case: each row touches top and bottom,
                // and only the ends touch the sides.
                type |= POSITION_TOP_EDGE | POSITION_BOTTOM_EDGE;
                if (first) type |= POSITION_LEFT_EDGE;
                if (end) type |= POSITION_RIGHT_EDGE;
            }
        }
        return type;
    }

    /**
     * Each test checks one bit of a value from getPositionType.
     */
    public boolean isItemOnLeftEdge(int positionType) {
        return (positionType & POSITION_LEFT_EDGE) != 0;
    }

    public boolean isItemOnTopEdge(int positionType) {
        return (positionType & POSITION_TOP_EDGE) != 0;
    }

    public boolean isItemOnRightEdge(int positionType) {
        return (positionType & POSITION_RIGHT_EDGE) != 0;
    }

    public boolean isItemOnBottomEdge(int positionType) {
        return (positionType & POSITION_BOTTOM_EDGE) != 0;
    }
}

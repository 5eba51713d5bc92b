package solnoria.com.core_app.ul.spannedgridlayoutmanager

import android.content.Context
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid of square cells, spans cells across (VERTICAL) or down (HORIZONTAL), in which an item may
 * cover several cells (spanSizeLookup). Items go, in order, into the first free place that fits,
 * row by row. Meant for short lists: all items are laid out.
 */
class SpannedGridLayoutManager(
    private val context: Context,
    val orientation: Orientation,
    val spans: Int
) : RecyclerView.LayoutManager() {

    enum class Orientation { VERTICAL, HORIZONTAL }

    class SpanSizeLookup(val lookupFunction: (Int) -> SpanSize) {
        fun getSpanSize(position: Int): SpanSize = lookupFunction(position)
    }

    var spanSizeLookup: SpanSizeLookup? = null
        set(value) {
            field = value
            requestLayout()
        }

    private val itemRects = mutableListOf<Rect>()
    private var scroll = 0
    private var contentSize = 0

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    /**
     * Places every item in cell units: left/top are the cell, right/bottom the cell after it.
     */
    private fun computeCells(itemCount: Int) {
        itemRects.clear()
        val taken = mutableListOf<BooleanArray>()
        fun isFree(line: Int, cell: Int, size: SpanSize, across: Int, down: Int): Boolean {
            if (cell + across > spans) return false
            for (l in line until line + down) {
                while (taken.size <= l) taken.add(BooleanArray(spans))
                for (c in cell until cell + across) if (taken[l][c]) return false
            }
            return true
        }
        for (position in 0 until itemCount) {
            val size = spanSizeLookup?.getSpanSize(position) ?: SpanSize(1, 1)
            val across = size.width.coerceIn(1, spans)
            val down = size.height.coerceAtLeast(1)
            var line = 0
            var placed = false
            while (!placed) {
                for (cell in 0..spans - across) {
                    if (isFree(line, cell, size, across, down)) {
                        for (l in line until line + down) for (c in cell until cell + across) taken[l][c] = true
                        itemRects.add(Rect(cell, line, cell + across, line + down))
                        placed = true
                        break
                    }
                }
                if (!placed) line++
            }
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        if (state.itemCount == 0) {
            itemRects.clear()
            contentSize = 0
            return
        }
        computeCells(state.itemCount)
        val vertical = orientation == Orientation.VERTICAL
        val cross = if (vertical) width - paddingLeft - paddingRight else height - paddingTop - paddingBottom
        val cellSize = cross / spans
        val lines = itemRects.maxOf { it.bottom }
        contentSize = lines * cellSize
        val visible = if (vertical) height - paddingTop - paddingBottom else width - paddingLeft - paddingRight
        scroll = scroll.coerceIn(0, (contentSize - visible).coerceAtLeast(0))
        for (position in 0 until state.itemCount) {
            val cells = itemRects[position]
            val view = recycler.getViewForPosition(position)
            addView(view)
            val w = cells.width() * cellSize
            val h = cells.height() * cellSize
            val params = view.layoutParams as RecyclerView.LayoutParams
            params.width = if (vertical) w else h
            params.height = if (vertical) h else w
            measureChildWithMargins(view, 0, 0)
            val across = cells.left * cellSize
            val along = cells.top * cellSize - scroll
            if (vertical) {
                layoutDecorated(view, paddingLeft + across, paddingTop + along, paddingLeft + across + w, paddingTop + along + h)
            } else {
                layoutDecorated(view, paddingLeft + along, paddingTop + across, paddingLeft + along + h, paddingTop + across + w)
            }
        }
    }

    override fun canScrollVertically() = orientation == Orientation.VERTICAL

    override fun canScrollHorizontally() = orientation == Orientation.HORIZONTAL

    private fun scrollBy(delta: Int, visible: Int): Int {
        val max = (contentSize - visible).coerceAtLeast(0)
        val target = (scroll + delta).coerceIn(0, max)
        val consumed = target - scroll
        scroll = target
        return consumed
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val consumed = scrollBy(dy, height - paddingTop - paddingBottom)
        offsetChildrenVertical(-consumed)
        return consumed
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val consumed = scrollBy(dx, width - paddingLeft - paddingRight)
        offsetChildrenHorizontal(-consumed)
        return consumed
    }

    override fun isAutoMeasureEnabled() = true
}

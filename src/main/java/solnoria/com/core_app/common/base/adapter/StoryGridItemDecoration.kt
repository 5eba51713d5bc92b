package solnoria.com.core_app.common.base.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a grid of spanCount columns: edgeSpacing (px) at its left and right sides, spacing
 * between its cells and rows.
 */
class StoryGridItemDecoration(
    private val edgeSpacing: Int,
    private val spacing: Int,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        // Each column gives up the same width: the two edges and the gaps between the columns.
        val total = 2 * edgeSpacing + (spanCount - 1) * spacing
        val share = total / spanCount
        outRect.left = edgeSpacing + column * (spacing - share)
        outRect.right = share - outRect.left
        if (position >= spanCount) outRect.top = spacing
    }
}

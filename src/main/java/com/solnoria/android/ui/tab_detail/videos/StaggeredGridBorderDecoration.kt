package com.solnoria.android.ui.tab_detail.videos

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Even spacing around the cells of a staggered grid: a full border on the outer edges, half on
 * each side between columns. A null spanCount takes the layout manager's own.
 */
class StaggeredGridBorderDecoration(private val spacing: Int, private val spanCount: Int?) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
        val count = spanCount ?: (parent.layoutManager as? StaggeredGridLayoutManager)?.spanCount ?: 1
        if (params.isFullSpan) {
            outRect.set(spacing, spacing / 2, spacing, spacing / 2)
            return
        }
        val column = params.spanIndex
        outRect.left = if (column == 0) spacing else spacing / 2
        outRect.right = if (column == count - 1) spacing else spacing / 2
        outRect.top = spacing / 2
        outRect.bottom = spacing / 2
    }
}

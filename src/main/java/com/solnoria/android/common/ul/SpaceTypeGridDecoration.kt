package com.solnoria.android.common.ul

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Grid spacing for the rows whose holder is of [holderType] only: [spacing] between the cells of
 * the spanCount columns and above each cell, [edgeLeft] and [edgeRight] on the outer edges. Rows of
 * other holders (headers, tabs) get no offset.
 */
class SpaceTypeGridDecoration(
    private val holderType: Class<out RecyclerView.ViewHolder>,
    private val spacing: Int,
    private val edgeLeft: Int,
    private val edgeRight: Int,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.getChildViewHolder(view) ?: return
        if (!holderType.isInstance(holder)) return
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        // Cells are counted from the first holder of the type, so the header rows before them do
        // not shift the columns.
        var first = position
        while (first > 0 && parent.adapter?.getItemViewType(first - 1) == holder.itemViewType) first--
        val column = (position - first) % spanCount
        val width = edgeLeft + edgeRight + spacing * (spanCount - 1)
        outRect.left = edgeLeft + column * (spacing - width / spanCount)
        outRect.right = width / spanCount - outRect.left
        outRect.top = spacing
    }
}

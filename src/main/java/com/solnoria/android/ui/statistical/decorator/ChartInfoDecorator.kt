/*
 * Adds spacing around chart-info cells in a RecyclerView, choosing each margin from the edge
 * position type that the adapter-backed Decorator base reports.
 */
package com.solnoria.android.ui.statistical.decorator

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.decorator.Decorator
import solnoria.com.core_app.utils.UIUtils

class ChartInfoDecorator(adapter: MultiViewAdapter) : Decorator(adapter) {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State, adapterPosition: Int) {
        val type = getPositionType(adapterPosition, parent)
        // The order is left, top, right, bottom. A left-edge cell gets 15dp on the left. On the
        // right, a right-edge cell gets 15dp, otherwise a left-edge cell gets 10dp. A top-edge
        // cell gets 10dp below, and the top is always zero.
        outRect.set(if (isItemOnLeftEdge(type)) UIUtils.dpToPx(15) else 0, 0,
                if (isItemOnRightEdge(type)) UIUtils.dpToPx(15) else if (isItemOnLeftEdge(type)) UIUtils.dpToPx(10) else 0,
                if (isItemOnTopEdge(type)) UIUtils.dpToPx(10) else 0
        )
    }
}

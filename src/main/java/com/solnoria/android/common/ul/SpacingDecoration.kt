package com.solnoria.android.common.ul

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts itemSpace between the items of a linear list (to the right of each item in a horizontal
 * list, below it in a vertical one), none after the last item. spacingLeft is the gap before the
 * first item of a horizontal list.
 */
class SpacingDecoration(
    private val itemSpace: Int,
    private val orientation: Int = LinearLayoutManager.HORIZONTAL,
    private val spacingLeft: Int = 0
) : RecyclerView.ItemDecoration() {

    /** When set, the last item gets itemSpace after it too. */
    private var withLastSpace = false

    fun setMarginBottom(value: Boolean) {
        withLastSpace = value
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (position < 0) return
        val space = if (position < count - 1 || withLastSpace) itemSpace else 0
        when (orientation) {
            LinearLayoutManager.HORIZONTAL -> {
                outRect.right = space
                if (position == 0) outRect.left = spacingLeft
            }
            LinearLayoutManager.VERTICAL -> outRect.bottom = space
        }
    }
}

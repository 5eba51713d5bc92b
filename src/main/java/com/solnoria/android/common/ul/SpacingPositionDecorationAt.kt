/*
 * Adds a gap after only the positions listed in spacingPos, on the right for horizontal lists and
 * on the bottom for vertical ones. Every other item gets none.
 */
package com.solnoria.android.common.ul

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.utils.value

class SpacingPositionDecorationAt(private var distance: Int, private var orientation: Int, private vararg var spacingPos: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)
        val length = parent.adapter?.itemCount.value()

        // The last item is never spaced even if it is listed, so with 4 items and spacingPos (1,
        // 3) only position 1 gets the distance.
        if (itemPosition < 0 || itemPosition >= length - 1) {
            return
        }

        val space = if (spacingPos.contains(itemPosition)) distance else 0

        when (orientation) {
            LinearLayoutManager.HORIZONTAL -> outRect.right = space
            LinearLayoutManager.VERTICAL -> outRect.bottom = space
        }
    }
}

/*
 * Adds a fixed gap after each item of a linear RecyclerView except the last, and gives no gap to
 * the positions listed in hiddenPos. The gap goes on the right edge for horizontal lists and on
 * the bottom edge for vertical ones.
 */
package com.solnoria.android.common.ul

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.utils.value

class SpacingCustomPositionDecoration(private var distance: Int, private var orientation: Int, private vararg var hiddenPos: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)
        val length = parent.adapter?.itemCount.value()

        // Unbound views (position -1) and the last item get no offset, so with 5 items only
        // positions 0 to 3 can be spaced.
        if (itemPosition < 0 || itemPosition >= length - 1) {
            return
        }

        val space = if (hiddenPos.contains(itemPosition)) 0 else distance

        when (orientation) {
            LinearLayoutManager.HORIZONTAL -> outRect.right = space
            LinearLayoutManager.VERTICAL -> outRect.bottom = space
        }
    }
}

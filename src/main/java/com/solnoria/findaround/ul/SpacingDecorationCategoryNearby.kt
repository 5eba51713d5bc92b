/*
 * Adds `distance` pixels of spacing before the first item and after the last item of a
 * RecyclerView, along the axis given by `orientation`. Setting `onlyBottom` drops the leading gap
 * and keeps only the trailing one. Any orientation other than HORIZONTAL or VERTICAL adds no
 * spacing at all.
 */
package com.solnoria.findaround.ul

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.utils.value

class SpacingDecorationCategoryNearby(
    private var distance: Int,
    private var orientation: Int,
    val onlyBottom: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val pos = parent.getChildAdapterPosition(view)
        val size = value(parent.adapter?.itemCount)

        // The first-item branch is tested first, so in a one-item list with `onlyBottom` false,
        // the item gets only the leading gap and no trailing one.
        if (!onlyBottom && pos == 0) {
            if (orientation == RecyclerView.HORIZONTAL) {
                outRect.left = distance
            } else if (orientation == RecyclerView.VERTICAL) {
                outRect.top = distance
            }
        } else if (pos == size - 1) {
            if (orientation == RecyclerView.HORIZONTAL) {
                outRect.right = distance
            } else if (orientation == RecyclerView.VERTICAL) {
                outRect.bottom = distance
            }
        }

    }

}

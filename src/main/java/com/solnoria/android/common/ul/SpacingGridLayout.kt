/*
 * Spaces items in pairs by the parity of their adapter position. Even positions get half the
 * spacing below them and odd positions get half above, so the two items of a pair end up one full
 * spacing apart. Positions 0 and 1 get no left inset, and every later item gets half the spacing
 * on its left. Each item gets half on its right unless notSpaceRight is set.
 */
package com.solnoria.android.common.ul

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpacingGridLayout(gridSpacingPx: Int) : RecyclerView.ItemDecoration() {
    private var mGridSize = 2
    private var mSizeGridSpacingPx: Int = gridSpacingPx
    var notSpaceRight: Boolean = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        // Integer division rounds down, so a spacing of 11 gives 5 on each side and a pair gap of
        // 10.
        val rightSpace = if (notSpaceRight) 0 else mSizeGridSpacingPx / 2

        when {
            itemPosition == 0 -> {
                outRect.top = 0
                outRect.left = 0
                outRect.right = rightSpace
                outRect.bottom = mSizeGridSpacingPx / 2
            }

            itemPosition == 1 -> {
                outRect.top = mSizeGridSpacingPx / 2
                outRect.left = 0
                outRect.right = rightSpace
                outRect.bottom = 0
            }

            // Kotlin's % keeps the sign, so an unbound view at position -1 gives -1, matches no
            // branch, and leaves outRect untouched.
            itemPosition % mGridSize == 0 -> {
                outRect.top = 0
                outRect.left = mSizeGridSpacingPx / 2
                outRect.right = rightSpace
                outRect.bottom = mSizeGridSpacingPx / 2
            }
            itemPosition % mGridSize == 1 -> {
                outRect.top = mSizeGridSpacingPx / 2
                outRect.left = mSizeGridSpacingPx / 2
                outRect.right = rightSpace
                outRect.bottom = 0
            }
        }

    }
}

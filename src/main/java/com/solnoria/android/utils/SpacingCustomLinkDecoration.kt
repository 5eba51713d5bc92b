package com.solnoria.android.utils

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for the lists of custom links: space between the items and at both ends of the list
 * (left of the first and right of every item in a horizontal list; above the first and below every
 * item in a vertical one).
 */
class SpacingCustomLinkDecoration(private val space: Int, private val orientation: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        when (orientation) {
            LinearLayoutManager.HORIZONTAL -> {
                if (position == 0) outRect.left = space
                outRect.right = space
            }
            LinearLayoutManager.VERTICAL -> {
                if (position == 0) outRect.top = space
                outRect.bottom = space
            }
        }
    }
}

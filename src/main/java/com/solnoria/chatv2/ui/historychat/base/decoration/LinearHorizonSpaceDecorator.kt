/*
 * Puts a gap after each RecyclerView item except the last, so no trailing space follows the final
 * item.
 */
package com.solnoria.chatv2.ui.historychat.base.decoration

import android.graphics.Rect

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.value

class LinearHorizonSpaceDecorator(val space: Int? = null) :
    RecyclerView.ItemDecoration() {

    // Adds right spacing to every item except the last one
    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        // With no adapter the count is 0, so the compared index is -1 and every position gets the
        // gap.
        if (itemPosition != (parent.adapter?.itemCount ?: 0).value() - 1) {
            outRect.right = space ?: UIUtils.dpToPx(10)
        }
    }
}

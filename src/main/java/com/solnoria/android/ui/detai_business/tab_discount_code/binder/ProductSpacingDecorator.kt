package com.solnoria.android.ui.detai_business.tab_discount_code.binder

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * The gap of the product cells of a staggered grid: 10dp on their right and bottom, as the
 * full-span slider and header rows set on themselves with their own margins.
 */
class ProductSpacingDecorator : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if ((view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan == true) return
        val space = (10 * view.resources.displayMetrics.density).toInt()
        outRect.right = space
        outRect.bottom = space
    }
}

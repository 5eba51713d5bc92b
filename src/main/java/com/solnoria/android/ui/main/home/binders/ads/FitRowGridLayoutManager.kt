package com.solnoria.android.ui.main.home.binders.ads

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A grid whose cells are sized so that spanCount of them fill the list's width:
 * with HORIZONTAL and spanCount 5, a page is 5 columns of 5 rows.
 */
class FitRowGridLayoutManager(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
    GridLayoutManager(context, spanCount, orientation, reverseLayout) {

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
        if (lp != null && orientation == HORIZONTAL && width > 0) {
            lp.width = (width - paddingLeft - paddingRight) / spanCount
        }
        return super.checkLayoutParams(lp)
    }
}

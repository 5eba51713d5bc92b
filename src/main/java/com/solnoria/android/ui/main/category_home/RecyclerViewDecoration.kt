/*
 * Draws a divider drawable under each visible RecyclerView child, spanning from the child's left
 * edge to its right edge and starting just below its bottom margin.
 */
package com.solnoria.android.ui.main.category_home

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R

class RecyclerViewDecoration(context: Context
                             , val paddingTop: Int
                             , val paddingBottom: Int) : RecyclerView.ItemDecoration() {

    private var mDivider: Drawable?

    init {
        mDivider = ContextCompat.getDrawable(context, R.drawable.divider_recyclerview)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        val left = parent.paddingBottom
        val right = parent.height
        val parentTop = parent.paddingTop

        val childCount = parent.childCount

        // Only the children currently laid out are walked, so the dividers are redrawn to follow
        // the rows as they scroll.
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            val top = child.bottom + params.bottomMargin
            // The divider is as tall as the drawable's intrinsic height; with no drawable the
            // height is 0 and nothing is drawn.
            val bot = top + (mDivider?.intrinsicHeight ?: 0)

            mDivider?.let {
                it.setBounds(child.left, top, child.right, bot)
                it.draw(c)
            }
        }
    }
}

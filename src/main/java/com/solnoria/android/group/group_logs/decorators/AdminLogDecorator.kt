/*
 * Draws a horizontal divider at the top edge of every row that is not first in its section.
 * Thickness is size pixels. Thin dividers (size 1) are inset 10 dp on each side, and any other
 * size spans the full width. No item offsets are reserved, so the line is painted over row
 * content.
 */
package com.solnoria.android.group.group_logs.decorators

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.decorator.Decorator
import solnoria.com.core_app.common.multiviewadapter_new.decorator.SectionPositionType
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getColor
import com.solnoria.android.R

class AdminLogDecorator(adapter: MultiViewAdapter, var size: Int) : Decorator(adapter) {
    private val mBounds = Rect()
    private val dividerPaint: Paint = Paint().apply {
        color = getColor(R.color.divider)
    }

    companion object {
        const val SIZE_THIN = 1
        const val SIZE_THICK = 10
    }

    override fun onDrawOver(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State,
        child: View?,
        adapterPosition: Int
    ) {

        when (getSectionPositionType(adapterPosition)) {
            SectionPositionType.FIRST -> return
            else -> {}
        }

        canvas.save()
        var left = 0
        var right = parent.width
        // When the list clips to its padding, the canvas is clipped to the padded area, and the
        // paired restore call undoes the clip.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(
                left, parent.paddingTop, right,
                parent.height - parent.paddingBottom
            )
        }

        // child is assumed non-null here. The bounds include decorations and margins, so top is
        // the row's outer top edge.
        parent.getDecoratedBoundsWithMargins(child!!, mBounds)
        val top = mBounds.top
        // Thin dividers are inset on both sides
        if (size == SIZE_THIN) {
            val padding = UIUtils.dpToPx(10)
            left += padding
            right -= padding
        }
        canvas.drawRect(left.toFloat(), top.toFloat() + size, right.toFloat(), top.toFloat(), dividerPaint)
        canvas.restore()
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        adapterPosition: Int
    ) {

    }

}

package com.solnoria.android.common.ul

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter.util.ItemDecorator
import solnoria.com.core_app.common.multiviewadapter.util.PositionTypeResolver

class GridCollectionDecoration
/**
 * @param context The context
 * @param spanCount the demand column number
 * @param spacing   Spacing
 * @param includeEdge whether borders are considered
 */
    (
    context: Context,
    private var spanCount: Int,
    spacing: Int,
    private var includeEdge: Boolean
) : ItemDecorator {
    private val mBounds = Rect()
    private var spacing = 0
    private val dividerPaint = Paint()

    init {
        // The spacing argument is a dimension resource id. It is resolved to pixels once and
        // stored in the field.
        this.spacing = context.resources.getDimensionPixelSize(spacing)
    }

    override fun getItemOffsets(outRect: Rect, position: Int, positionType: Int) {
        // Example: spanCount 3, position 5 gives col 2, the last column. A spanCount of 0 throws
        // ArithmeticException.
        val col = position % spanCount
        if (includeEdge) {
            outRect.left = if (col == 0) 0 else spacing / 2
            outRect.right = if (col == spanCount - 1) 0 else spacing / 2
            // Items in the first row (position < spanCount) get no top spacing.
            outRect.top = if (position >= spanCount) spacing else 0
        }
    }

    override fun onDraw(c: Canvas?, parent: RecyclerView?, child: View?, position: Int, positionType: Int) {
        c?.save()
        if(child != null && parent != null) {
            // mBounds is reused across calls. With a null child or parent, the previous
            // bounds are drawn.
            parent.getDecoratedBoundsWithMargins(child, mBounds)
        }
        val left = mBounds.left.toFloat()
        val right = mBounds.right.toFloat()
        val top = mBounds.top.toFloat()
        val bottom = mBounds.bottom.toFloat()

        if(!PositionTypeResolver.isItemOnBottomEdge(positionType)) c?.drawLine(left, bottom, right, bottom, dividerPaint) // Bottom divider, skipped on the bottom edge
        if(!PositionTypeResolver.isItemOnRightEdge(positionType)) c?.drawLine(right, top, right, bottom, dividerPaint) // Right divider, skipped on the right edge

        c?.restore()
    }
}

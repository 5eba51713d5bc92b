/*
 * Lets RecyclerView items be swiped left to pass their adapter position to a listener, painting a
 * shaped background and a delete icon behind each item while it slides. ItemTouchHelper asks
 * getSwipeDirs which holders may swipe, calls onChildDraw on every frame with the offset dX, and
 * calls onSwiped once a swipe completes. Dragging is off, since the drag flags are
 * ACTION_STATE_IDLE (0) and onMove refuses every move. The two Path objects are reused on every
 * frame.
 */
package com.solnoria.chatv2.ui.helper

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.utils.UIUtils
import com.solnoria.chatv2.R
import kotlin.reflect.KClass

/**
 * An itemBackgroundColor of 0 skips the item-colored shape, and corner is the arc radius in pixels
 * at the swipe edge.
 */
class SwipeToDeleteCallback(
    val context: Context,
    private val listener: Listener,
    @ColorInt private val itemBackgroundColor: Int = 0,
    private val corner: Float = UIUtils.dpToPx(8f),
    vararg swipableViewHolders: KClass<out RecyclerView.ViewHolder>,
) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.ACTION_STATE_IDLE, ItemTouchHelper.LEFT) {

    interface Listener {
        fun onSwipe(position: Int)
    }

    private val backgroundPaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.background_swipe_to_delete)
    }

    private val itemBackgroundPaint = Paint().apply {
        isAntiAlias = true
        color = itemBackgroundColor
    }

    private val backgroundPath = Path()

    private val itemBackgroundPath = Path()

    /**
     * Classes are compared by exact runtime class, so a subclass of a listed holder is not
     * swipable.
     */
    private val swipableViewHolders = swipableViewHolders.toList()

    /**
     * The non-null assertion throws at construction if the drawable cannot be loaded.
     */
    private val icon: Drawable = ContextCompat.getDrawable(context, R.drawable.ic_delete_white_24dp)!!

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // An empty list means every view holder can be swiped
        return if (swipableViewHolders.isEmpty() || swipableViewHolders.any { kClass -> kClass == viewHolder::class }) {
            super.getSwipeDirs(recyclerView, viewHolder)
        } else {
            // Can not swipe to dismiss
            0
        }
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The position can be RecyclerView.NO_POSITION when the holder is no longer bound to the
        // adapter.
        listener.onSwipe(viewHolder.absoluteAdapterPosition)
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        // The default implementation moves the item by dX, and the shapes below go on the
        // RecyclerView's canvas beneath it.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        // Only a leftward offset draws anything, and at rest dX is 0.
        if (dX < 0f) {
            val itemView = viewHolder.itemView
            val itemViewWidth = itemView.right.toFloat()
            val itemViewTop = itemView.top.toFloat()
            val itemViewBottom = itemView.bottom.toFloat()
            // This is where the item's right edge now sits, for example 1080 + (-300) = 780.
            val swipeLimit = (itemViewWidth + dX)
            backgroundPath.rewind()
            backgroundPath.moveTo(itemViewWidth, itemViewTop)
            // Each arc is centered at x = swipeLimit, so the edge bows right by corner between the
            // top and bottom arcs.
            backgroundPath.arcTo(swipeLimit - corner, itemViewTop, swipeLimit + corner, itemViewTop + 2 * corner, 270f, 90f, false)
            backgroundPath.arcTo(swipeLimit - corner, itemViewBottom - 2 * corner, swipeLimit + corner, itemViewBottom, 0f, 90f, false)
            backgroundPath.lineTo(itemViewWidth, itemViewBottom)
            backgroundPath.close()
            canvas.drawPath(backgroundPath, backgroundPaint)
            // This shape is drawn over the first one and fills the area between swipeLimit and the
            // arcs with the item's color.
            if (itemBackgroundColor != 0) {
                itemBackgroundPath.rewind()
                itemBackgroundPath.moveTo(swipeLimit, itemViewTop)
                itemBackgroundPath.arcTo(swipeLimit - corner, itemViewTop, swipeLimit + corner, itemViewTop + 2 * corner, 270f, 90f, false)
                itemBackgroundPath.arcTo(swipeLimit - corner, itemViewBottom - 2 * corner, swipeLimit + corner, itemViewBottom, 0f, 90f, false)
                itemBackgroundPath.lineTo(swipeLimit, itemViewBottom)
                itemBackgroundPath.close()
                canvas.drawPath(itemBackgroundPath, itemBackgroundPaint)
            }

            // Integer division runs before toFloat. With a height of 72 and an icon 24 high, the
            // margin is 24, which pads the icon from the right edge as well.
            val margin = ((itemView.height - icon.intrinsicHeight) / 2).toFloat()
            val iconEndX = itemViewWidth - margin
            val iconStartX = iconEndX - icon.intrinsicWidth
            val iconTopY = itemViewTop + margin
            val iconBottomY = itemViewBottom - margin
            icon.setBounds(iconStartX.toInt(), iconTopY.toInt(), iconEndX.toInt(), iconBottomY.toInt())
            icon.draw(canvas)
        }
    }
}

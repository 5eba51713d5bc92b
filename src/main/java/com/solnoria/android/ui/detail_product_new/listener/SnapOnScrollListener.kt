/*
 * Tracks which item a SnapHelper has snapped a RecyclerView to and reports each change of that
 * position to an optional listener. onScrolled runs the check on every scroll callback while
 * behavior is NOTIFY_ON_SCROLL, the enum's only value. Separately, the start of a drag records
 * SWIPE_BANNER as the activity's userEvent.
 */
package com.solnoria.android.ui.detail_product_new.listener

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.solnoria.android.ui.detail_product_new.NewDetailProductActivity
import com.solnoria.android.ui.detail_product_new.USER_EVENT

class SnapOnScrollListener (
        private val snapHelper: SnapHelper,
        val activity: NewDetailProductActivity,
        /**
         * Any of [SnapOnScrollListener.Behavior].
         */
        var behavior: Behavior = Behavior.NOTIFY_ON_SCROLL,
        var onSnapPositionChangeListener: OnSnapPositionChangeListener? = null
): RecyclerView.OnScrollListener()
{

    /**
     * The position of the snapped child view.
     */
    private var snapPosition: Int = -1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL) {
            maybeNotifySnapPositionChange(recyclerView,dx,dy)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                // Only the dragging state is handled; settling and idle states leave userEvent
                // unchanged.
                activity.userEvent = USER_EVENT.SWIPE_BANNER.ordinal
            }
        }
    }

    /**
     * Notifies when snap position has changed.
     */
    private fun maybeNotifySnapPositionChange(recyclerView: RecyclerView,dx: Int,dy: Int) {
        // Returns quietly when there is no layout manager or no snap view, for example while the
        // list is empty.
        val layoutManager = recyclerView.layoutManager ?: return
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val snapPosition = layoutManager.getPosition(snapView)
        // Because the stored position starts at -1, the first snapped view, even at position 0,
        // counts as a change and is reported.
        val snapPositionChanged = this.snapPosition != snapPosition

        if (snapPositionChanged) {
            onSnapPositionChangeListener?.onSnapPositionChange(snapPosition)
            this.snapPosition = snapPosition
        }
    }

    interface OnSnapPositionChangeListener {
        /**
         * Called when snap position has changed.
         */
        fun onSnapPositionChange(position: Int)
    }

    enum class Behavior {
        NOTIFY_ON_SCROLL
    }
}

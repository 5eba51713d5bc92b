/*
 * Supplies a LinearLayoutManager whose smooth scrolls run at a set number of milliseconds per
 * inch, so the pace is the same on screens of any density. smoothScrollToPosition starts an inner
 * scroller that borrows the manager's scroll vector and takes its speed from millisecondsPreInch.
 */
package solnoria.com.core_app.ul

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Set time to scroll pre inch in ms
 */
class SmoothLinearLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean,
    private var millisecondsPreInch: Float = 300f
) : LinearLayoutManager(
    context, orientation, reverseLayout
) {

    /**
     * Defaults to a vertical, non-reversed list at 300 ms per inch.
     */
    constructor(context: Context) : this(context, LinearLayoutManager.VERTICAL, false)

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        // The scroller is built from the RecyclerView's context and aimed at position before it is
        // started.
        startSmoothScroll(SmoothScroller(recyclerView.context).apply {
            targetPosition = position
        })
    }

    private inner class SmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return this@SmoothLinearLayoutManager.computeScrollVectorForPosition(targetPosition)
        }

        /**
         * Milliseconds per pixel is millisecondsPreInch divided by densityDpi. For example, 300 at
         * 420 dpi gives about 0.71 ms per pixel. With no display metrics, the parent's speed is
         * used instead.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
            return displayMetrics?.run {
                millisecondsPreInch / densityDpi
            } ?: super.calculateSpeedPerPixel(displayMetrics)
        }
    }
}

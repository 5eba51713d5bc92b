package solnoria.com.core_app.ul

import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps one page at a time, like a pager. A fling slower than minFlingVelocity (px/s) settles
 * back on the page it started from; lastPosition is the page it last settled on.
 */
class PageSnapHelperDetailPhotoVideo(private val minFlingVelocity: Int = 0) : PagerSnapHelper() {

    var lastPosition: Int = RecyclerView.NO_POSITION

    private var recyclerView: RecyclerView? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        super.attachToRecyclerView(recyclerView)
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager?, velocityX: Int, velocityY: Int): Int {
        val manager = layoutManager ?: return RecyclerView.NO_POSITION
        val velocity = if (manager.canScrollHorizontally()) velocityX else velocityY
        val target = if (Math.abs(velocity) < minFlingVelocity && lastPosition != RecyclerView.NO_POSITION) {
            lastPosition
        } else {
            super.findTargetSnapPosition(manager, velocityX, velocityY)
        }
        if (target != RecyclerView.NO_POSITION) lastPosition = target
        return target
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        val view = super.findSnapView(layoutManager)
        if (view != null && layoutManager != null) lastPosition = layoutManager.getPosition(view)
        return view
    }

    /**
     * Scrolls smoothly to the page and snaps it in place.
     */
    fun smoothScrollToPosition(position: Int) {
        val view = recyclerView ?: return
        val manager = view.layoutManager ?: return
        val scroller = object : LinearSmoothScroller(view.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                100f / displayMetrics.densityDpi
        }
        scroller.targetPosition = position
        lastPosition = position
        manager.startSmoothScroll(scroller)
    }
}

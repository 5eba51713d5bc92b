package solnoria.com.core_app.ul

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/**
 * A Scroller whose scrolls all take the fixed duration, once one is set.
 */
class DurationScroller(context: Context, interpolator: Interpolator) : Scroller(context, interpolator) {

    private var fixedDuration = -1

    fun setFixedDuration(duration: Int) {
        fixedDuration = duration
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, if (fixedDuration >= 0) fixedDuration else duration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        startScroll(startX, startY, dx, dy, 250)
    }
}

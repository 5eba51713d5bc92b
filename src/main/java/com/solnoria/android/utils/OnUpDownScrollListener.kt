/*
 * Calls the subclass's hide() or show() as a RecyclerView scrolls vertically, switching only after
 * enough scrolling in one direction and forcing hide() while the list is near its top.
 */
package com.solnoria.android.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class OnUpDownScrollListener : RecyclerView.OnScrollListener() {

    /**
     * Holds the pixels scrolled toward the next switch: a positive amount while visible and a
     * negative amount while hidden. It is reset to zero on every switch.
     */
    var scrollDist = 0
    private val HIDE_THRESHOLD = 100f
    private val SHOW_THRESHOLD = 50f
    private var isVisible = true


    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // This is true while one of positions 0 to 3 is the first visible item. Any manager other
        // than a staggered grid is treated as a linear one.
        val isLessThanFourth: Boolean = when (recyclerView.layoutManager) {
            is StaggeredGridLayoutManager -> {
                val layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager
                val pos = layoutManager.findFirstVisibleItemPositions(null)
                pos.isNotEmpty() && pos[0] < 4
            }
            else -> {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                layoutManager.findFirstVisibleItemPosition() < 4
            }
        }

        if (!isLessThanFourth && isVisible && scrollDist > HIDE_THRESHOLD) {
            hide()
            scrollDist = 0
            isVisible = false
        } else if (!isLessThanFourth && !isVisible && scrollDist < -SHOW_THRESHOLD) {
            show()
            scrollDist = 0
            isVisible = true
        }

        // Near the top, hide() is called on every scroll event, even when already hidden.
        if (isLessThanFourth) {
            hide()
            scrollDist = 0
            isVisible = false
        }

        // Thresholds are checked before this event's dy is added. For example, if the view is
        // visible with scrollDist 90 and dy is 20, nothing is hidden now; scrollDist becomes 110,
        // and hide() runs on the next event.
        if (isLessThanFourth.not() && ((isVisible && dy > 0) || (!isVisible && dy < 0))) {
            scrollDist += dy
        }
    }

    abstract fun show()

    abstract fun hide()
}

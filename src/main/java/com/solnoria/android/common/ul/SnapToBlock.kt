package com.solnoria.android.common.ul

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Snaps a horizontal list to blocks: a block is as many items as fit the list's width, and a
 * settled list starts at the first item of a block. A fling moves at most maxFlingBlocks blocks.
 */
class SnapToBlock(private val maxFlingBlocks: Int) : SnapHelper() {

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            out[0] = layoutManager.getDecoratedLeft(targetView) - layoutManager.paddingLeft
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val manager = layoutManager as? LinearLayoutManager ?: return null
        val first = manager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return null
        val block = blockSize(manager)
        val firstView = manager.findViewByPosition(first) ?: return null
        // Past half of the first item, the next block is nearer.
        val start = if (manager.getDecoratedRight(firstView) - manager.paddingLeft < firstView.width / 2) {
            (first / block + 1) * block
        } else {
            first / block * block
        }
        return manager.findViewByPosition(minOf(start, manager.itemCount - 1)) ?: firstView
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val manager = layoutManager as? LinearLayoutManager ?: return RecyclerView.NO_POSITION
        val first = manager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION || !manager.canScrollHorizontally()) return RecyclerView.NO_POSITION
        val block = blockSize(manager)
        val current = first / block * block
        val blocks = maxOf(1, maxFlingBlocks)
        val target = if (velocityX > 0) current + block * blocks else current - block * (blocks - 1)
        return target.coerceIn(0, maxOf(0, manager.itemCount - 1))
    }

    private fun blockSize(manager: LinearLayoutManager): Int {
        val child = manager.getChildAt(0) ?: return 1
        val itemWidth = manager.getDecoratedMeasuredWidth(child)
        if (itemWidth <= 0) return 1
        return maxOf(1, (manager.width - manager.paddingLeft - manager.paddingRight) / itemWidth)
    }
}

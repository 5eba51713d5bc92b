/*
 * Lets a RecyclerView adapter react when a row is dragged onto another row or swiped in a
 * direction.
 */
package com.solnoria.android.common.ul.touch_helper_recycle_view

import androidx.recyclerview.widget.RecyclerView

/**
 *
 * Interface for Touch helpers
 */
interface TouchHelperAdapterCallback {
    fun onMove(viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder)
    fun onSwipe(holder: RecyclerView.ViewHolder, direction: Int)
}

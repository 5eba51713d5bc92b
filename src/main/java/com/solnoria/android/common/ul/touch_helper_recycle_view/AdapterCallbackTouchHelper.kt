package com.solnoria.android.common.ul.touch_helper_recycle_view

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * ItemTouchHelper callback that hands drags (in dragDirs) and swipes (in swipeDirs) to the
 * adapter: it moves or removes the item itself.
 */
class AdapterCallbackTouchHelper(
    private val adapter: TouchHelperAdapterCallback,
    dragDirs: Int,
    swipeDirs: Int
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        adapter.onMove(viewHolder, target)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.onSwipe(viewHolder, direction)
    }
}

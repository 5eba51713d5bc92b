package com.solnoria.chatv2.ui.historychat.base

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * reverseLayout is true, so adapter position 0 sits at the bottom and the list grows upward.
 * Serves both chat screens (BaseChatActivity and GroupChatActivity); every programmatic smooth
 * scroll uses the same slow speed as SlowSmoothScroller.
 */
class ChatLayoutManager(private val activity: Context) : LinearLayoutManager(activity, VERTICAL, true) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val smoothScroller = object : LinearSmoothScroller(activity) {
            private val speed = 200F
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // 200 ms per inch, so at 400 dpi each pixel takes 0.5 ms.
                return speed / displayMetrics.densityDpi
            }

            override fun getVerticalSnapPreference(): Int {
                // SNAP_TO_END lines the target's bottom edge up with the list's bottom.
                return SNAP_TO_END
            }
        }
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

}

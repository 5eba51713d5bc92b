package com.solnoria.chatv2.ui.historychat.base

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * reverseLayout is true, so adapter position 0 sits at the bottom and the list grows upward.
 */
class ChatLayoutManager(private val activity: GroupChatActivity) : LinearLayoutManager(activity, VERTICAL, true) {

    /**
     * Replaces the default scroller so every programmatic smooth scroll uses SlowSmoothScroller's
     * speed.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val smoothScroller = SlowSmoothScroller(activity)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

}

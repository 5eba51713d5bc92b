/*
 * Re-binds every adapter row with a search-highlight payload so each row redraws its match
 * marking, then scrolls to search position 0.
 */
package com.solnoria.chatv2.ui.historychat.base

import com.solnoria.chatv2.ui.historychat.base.payload.PayloadHighlightSearch

internal class HighlightSearchNotifier(
    private val activity: BaseChatActivity
) {
    operator fun invoke() {
        activity.adapter.notifyItemRangeChanged(
            0,
            activity.adapter.data.size,
            PayloadHighlightSearch()
        )
        activity.moveToSearchMessageByPosition(0)
    }
}

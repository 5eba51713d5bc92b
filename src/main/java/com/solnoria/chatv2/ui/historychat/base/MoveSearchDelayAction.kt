/*
 * Jumps to one search hit by recording its index in the search results, scrolling the list to its
 * adapter row, suspending 200 ms, then highlighting that row by message id.
 */
package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.data.model.chatv2.ChatMessage

import kotlinx.coroutines.delay

internal class MoveSearchDelayAction(
    private val activity: BaseChatActivity,
    private val position: Int,
    private val indexAdapter: Int,
    private val itemSearch: ChatMessage
) {
    suspend operator fun invoke() {
        activity.currentPositionSearchMessage = position
        activity.moveToMessageWithPosition(indexAdapter)
        delay(200)
        activity.highlightMessageWithPosition(
            indexAdapter,
            itemSearch.id
        )
    }
}

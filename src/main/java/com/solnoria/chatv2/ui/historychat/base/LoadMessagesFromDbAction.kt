/*
 * Replaces the adapter's rows with items built from stored messages for the current sender and
 * role, then disables and ends load-more so no further pages are requested.
 */
package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.data.model.chatv2.ChatMessage

import com.solnoria.chatv2.utils.buildListMultiple

internal class LoadMessagesFromDbAction(
    private val data: List<ChatMessage>,
    private val activity: BaseChatActivity
) {
    operator fun invoke() {
        // An empty list leaves both the rows and the load-more state untouched.
        if (data.isNotEmpty()) {
            activity.adapter.setList(
                buildListMultiple(
                    data,
                    activity.senderId,
                    activity,
                    activity.senderRole
                )
            )
            activity.adapter.loadMoreModule.isEnableLoadMore = false
            activity.adapter.loadMoreModule.loadMoreEnd(true)
        }
    }
}

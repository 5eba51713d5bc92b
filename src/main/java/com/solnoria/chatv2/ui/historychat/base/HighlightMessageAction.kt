package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.data.model.chatv2.type.ChatType

import com.solnoria.chatv2.ui.historychat.base.payload.PayloadStatusVideo
import com.solnoria.chatv2.ui.historychat.entity.MultipleItem

internal class HighlightMessageAction(
    private val activity: BaseChatActivity,
    private val id: String,
    private val indexMessage: Int
) {
    operator fun invoke() {
        activity.highlightMessage(id)
        // indexMessage must be a valid adapter index holding a MultipleItem. Otherwise this line
        // throws.
        val currentItem = activity.adapter.data[indexMessage] as MultipleItem
        // Only video messages also get a PLAY status payload.
        if (currentItem.chatMessage?.typeData == ChatType.VIDEO.value) {
            activity.adapter.notifyItemChanged(
                indexMessage,
                PayloadStatusVideo(
                    PayloadStatusVideo.STATUS.PLAY
                )
            )
        }
    }
}

package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.data.model.chatv2.type.ChatType

import com.solnoria.chatv2.ui.historychat.base.payload.PayloadStatusVideo

private class MoveToStickyMessageHighlight(private val activity: BaseChatActivity,
                                           private val messageId: String,
                                           private val position: Int,) : () -> Unit {
    override fun invoke() {
        activity.highlightMessage(messageId)
        // position must be a valid index into adapter.data, otherwise this throws.
        val multipleItem = activity.adapter.data[position]
        if (multipleItem.chatMessage?.typeData == ChatType.VIDEO.value) {
            // Only video messages get the PLAY payload.
            activity.adapter.notifyItemChanged(position, PayloadStatusVideo(PayloadStatusVideo.STATUS.PLAY))
        }
    }
}

// The step run after the list has scrolled to a message: highlight it and play it if a video.
internal fun scrollToMessageAfterDelay(activity: BaseChatActivity, messageId: String, position: Int): () -> Unit =
    MoveToStickyMessageHighlight(activity, messageId, position)

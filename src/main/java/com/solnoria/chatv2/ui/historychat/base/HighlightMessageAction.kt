/*
 * Highlights one chat message as a no-argument callback, on either the base chat screen or the
 * group screen. Each public constructor fills exactly one activity reference, and invoke branches
 * on whether the base activity is null. On the base screen, a video message at the given index
 * also gets a play payload.
 */
package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.data.model.chatv2.type.ChatType

import com.solnoria.chatv2.ui.historychat.base.payload.PayloadStatusVideo
import com.solnoria.chatv2.ui.historychat.entity.MultipleItem

class HighlightMessageAction private constructor(
    private val activity: BaseChatActivity?,
    private val groupActivity: GroupChatActivity?,
    private val id: String?,
    private val indexMessage: Int
) : () -> Unit {
    constructor(activity: BaseChatActivity, id: String, indexMessage: Int) : this(activity, null, id, indexMessage)

    constructor(activity: GroupChatActivity, id: String?) : this(null, activity, id, -1)

    override operator fun invoke() {
        if (activity == null) {
            // The group screen highlights by id alone; a null id highlights nothing.
            groupActivity!!.highlightMessage(id ?: return)
            return
        }
        activity.highlightMessage(id)
        // indexMessage must be a valid adapter position. The group constructor's -1 never reaches
        // this line because that path returns early.
        val currentItem = activity.adapter.data[indexMessage] as MultipleItem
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

/*
 * Permission-request callback that downloads a chat message's media through the group chat
 * activity's message adapter and then closes the item popup.
 */
package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.data.model.chatv2.ChatMessage

import com.solnoria.chatv2.ui.popupmessage.PopupClickChatItem
import com.solnoria.chatv2.utils.ChatUtils
import com.github.florent37.runtimepermission.PermissionResult

class DownloadPermissionCallback internal constructor(
    private val message: ChatMessage,
    private val position: Int,
    private val activity: GroupChatActivity,
    private val popup: PopupClickChatItem
) :
    (PermissionResult) -> Unit {

    /**
     * Runs for any PermissionResult, downloading first and dismissing the tooltip after.
     */
    override fun invoke(it: PermissionResult) {
        ChatUtils.downloadMedia(message, position, activity, activity.messageAdapter)
        popup.dismissTooltip()
    }
}

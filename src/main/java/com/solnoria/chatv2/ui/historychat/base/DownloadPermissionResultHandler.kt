/*
 * Starts the download of a chat message's media through ChatUtils, using the activity's adapter,
 * and then closes the tooltip of the tapped item's popup. The class form is a permission-result
 * callback object, and the function form is a plain call. Both run the same two calls in the same
 * order.
 */
package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.data.model.chatv2.ChatMessage

import com.solnoria.chatv2.ui.popupmessage.PopupClickChatItem
import com.solnoria.chatv2.utils.ChatUtils
import com.github.florent37.runtimepermission.PermissionResult

internal class DownloadPermissionResultHandler(
    private val message: ChatMessage,
    private val position: Int,
    private val activity: BaseChatActivity,
    private val popup: PopupClickChatItem
) : (PermissionResult) -> Unit {
    override fun invoke(result: PermissionResult) {
        ChatUtils.downloadMedia(message, position, activity, activity.adapter)
        popup.dismissTooltip()
    }
}

// The chat room's download action once storage access is granted: same work as the handler above.
internal fun downloadMessageFile(message: ChatMessage, position: Int, activity: BaseChatActivity, popup: PopupClickChatItem) {
    ChatUtils.downloadMedia(message, position, activity, activity.adapter)
    popup.dismissTooltip()
}

package com.solnoria.chatv2.utils

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import solnoria.com.core_app.data.model.chatv2.ThreadChatV2
import solnoria.com.core_app.data.model.notifications.NotificationItem
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.ui.historychat.base.BaseChatActivity
import com.solnoria.chatv2.ui.historychat.base.GroupChat2Activity

/**
 * A chat push tapped while the app is in the background reaches the launcher with its data as
 * string extras; this reads them and builds the intent of the chat room they point at, with the
 * same extras ChatNavigator.joinChatRoom and openChatGroup give.
 */
object NotificationChatHelper {

    private const val KEY_INFO_THREAD = "info_thread"

    fun isCheckIntentChat(intent: Intent?): Boolean = intent?.hasExtra(KEY_INFO_THREAD) == true

    fun parseDataNotification(intent: Intent): NotificationItem = NotificationItem(
        infoThread = intent.getStringExtra(KEY_INFO_THREAD)?.let {
            try {
                Gson().fromJson(it, ThreadChatV2::class.java)
            } catch (e: Exception) {
                null
            }
        },
        isGroup = intent.getStringExtra("is_group")?.toIntOrNull().value(),
        threadId = intent.getStringExtra("thread_id"),
        nameThread = intent.getStringExtra("name_thread"),
        avatar = intent.getStringExtra("avatar"),
        appID = intent.getStringExtra("app_id")
    )

    /**
     * Null when the item names no thread.
     */
    fun navigationIntentChat(context: Context, item: NotificationItem): Intent? {
        val thread = item.infoThread
        val threadId = (thread?.id ?: item.threadId).value()
        if (threadId.isEmpty()) return null
        val name = (thread?.nameThread ?: item.nameThread).value()
        val avatar = (thread?.avatar ?: item.avatar).value()
        if (item.isGroup == 1 || thread?.isgroup == 1) {
            return Intent(context, GroupChat2Activity::class.java)
                .putExtra("thread_id", threadId)
                .putExtra("recipient_name", name)
                .putExtra("receiver_avatar", avatar)
                .putExtra("admin", thread?.admin == 1)
        }
        return Intent(context, BaseChatActivity::class.java)
            .putExtra("user_id", thread?.requesterID.value())
            .putExtra("thread_id", threadId)
            .putExtra("recipient_name", name)
            .putExtra("receiver_avatar", avatar)
            .putExtra("to_role", thread?.isshopRequester.value())
            .putExtra("is-seen-message", true)
    }
}

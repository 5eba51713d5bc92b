/*
 * Drives list diffing for chat threads: rows match by id, stay unchanged only when fully equal,
 * and a change yields a single tag naming what to redraw.
 */
package com.solnoria.chatv2.ui.historychat.group

import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider
import solnoria.com.core_app.data.model.chatv2.ThreadChatV2

class ThreadPayloadProvider : PayloadProvider<ThreadChatV2> {

    override fun areItemsTheSame(oldItem: ThreadChatV2?, newItem: ThreadChatV2?): Boolean {
        return oldItem?.id == newItem?.id
    }

    override fun areContentsTheSame(oldItem: ThreadChatV2?, newItem: ThreadChatV2?): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: ThreadChatV2, newItem: ThreadChatV2): Any? {
        // A name or avatar change outranks every other difference and returns name-thread.
        return if (oldItem.nameThread == newItem.nameThread && oldItem.avatar == newItem.avatar) {

            // Checks run in priority order, so new text with a new count yields text; all means
            // only other fields differ.
            if (oldItem.text != newItem.text) {
                "text"
            } else if (oldItem.countMessage != newItem.countMessage) {
                "highlight-new-message"
            } else if (oldItem.lastMessageTimestamp != newItem.lastMessageTimestamp) {
                "time"
            } else if (oldItem.secret != newItem.secret) {
                "thread-secret"
            } else "all"

        } else "name-thread"
    }
}

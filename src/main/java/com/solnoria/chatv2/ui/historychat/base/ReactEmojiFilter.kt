/*
 * Predicate that picks the list item whose chat message id matches the message id in a server
 * reaction event.
 */
package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.data.model.chatv2.socket.response.EventReactEmoji
import solnoria.com.core_app.event.chatv2.ChatEvents

import com.solnoria.chatv2.ui.historychat.entity.MultipleItem

class ReactEmojiFilter(private val response: ChatEvents.ServerReactEmoji) : (MultipleItem) -> Boolean {
    override fun invoke(item: MultipleItem): Boolean {
        // With a null message or id, the result is true only if the event's messageId is also
        // null.
        return item.chatMessage?.id.equals(response.serverReactEmoji.data.messageId)
    }
}

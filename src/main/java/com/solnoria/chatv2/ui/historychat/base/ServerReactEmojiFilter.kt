/*
 * Predicate matching the list item whose message a server emoji reaction targets.
 */
package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.data.model.chatv2.socket.response.EventReactEmoji
import solnoria.com.core_app.event.chatv2.ChatEvents

import com.solnoria.chatv2.ui.historychat.entity.MultipleItem

private class ServerReactEmojiFilter(private val emoji: ChatEvents.ServerReactEmoji) : (MultipleItem) -> Boolean {
    override fun invoke(filterIt: MultipleItem): Boolean {
        val messageId = emoji.serverReactEmoji.data.messageId
        // Kotlin's nullable equals: a null item id matches only a null messageId.
        return filterIt.chatMessage?.id.equals(messageId)
    }
}

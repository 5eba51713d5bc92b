package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.event.chatv2.ChatEvents

import com.solnoria.chatv2.ui.historychat.entity.MultipleItem

class RecallMessageFilter(private val response: ChatEvents.ServerRecallMessage) : (MultipleItem) -> Boolean {
    override fun invoke(item: MultipleItem): Boolean {
        // Throws ClassCastException if the payload is not a ChatMessage. A null id on both sides
        // counts as a match.
        return item.chatMessage?.id.equals((response.serverRecallMessage.data as ChatMessage).id)
    }
}

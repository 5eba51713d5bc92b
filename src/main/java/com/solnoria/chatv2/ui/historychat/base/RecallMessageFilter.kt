package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.event.chatv2.ChatEvents

import com.solnoria.chatv2.ui.historychat.entity.MultipleItem

class RecallMessageFilter(private val response: ChatEvents.ServerRecallMessage) : (MultipleItem) -> Boolean {
    override fun invoke(filterIt: MultipleItem): Boolean {
        // Event data that is not a ChatMessage throws ClassCastException here.
        val id = response.serverRecallMessage.data.id
        // Matches the recalled message by id. A null id on both sides counts as a match.
        return filterIt.chatMessage?.id.equals(id)
    }
}

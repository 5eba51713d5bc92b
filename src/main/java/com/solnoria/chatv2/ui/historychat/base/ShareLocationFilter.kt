/*
 * Predicate that finds the list item whose chat message id equals the id of the message inside a
 * server share-location event.
 */
package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.event.chatv2.ChatEvents

import com.solnoria.chatv2.ui.historychat.entity.MultipleItem

class ShareLocationFilter(private val event: ChatEvents.ServerShareLocation) : (MultipleItem) -> Boolean {
    override fun invoke(it: MultipleItem): Boolean {
        return it.chatMessage?.id == event.data.data.id
    }
}

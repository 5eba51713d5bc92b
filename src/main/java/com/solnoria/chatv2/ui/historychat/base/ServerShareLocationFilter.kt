/*
 * Predicate matching list items to the message in a server share-location event.
 */
package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.event.chatv2.ChatEvents

import com.solnoria.chatv2.ui.historychat.entity.MultipleItem

private class ServerShareLocationFilter(private val event: ChatEvents.ServerShareLocation
) : (MultipleItem) -> Boolean {
    override fun invoke(filterIt: MultipleItem): Boolean {
        // An item with no chat message matches only a null event id.
        return filterIt.chatMessage?.id == event.data.data.id
    }
}

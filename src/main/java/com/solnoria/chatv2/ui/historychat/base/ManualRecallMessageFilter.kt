/*
 * Predicate matching list items to the manually recalled message by id.
 */
package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.event.chatv2.ChatEvents

import com.solnoria.chatv2.ui.historychat.entity.MultipleItem

private class ManualRecallMessageFilter(private val event: ChatEvents.ManualRecallMessage) : (MultipleItem) -> Boolean {
    override fun invoke(multipleItem: MultipleItem): Boolean {
        // An item without a chat message yields null here.
        return multipleItem.chatMessage?.id == event.message.id
    }
}

/*
 * Predicate matching adapter items whose message id equals the given message's id. Items without a
 * message never match.
 */
package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.data.model.chatv2.ChatMessage

import com.solnoria.chatv2.ui.historychat.entity.MultipleItem

internal class MessageIdMatcher(
    private val item: ChatMessage
) : (MultipleItem) -> Boolean {
    override fun invoke(multipleItem: MultipleItem): Boolean =
        multipleItem.chatMessage?.id == item.id
}

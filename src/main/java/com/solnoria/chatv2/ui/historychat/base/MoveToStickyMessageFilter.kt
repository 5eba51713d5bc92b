/*
 * Predicate that finds the list item whose chat message has the given id.
 */
package com.solnoria.chatv2.ui.historychat.base

import com.solnoria.chatv2.ui.historychat.entity.MultipleItem

private class MoveToStickyMessageFilter(private val messageId: String) : (MultipleItem) -> Boolean {
    override fun invoke(it: MultipleItem): Boolean {
        return it.chatMessage?.id == messageId
    }
}

/*
 * Predicate matching list items whose chat message id equals the given item's, so two items with
 * no message or id also match.
 */
package com.solnoria.chatv2.ui.historychat.base

import com.solnoria.chatv2.ui.historychat.entity.MultipleItem

class SameMessageFilter(private val item: MultipleItem) : (MultipleItem) -> Boolean {
    override fun invoke(multipleItem: MultipleItem): Boolean {
        return multipleItem.chatMessage?.id == item.chatMessage?.id
    }
}

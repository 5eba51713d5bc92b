/*
 * Predicate matching adapter items that carry the same message id as the given item. Two items
 * that both lack a message also match.
 */
package com.solnoria.chatv2.ui.historychat.base

import com.solnoria.chatv2.ui.historychat.entity.MultipleItem

internal class SameMessageItemMatcher(
    private val item: MultipleItem
) : (MultipleItem) -> Boolean {
    override fun invoke(multipleItem: MultipleItem): Boolean =
        multipleItem.chatMessage?.id == item.chatMessage?.id
}

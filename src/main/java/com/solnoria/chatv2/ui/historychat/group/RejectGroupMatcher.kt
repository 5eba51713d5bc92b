/*
 * Predicate that picks the invitation whose thread id equals the thread id carried inside a
 * reject-group server event.
 */
package com.solnoria.chatv2.ui.historychat.group

import solnoria.com.core_app.data.model.chatv2.InviteGroup
import solnoria.com.core_app.event.chatv2.ChatEvents

internal class RejectGroupMatcher(private val event: ChatEvents.ServerRejectGroup) : (InviteGroup) -> Boolean {

    override fun invoke(it: InviteGroup): Boolean {
        return it.threadId == event.data.data.threadId
    }
}

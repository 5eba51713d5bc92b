/*
 * Predicate that picks the thread whose id equals the thread id carried in a delete-thread server
 * event.
 */
package com.solnoria.chatv2.ui.historychat.group

import solnoria.com.core_app.data.model.chatv2.ThreadChatV2
import solnoria.com.core_app.event.chatv2.ChatEvents

internal class ThreadDeleteMatcher(private val deleteThread: ChatEvents.ServerDeleteThread) : (ThreadChatV2) -> Boolean {

    override fun invoke(v: ThreadChatV2): Boolean {
        return v.id == deleteThread.serverDeleteThread.data.threadId
    }
}

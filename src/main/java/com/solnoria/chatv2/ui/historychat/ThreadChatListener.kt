/*
 * Callbacks for joining the call or room of a ThreadChatV2.
 */
package com.solnoria.chatv2.ui.historychat

import solnoria.com.core_app.data.model.chatv2.ThreadChatV2

interface ThreadChatListener {
    fun joinCall(thread: ThreadChatV2)
    fun joinRoom(thread: ThreadChatV2)
}

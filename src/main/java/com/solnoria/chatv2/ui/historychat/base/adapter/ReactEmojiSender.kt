/*
 * Forwards a reaction picked for one message to the adapter's chat listener, passing only the
 * emoji type; if no listener is set, the pick is dropped.
 */
package com.solnoria.chatv2.ui.historychat.base.adapter

import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.ReactEmoji
import solnoria.com.core_app.data.model.chatv2.socket.response.SingleUserEmoji

class ReactEmojiSender(private val adapter: ChatMessageAdapter, private val message: ChatMessage) : (ReactEmoji) -> Unit{
    override fun invoke(r: ReactEmoji) {
        adapter.chatListener?.reaction(message, SingleUserEmoji(r.typeEmoji))
    }
}

/*
 * Stateless function object that returns a message's id, usable as a map key selector.
 */
package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.data.model.chatv2.ChatMessage

internal object MessageIdMapper : (ChatMessage) -> String {
    override fun invoke(m: ChatMessage) = m.id
}

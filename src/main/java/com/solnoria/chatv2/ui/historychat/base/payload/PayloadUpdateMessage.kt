/*
 * Data class pairing an update type code with a ChatMessage; the companion names code 1 recall and
 * code 2 react, and both fields are vars, so equality can change.
 */
package com.solnoria.chatv2.ui.historychat.base.payload

import solnoria.com.core_app.data.model.chatv2.ChatMessage

data class PayloadUpdateMessage(
        var typeUpdate: Int,
        var chatMessage: ChatMessage
) {
    companion object {
        val TYPE_RECALL = 1
        val TYPE_REACT = 2
    }
}

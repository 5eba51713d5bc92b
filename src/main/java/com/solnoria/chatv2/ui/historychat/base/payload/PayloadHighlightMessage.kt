package com.solnoria.chatv2.ui.historychat.base.payload

/**
 * Highlights the bubble of the message with this id.
 */
data class PayloadHighlightMessage(val id: String?)

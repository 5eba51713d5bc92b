/*
 * Mutable holder pairing a data type with image index, status and progress.
 */
package com.solnoria.chatv2.ui.historychat.base.payload

class PayloadChatMessage(
    var dataType: Int
) {
    var indexImage = 0
    var statusMessage: Int? = null
    var progress = 0

    companion object {
        val TYPE_STATUS_MSG = 0
    }
}

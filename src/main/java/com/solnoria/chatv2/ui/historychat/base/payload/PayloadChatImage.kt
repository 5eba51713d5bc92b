package com.solnoria.chatv2.ui.historychat.base.payload

import solnoria.com.core_app.data.model.chatv2.ChatImage

/**
 * Partial update of one image in a message's grid: dataType 1 shows its upload progress, 2 hides it.
 */
class PayloadChatImage(val dataType: Int) {
    var chatImage: ChatImage? = null
}

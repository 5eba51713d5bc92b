package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.base.UploadProgress

import com.solnoria.chatv2.ui.historychat.entity.MultipleItem

class UploadImageFilter(private val uploadProgress: UploadProgress<ChatImage>) : (MultipleItem) -> Boolean {
    override fun invoke(multi: MultipleItem): Boolean {
        val message = multi.chatMessage
        // Matches on uid rather than message id, pairing image upload progress with its item. If both uids are null,
        // the item still matches.
        return message?.uid == uploadProgress.uid
    }
}

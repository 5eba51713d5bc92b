package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.data.model.chatv2.base.UploadProgress
import solnoria.com.core_app.data.model.chatv2.upload.UploadVideo

import com.solnoria.chatv2.ui.historychat.entity.MultipleItem

class UploadVideoFilter(private val uploadProgress: UploadProgress<UploadVideo>) : (MultipleItem) -> Boolean {
    override fun invoke(multi: MultipleItem): Boolean {
        val message = multi.chatMessage
        // Matches on uid rather than message id, pairing video upload progress with its item. If both uids are null,
        // the item still matches.
        return message?.uid == uploadProgress.uid
    }
}

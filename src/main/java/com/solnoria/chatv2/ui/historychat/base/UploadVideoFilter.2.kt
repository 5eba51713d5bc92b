package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.data.model.chatv2.base.UploadProgress
import solnoria.com.core_app.data.model.chatv2.upload.UploadVideo

import com.solnoria.chatv2.ui.historychat.entity.MultipleItem

class UploadVideoFilter(private val uploadProgress: UploadProgress<UploadVideo>) : (MultipleItem) -> Boolean {
    override fun invoke(item: MultipleItem): Boolean {
        // Matches on uid, not id. If both uids are null, the item still matches on its own.
        return item.chatMessage?.uid == uploadProgress.uid
    }
}

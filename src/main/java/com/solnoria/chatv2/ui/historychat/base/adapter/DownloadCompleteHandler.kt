/*
 * Completion step of a download: marks the row with status 2, gives the file its display name and
 * opens it in a viewer.
 */
package com.solnoria.chatv2.ui.historychat.base.adapter

import android.content.Context
import com.solnoria.chatv2.utils.ChatFileUtils
import zlc.season.rxdownload4.file

class DownloadCompleteHandler(private val adapter: ChatMessageAdapter, private val position: Int, private val urlFile: String, private val context: Context, private val nameFile: String) : () -> Unit{
    override fun invoke() {
        adapter.updateProgressDownload(position, 0, 2, null)
        // Renaming must come first, because the viewer looks the file up by nameFile.
        ChatFileUtils.renameFileDownload(context, urlFile.file().name, nameFile)
        ChatFileUtils.openIntentViewFile(context, ChatFileUtils.getDownloadFile(context, nameFile))
    }
}

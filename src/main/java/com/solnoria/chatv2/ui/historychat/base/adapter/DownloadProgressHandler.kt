/*
 * Pushes each progress event to the row as status 1 with a whole percent; toInt truncates, so 99.9
 * shows as 99.
 */
package com.solnoria.chatv2.ui.historychat.base.adapter

import zlc.season.rxdownload4.Progress

class DownloadProgressHandler(private val adapter: ChatMessageAdapter, private val position: Int) : (Progress) -> Unit{
    override fun invoke(progress: Progress) {
        adapter.updateProgressDownload(position, 0, 1, progress.percent().toInt())
    }
}

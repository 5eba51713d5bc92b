/*
 * Download error callback: ignores the throwable and marks the row with status 3 and no percent.
 */
package com.solnoria.chatv2.ui.historychat.base.adapter

class ProgressErrorHandler(private val adapter: ChatMessageAdapter, private val position: Int) : (Throwable) -> Unit{
    override fun invoke(it: Throwable) {
        adapter.updateProgressDownload(position, 0, 3, null)
    }
}

/*
 * Runs after a permission request returns and starts downloading the message's file, sending the
 * download's events to handlers that update the row at the given adapter position; the permission
 * result itself is not read.
 */
package com.solnoria.chatv2.ui.historychat.base.adapter

import android.content.Context
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.github.florent37.runtimepermission.PermissionResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import zlc.season.rxdownload4.download

class DownloadClickHandler(private val itemChat: ChatMessage?, private val adapter: ChatMessageAdapter, private val position: Int, private val context: Context) : (PermissionResult) -> Unit{
    override fun invoke(result: PermissionResult) {
        val urlFile = itemChat?.listFile?.first()?.urlFile.value()
        if(isNotNullAndEmpty(urlFile)){
            val nameFile = itemChat?.getFileName().value()
            // Positional order matches subscribeBy's onError, onComplete, onNext; observing on the
            // main thread keeps adapter updates on the UI thread.
            urlFile.download()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(ProgressErrorHandler(adapter, position),
                    DownloadCompleteHandler(adapter, position, urlFile, context, nameFile),
                    DownloadProgressHandler(adapter, position)
                )
        }
    }
}

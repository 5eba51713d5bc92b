/*
 * Binds chat files into gallery rows that show the file's name, an icon for its extension and,
 * while the file is not stored locally, a menu offering a download. The binder creates every
 * holder with the one lazily built Glide request and resets per-row state in unbind. Tapping a row
 * opens the local copy by name. Choosing download streams the file with progress on the row's bar,
 * renames the result to the file's name and opens it. Each holder keeps its running download so
 * unbind can dispose it before the row is reused.
 */
package com.solnoria.chatv2.ui.info.mediagallery.binder

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.chatv2.ChatFile
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.DialogMenuChat
import com.solnoria.chatv2.utils.ChatFileUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

import kotlinx.android.synthetic.main.item_file_gallery.*

import zlc.season.rxdownload4.download
import zlc.season.rxdownload4.file

class FilePerDayBinder(context: Context) : ItemBinder<ChatFile, FilePerDayBinder.FilePerDayHolder>() {

    /**
     * Built on first access and shared by all holders; it may be null, so every use goes through a
     * safe call.
     */
    val glideRequest: GlideRequests? by lazy { ImageUtils.glideRequestBuilder(context) }

    override fun createViewHolder(parent: ViewGroup): FilePerDayHolder =
            FilePerDayHolder(
                    inflate(parent, R.layout.item_file_gallery),
                    glideRequest)

    override fun bindViewHolder(holder: FilePerDayHolder, item: ChatFile) {
        holder.bindData(item)
    }

    override fun unbind(holder: FilePerDayHolder?) {
        holder ?: return
        // Cancels any Glide request tied to the icon view before the row shows another file.
        glideRequest?.clear(holder.iconFile)
        // Disposes any running download so it does not update a recycled row, and hides its bar
        // as an ended download does.
        holder.downloadDisposable?.dispose()
        holder.downloadDisposable = null
        holder.progressBar.gone()
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ChatFile
    }

    class FilePerDayHolder(itemView: View, val glideRequest: GlideRequests?) : ItemViewHolder<ChatFile>(itemView) {

        /**
         * Set by download and cleared by unbind; it stays null when the row has never started a
         * download or when urlFile was null.
         */
        var downloadDisposable: Disposable? = null

        init {
            itemView.setOnClickListener {
                // Looks the file up by its display name, the same name a finished download is
                // renamed to.
                ChatFileUtils.openIntentViewFile(itemView.context, ChatFileUtils.getDownloadFile(itemView.context, item.nameFile.value()))
            }
            iconMenu.setOnClickListener { view ->
                val list = listOf(DialogMenuChat.Value(R.string.download, getString(R.string.download)))
                // The menu holds a single download entry, so any selection starts a download.
                DialogMenuChat.newsInstance(null, list) {
                    download()
                }.showDialog((view.context as? FragmentActivity)?.supportFragmentManager)
            }

        }

        @SuppressLint("CheckResult")
        fun download() {
            progressBar?.visible()
            // Captured so the callbacks work on the file that started the download, not on
            // whatever item the holder is bound to later.
            val chatFile = item
            // Progress arrives as a percent and is cut to an int for the bar, so 42.7 shows as 42.
            downloadDisposable = chatFile.urlFile?.download()?.observeOn(AndroidSchedulers.mainThread())?.subscribeBy(
                    onError = {
                        toast(it.message.value())
                        progressBar.gone()
                    },
                    onNext = {
                        progressBar.visible()
                        progressBar.progress = it.percent().toInt()

                    },
                    onComplete = {
                        progressBar.gone()
                        val file = chatFile.urlFile!!.file()
                        ChatFileUtils.renameFileDownload(itemView.context, file.name, chatFile.nameFile.value())
                        ChatFileUtils.openIntentViewFile(itemView.context, ChatFileUtils.getDownloadFile(itemView.context, chatFile.nameFile.value()))
                    }
            )
        }


        fun bindData(file: ChatFile) {
            tvFileName.text = file.nameFile
            // The icon is chosen from the URL's extension, not from the display name.
            iconFile.setImageResource(ChatFileUtils.getIconExtension(file.urlFile.value()))
            // Once a file with this name exists locally the menu is hidden, and the row only
            // offers opening by tap.
            if (ChatFileUtils.checkFileExist(itemView.context, file.nameFile.value())) {
                iconMenu.gone()
            } else {
                iconMenu.visible()
            }
        }
    }
}

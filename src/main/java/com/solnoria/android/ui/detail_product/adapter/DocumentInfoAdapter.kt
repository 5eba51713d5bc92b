/*
 * Shows a list of product document attachments, each with buttons to preview, download and open
 * the file. Each row's holder reads its item from the adapter at click time, so clicks always act
 * on the row's current item. A download hides both buttons and shows the progress bar until the
 * download ends. It then shows the download button again on error, or the open button on success.
 * The download's subscription is held on the holder so that binding the holder to a new item or
 * recycling it cancels a running download.
 */
package com.solnoria.android.ui.detail_product.adapter

import android.Manifest
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.post_product.AttachFileDocument
import solnoria.com.core_app.utils.askPermissionFile
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.utils.openUrlInCustomTab
import com.solnoria.chatv2.utils.ChatFileUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.layout_item_document_product_info.*
import zlc.season.rxdownload4.download

class DocumentInfoAdapter(inflater: LayoutInflater) :
    BaseAdapter<AttachFileDocument, DocumentInfoAdapter.InfoVH>(inflater) {


    class InfoVH(itemView: View) : BaseHolder<AttachFileDocument>(itemView) {
        /**
         * The running download's subscription; bind and onViewRecycled dispose it and set it to
         * null.
         */
        var disposable: Disposable? = null

        init {
            btnOpenFile.setOnClickListener {
                // Uses the current binding position rather than a captured item, because the
                // holder is reused for other rows.
                val item = adapter?.getItem(bindingAdapterPosition) ?: return@setOnClickListener

                // The file name is the last segment of the path, for example "docs/a/spec.pdf"
                // gives "spec.pdf"; the item name is the fallback.
                val document = item.path?.split("/").value()
                val fileName = if (document.lastIndex >= 0) {
                    if (document.isNotEmpty()) document[document.lastIndex] else item.name.value()
                } else {
                    item.name.value()
                }
                // Opens the file by that name in the download location, where a finished download
                // from this row is expected to be.
                val file = ChatFileUtils.getDownloadFile(itemView.context, fileName)
                ChatFileUtils.openIntentViewFile(itemView.context, file)
            }

            tvName.setOnClickListener {
                val item = adapter?.getItem(bindingAdapterPosition)
                    ?: return@setOnClickListener
                // Preview the document through the Google Docs viewer
                val url = "https://docs.google.com/viewer?embedded=true&url=" + Uri.parse(item.cdn.value())
                    .buildUpon().appendEncodedPath(item.path.value()).build()
                itemView.context.openUrlInCustomTab(url)

            }

            btnDownload.setOnClickListener {
                // Needs a BaseActivity to ask for the permission; with any other context the click
                // does nothing.
                val activity = itemView.context as? BaseActivity ?: return@setOnClickListener
                activity.askPermissionFile(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    // The item is looked up again inside the permission callback, since the row
                    // may have moved while the prompt was shown.
                    val item = adapter?.getItem(bindingAdapterPosition) ?: return@askPermissionFile
                    val url = Uri.parse(item.cdn.value()).buildUpon()
                        .appendEncodedPath(item.path.value()).build().toString()
                    btnDownload.gone()
                    btnOpenFile.gone()
                    progressBar.visible()
                    // Results are delivered on the main thread because the handlers change views;
                    // the subscription is kept so it can be cancelled.
                    disposable = url.download().observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                        onError =
                        {
                            btnDownload?.visible()
                            btnOpenFile?.gone()
                            progressBar?.gone()
                        }, onComplete =
                        {
                            btnDownload?.gone()
                            btnOpenFile?.visible()
                            progressBar?.gone()

                        }, onNext = {
                            progressBar?.visible()
                        })
                }
            }
        }

        override fun bind(data: AttachFileDocument, position: Int) {
            // A reused holder may still have another row's download running, so it is cancelled
            // and the views reset before binding.
            disposable?.dispose()
            disposable = null
            btnDownload.visible()
            btnOpenFile.gone()
            progressBar.gone()

            ivIconFile.setImageResource(ChatFileUtils.getIconExtension(data.name.value()))
            tvName.text = data.name.value()
            tvTitle.text = data.title.value()
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoVH {
        return InfoVH(inflater.inflate(R.layout.layout_item_document_product_info, parent, false))
    }

    /**
     * Cancels the download when the row leaves the screen, so its callbacks no longer change the
     * views of a recycled holder.
     */
    override fun onViewRecycled(holder: InfoVH) {
        holder.disposable?.dispose()
        holder.disposable = null
        super.onViewRecycled(holder)
    }
}

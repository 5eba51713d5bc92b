/*
 * Binds SavedFile items into list rows showing the file name, a succeeded-of-total product count,
 * the update date and an open or download icon. createViewHolder wires the delete and download
 * buttons once per holder, and bindViewHolder refreshes text and icons per item. Both the icon and
 * the click branch depend on whether downloadName exists under DEFAULT_SAVE_PATH.
 */
package com.solnoria.android.ui.post_multiple_product.fragments.upload.binders

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.post_multi_product.SavedFile
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import java.io.File
import kotlinx.android.synthetic.main.item_uploaded_file.view.*
import zlc.season.rxdownload4.DEFAULT_SAVE_PATH

/**
 * callback is mutable and nullable; while it is null, delete and download clicks do nothing.
 */
class BinderUploadedFile(
    var callback: OnSavedFileClick?
) : ItemBinder<SavedFile, ItemViewHolder<SavedFile>>() {
    override fun canBindData(item: Any?): Boolean {
        return item is SavedFile
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<SavedFile> {
        val holder = ItemViewHolder<SavedFile>(inflate(parent, R.layout.item_uploaded_file))
        // Listeners are attached once per holder and read holder.item at click time, so after
        // recycling they act on the item bound last.
        holder.containerView?.ivDelete?.setOpacityClick {
            callback?.delete(holder.item)
        }
        // Opens the file if it was already downloaded, otherwise requests a download
        holder.containerView?.ivDownload?.setOnClickListener {
            // Existence is rechecked on click, so a file downloaded since the last bind opens
            // rather than downloading again.
            if(File(DEFAULT_SAVE_PATH, holder.item.downloadName).exists())
                callback?.open(holder.item)
            else
                callback?.download(holder.item)
        }
        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<SavedFile>?, item: SavedFile?) {
        if(holder == null || item == null) return
        if(File(DEFAULT_SAVE_PATH, item.downloadName).exists())
            holder.containerView?.ivDownload?.setImageDrawable(getDrawable(R.drawable.ic_open_document))
        else
            holder.containerView?.ivDownload?.setImageDrawable(getDrawable(R.drawable.ic_download_document))
        holder.containerView?.tvFileName?.text = item.name
        // With totalProduct 10 and failedProduct 3, the count is filled with 7 and 10.
        holder.containerView?.tvCount?.text = getStringMultiLanguage(R.string.mass_products_posting_27)?.formatStringMultiLanguage((item.totalProduct.value() - item.failedProduct.value()).toString(), item.totalProduct.toString())
        // The !! throws if updateAt cannot be parsed with the first pattern; the date is then
        // reformatted as day/month/year.
        holder.containerView?.tvDateUpdate?.text = getStringMultiLanguage(R.string.mass_products_posting_26)?.formatStringMultiLanguage(
            DateUtils.dateToString(
                DateUtils.dateFromString(
                    item.updateAt.value(),
                    "yyyy-MM-dd hh:mm:ss"
                )!!,
                "dd/MM/yyyy"
            )
        )
        // The red icon marks rows where every product failed; the else clears it, since a recycled
        // holder would otherwise keep the previous row's icon.
        if(item.failedProduct.value() == item.totalProduct.value())
            holder.containerView?.tvCount?.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_info_red_16),null,null,null)
        else
            holder.containerView?.tvCount?.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
    }
}

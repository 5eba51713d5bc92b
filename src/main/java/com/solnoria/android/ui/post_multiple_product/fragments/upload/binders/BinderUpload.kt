/*
 * Draws one upload row for a ModelUpload: the file name, plus a status area whose look follows the
 * item's STATUS_UPLOAD value. Click handling and the progress range are set once, when the holder
 * is created. bindViewHolder rewrites visibility, texts and icon on every bind. The upload button
 * only calls the onUpload lambda, so the caller performs the upload itself.
 */
package com.solnoria.android.ui.post_multiple_product.fragments.upload.binders

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.post_multiple_product.fragments.upload.models.ModelUpload
import com.solnoria.android.ui.post_multiple_product.fragments.upload.models.STATUS_UPLOAD

/**
 * onUpload is a var and is read at click time, so reassigning it also changes what existing rows
 * call.
 */
class BinderUpload(var onUpload: () -> Unit) : ItemBinder<ModelUpload, ItemViewHolder<ModelUpload>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ModelUpload> {
        val holder = ItemViewHolder<ModelUpload>(inflate(parent, R.layout.item_upload_product_document))
        holder.containerView!!.findViewById<View>(R.id.btnUpload).setOpacityClick {
            onUpload()
        }
        // With the range fixed at 0..100, item.progress maps directly to the fill, e.g. 45 fills
        // 45 percent of the bar.
        holder.containerView!!.findViewById<ProgressBar>(R.id.progress).min = 0
        holder.containerView!!.findViewById<ProgressBar>(R.id.progress).max = 100
        return holder
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ModelUpload
    }

    /**
     * If either argument is null, nothing is rewritten and a recycled row keeps whatever the
     * previous bind left.
     */
    override fun bindViewHolder(holder: ItemViewHolder<ModelUpload>?, item: ModelUpload?) {
        if (holder != null && item != null) {
            holder.containerView!!.findViewById<FontTextView>(R.id.tvFileName).text = item.fileName
            when (item.statusUpload) {
                // NORMAL hides both the error text and the status block, so a reused row shows no
                // leftover error or status.
                STATUS_UPLOAD.NORMAL -> {
                    holder.containerView!!.findViewById<View>(R.id.tvError).gone()
                    holder.containerView!!.findViewById<View>(R.id.clStatus).gone()
                }
                // LOADING resets the status text and icon and hides the count, because a recycled
                // row may last have shown SUCCESS.
                STATUS_UPLOAD.LOADING -> {
                    holder.containerView!!.findViewById<View>(R.id.clStatus).visible()
                    holder.containerView!!.findViewById<FontTextView>(R.id.tvStatus).text = R.string.mass_products_posting_18.getStringMultiLanguage()
                    holder.containerView!!.findViewById<View>(R.id.tvError).gone()
                    holder.containerView.findViewById<AppCompatImageView>(R.id.ivStatus).setImageDrawable(getDrawable(R.drawable.ic_document_loading))
                    holder.containerView!!.findViewById<View>(R.id.progress).visible()
                    holder.containerView!!.findViewById<View>(R.id.tvCount).gone()
                    holder.containerView!!.findViewById<ProgressBar>(R.id.progress).progress = item.progress
                }
                // FAIL shows item.errorMsg and hides the status block.
                STATUS_UPLOAD.FAIL -> {
                    holder.containerView!!.findViewById<View>(R.id.tvError).visible()
                    holder.containerView!!.findViewById<FontTextView>(R.id.tvError).text = item.errorMsg
                    holder.containerView!!.findViewById<View>(R.id.clStatus).gone()
                }
                // SUCCESS swaps the progress bar for the count text; both toggles are needed
                // because the same row may have been LOADING before.
                STATUS_UPLOAD.SUCCESS -> {
                    holder.containerView!!.findViewById<View>(R.id.clStatus).visible()
                    holder.containerView!!.findViewById<View>(R.id.tvError).gone()
                    holder.containerView!!.findViewById<View>(R.id.progress).gone()
                    holder.containerView!!.findViewById<View>(R.id.tvCount).visible()
                    // The count is success over total from the upload result, e.g. success 8 and
                    // total 10 gives "8/10".
                    holder.containerView!!.findViewById<FontTextView>(R.id.tvCount).text = "${item.resUpload?.success.value()}/${item.resUpload?.total.value()}"
                    holder.containerView!!.findViewById<FontTextView>(R.id.tvStatus).text = R.string.mass_products_posting_19.getStringMultiLanguage()
                    holder.containerView.findViewById<AppCompatImageView>(R.id.ivStatus).setImageDrawable(getDrawable(R.drawable.ic_document_success))
                }
            }
        }
    }
}

/*
 * Shows album images in an editable list, each row with a caption field, a close button and an
 * image sized to the item's own aspect ratio. Typing in the caption writes straight into the bound
 * ImageAlbumProduct, so that object keeps the edited caption. Tapping close removes the row and
 * then passes the removed item to the Listener given to setListener, if one was set.
 */
package com.solnoria.android.ui.post_product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.post_product.ImageAlbumProduct
import solnoria.com.core_app.utils.addOnChange
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.isNotNullAndZero
import com.solnoria.android.R
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.layout_item_detail_album_product.*

class DetailAlbumProductAdapter(inflater: LayoutInflater) : BaseAdapter<ImageAlbumProduct, DetailAlbumProductAdapter.DetailVh>(inflater) {
    private var mListener: Listener? = null

    fun setListener(listener: Listener) {
        mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailVh {
        return DetailVh(inflater.inflate(R.layout.layout_item_detail_album_product, parent, false))
    }

    inner class DetailVh(itemView: View) : BaseHolder<ImageAlbumProduct>(itemView) {
        /**
         * Set on every bind. The click and text listeners registered in init read it, so they act
         * on the item this recycled holder currently shows.
         */
        lateinit var data: ImageAlbumProduct

        init {
            imgClose.setOnClickListener {
                // The row is removed before the listener is told, so onDelete runs after the
                // adapter has dropped it.
                removeAtPosition(adapterPosition)
                mListener?.onDelete(data)
            }

            edtContent.addOnChange {
                data.caption = it
            }
        }

        override fun bind(data: ImageAlbumProduct, position: Int) {
            // data is assigned before setText, so if addOnChange reacts to setText it writes into
            // this item rather than the one bound before.
            this.data = data
            edtContent.setText(data.caption)
            // When both sides pass isNotNullAndZero, for example width 1200 and height 800, the
            // ratio "1200:800" is applied and FIT_XY stretches the image to fill that box.
            // Otherwise a square box with CENTER_CROP is used.
            if (data.width.isNotNullAndZero() && data.height.isNotNullAndZero()) {
                image.scaleType = ImageView.ScaleType.FIT_XY
                changeRatioHeightView(image, root, "${data.width}:${data.height}")
            } else {
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                changeRatioHeightView(image, root, "1:1")
            }
            Glide.with(itemView.context)
                .load(data.path).into(image)
        }
    }

    interface Listener {
        fun onDelete(data: ImageAlbumProduct)
    }

}

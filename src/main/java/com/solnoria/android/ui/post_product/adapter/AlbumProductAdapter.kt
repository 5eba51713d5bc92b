/*
 * Shows product albums as list rows, each with the album name, a localized image count, the first
 * image as a thumbnail and an edit icon. The host registers a Listener through setListener and
 * gets onEdit with the tapped album and its adapter position. isEdit is read at two different
 * times: bind reads it on every bind to show or hide the edit icon, while each holder's init reads
 * it once, at creation, to choose which view gets the click listener.
 */
package com.solnoria.android.ui.post_product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.post_product.AlbumProduct
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import kotlinx.android.synthetic.main.layout_item_album_product.*

class AlbumProductAdapter(inflater: LayoutInflater) : BaseAdapter<AlbumProduct, AlbumProductAdapter.AlbumVh>(inflater) {
    // Set this before the list creates its holders; changing it later changes the icon's
    // visibility on rebind but not which view reports taps.
    var isEdit = true
    private var mListener: Listener? = null

    fun setListener(listener: Listener) {
        mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumVh {
        return AlbumVh(inflater.inflate(R.layout.layout_item_album_product, parent, false))
    }

    inner class AlbumVh(itemView: View) : BaseHolder<AlbumProduct>(itemView) {
        override fun bind(data: AlbumProduct, position: Int) {
            tvName.setText(data.name)
            tvSumImage.text =
                    getStringMultiLanguage(R.string.shop_management_post_product_9)?.formatStringMultiLanguage(data.images?.size.value().toString())
            // An album whose images list is null or empty, or whose first image has a null path,
            // loads an empty path here.
            ImageUtils.loadImage(itemView.context, data.images?.getAt(0)?.imagePath ?: "", image)
            if (isEdit) {
                imgEdit.visible()
            } else {
                imgEdit.gone()
            }
        }

        init {
            // In edit mode only the edit icon is clickable, otherwise the whole item
            if (isEdit) {
                imgEdit.setOnClickListener {
                    // adapterPosition is read at tap time rather than captured in bind, so the
                    // reported index reflects any inserts or removals made since the row was
                    // bound.
                    val position = adapterPosition
                    mListener?.onEdit(getItem(position), position)
                }
            } else {
                itemView.setOnClickListener {
                    val position = adapterPosition
                    mListener?.onEdit(getItem(position), position)
                }
            }
        }
    }

    interface Listener {
        fun onEdit(data: AlbumProduct, position: Int)
    }
}

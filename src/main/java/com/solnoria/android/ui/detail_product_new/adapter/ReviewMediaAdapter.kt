/*
 * Shows the thumbnails of one review's media in a horizontal list. Each item's image URL joins the
 * cdn and filePath fields with a single slash. A play icon appears only on the entry whose type is
 * "video", which ReviewDetailAdapter sets before passing in the list.
 */
package com.solnoria.android.ui.detail_product_new.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.product_detail.ReviewMedia
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_resource_review.*

internal class ReviewMediaAdapter(inflater: LayoutInflater) : BaseAdapter<ReviewMedia, ReviewMediaAdapter.ItemVh>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVh =
        ItemVh(inflater.inflate(R.layout.item_resource_review, parent, false))

    inner class ItemVh(itemView: View) : BaseHolder<ReviewMedia>(itemView) {
        override fun bind(data: ReviewMedia, position: Int) {
            // Both branches are set because holders are reused, so an image row must hide an icon
            // left over from a video row.
            if(data.type == "video") ivPlay.visible() else ivPlay.gone()
            ImageUtils.loadImage(itemView.context,"${value(data.cdn)}/${value(data.filePath)}",ivMedia)
        }
    }

}

/*
 * Shows a full-width image for a media item that is neither a video nor marked to sit on the same
 * line as a video, sizing the request from the screen width.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.media

import android.view.LayoutInflater
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.loadFromUrl
import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_shop_detail_media_image.*

class ImageBinder(val inflater: LayoutInflater) :
    ItemBinder<ShopDetailData, ItemViewHolder<ShopDetailData>>() {
    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<ShopDetailData> {
        return ItemViewHolder(inflater.inflate(R.layout.item_shop_detail_media_image, parent, false))
    }

    override fun bind(holder: ItemViewHolder<ShopDetailData>?, item: ShopDetailData?) {
        item ?: return
        holder?.apply {
            val width = UIUtils.getScreenWidth(holder.itemView.context)
            // Height follows the item's scale factor: a 1080 px screen with scaleImage 0.5
            // requests 1080 x 540, and toInt truncates any fraction.
            ivItem.loadFromUrl(item.imagePath, width = width, height = (item.scaleImage * width).toInt())
        }
    }

    override fun canBindData(item: Any?): Boolean {
        // This rule, the ImageBinderWithVideo rule and the VideoBinder rule never overlap for a
        // media item. Video items go to VideoBinder, and non-video items go here or to
        // ImageBinderWithVideo depending on isImageSameLineVideo.
        return item is ShopDetailData && item.type == "media" && !item.isVideo() && !item.isImageSameLineVideo
    }
}

/*
 * Shows a media image that is marked to sit on the same line as a video. It shapes the view to the
 * image's own aspect ratio before loading, instead of sizing it from the screen.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.media

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.loadFromUrl
import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_shop_detail_media_image_with_video.*

class ImageBinderWithVideo(val inflater: LayoutInflater) :
    ItemBinder<ShopDetailData, ItemViewHolder<ShopDetailData>>() {
    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<ShopDetailData> {
        return ItemViewHolder(
            inflater.inflate(
                R.layout.item_shop_detail_media_image_with_video,
                parent,
                false
            )
        )
    }

    override fun bind(holder: ItemViewHolder<ShopDetailData>?, item: ShopDetailData?) {
        item ?: return
        holder?.apply {
            // Builds the ratio string from the item's dimensions, so an image of 1600 by 900 gives
            // "1600:900". It must run before loading so the view already has its final shape.
            ivItem.changeRatioHeightView(itemView as ConstraintLayout, "${item.imageWidth}:${item.imageHeight}")
            // No width or height is passed here, unlike ImageBinder, because the ratio set above
            // already fixes the view's shape.
            ivItem.loadFromUrl(item.imagePath)
        }
    }

    override fun canBindData(item: Any?): Boolean {
        // This is the counterpart of ImageBinder's rule: non-video media items with
        // isImageSameLineVideo set come here.
        return item is ShopDetailData && item.type == "media" && !item.isVideo() && item.isImageSameLineVideo
    }
}

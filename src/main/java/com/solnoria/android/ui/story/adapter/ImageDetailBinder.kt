/*
 * Shows an Image item as a plain ImageView created in code. The view spans the screen width, its
 * height keeps the image's aspect ratio, and its path is loaded through ImageUtils.
 */
package com.solnoria.android.ui.story.adapter

import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.Image
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.value

class ImageDetailBinder: ItemBinder<Image, ItemViewHolder<Image>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<Image> {
        return ItemViewHolder(ImageView(parent.context))
    }

    override fun canBindData(item: Any?): Boolean {
        return item is Image
    }

    override fun bindViewHolder(holder: ItemViewHolder<Image>?, item: Image?) {
        super.bindViewHolder(holder, item)
        if (item == null || holder == null || holder.itemView !is ImageView) {
            return
        }
        (holder.itemView as ImageView).apply {
            // Multiplying before dividing keeps integer precision: a 1080 px screen and an 800 by
            // 600 image give 1080 * 600 / 800 = 810 px of height.
            layoutParams = ViewGroup.LayoutParams(UIUtils.getScreenWidth(context), UIUtils.getScreenWidth(context) * item.height/item.width)
            ImageUtils.loadImage(context, item.path.value(), this)
        }
    }
}

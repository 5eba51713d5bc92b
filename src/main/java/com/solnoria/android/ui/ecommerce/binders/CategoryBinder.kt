/*
 * Shows a Topic as a clickable category tile with its name and thumbnail image. Each tile is a
 * quarter of the screen wide, and a click passes the holder's current item to onCategoryClick.
 */
package com.solnoria.android.ui.ecommerce.binders

import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.value
import com.solnoria.android.R

class CategoryBinder(var onCategoryClick: (Topic) -> Unit):
    ItemBinder<Topic, ItemViewHolder<Topic>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<Topic> {
        val holder = ItemViewHolder<Topic>(inflate(parent, R.layout.item_group_product_category))
        // Fixing the width to a quarter of the screen shows about four tiles across inside the
        // horizontal category grid.
        holder.itemView.layoutParams.width = UIUtils.getScreenWidth(holder.itemView.context)/4
        holder.itemView.setOnClickListener {
            // Reads holder.item at click time, so a recycled holder reports whichever Topic it is
            // bound to at that moment.
            onCategoryClick(holder.item)
        }
        return holder
    }

    override fun canBindData(item: Any?): Boolean {
        return item is Topic
    }

    override fun bindViewHolder(holder: ItemViewHolder<Topic>?, item: Topic?) {
        if (holder == null || item == null) return
        holder.containerView?.findViewById<FontTextView>(R.id.tvCategoryName)!!.text = item.catName
        ImageUtils.loadImage(holder.itemView.context, item.catImage.value(), holder.containerView?.findViewById(R.id.ivThumbnail))
    }

}

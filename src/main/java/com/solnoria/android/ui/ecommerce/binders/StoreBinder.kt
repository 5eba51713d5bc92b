/*
 * Renders a store as a tile a quarter of the screen wide, showing its name and logo, and opens the
 * store's page when tapped.
 */
package com.solnoria.android.ui.ecommerce.binders

import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.group.Store
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator

class StoreBinder : ItemBinder<Store, ItemViewHolder<Store>>() {

    override fun bindViewHolder(holder: ItemViewHolder<Store>?, item: Store?) {
        if (holder != null && item != null) {
            holder.containerView?.findViewById<FontTextView>(R.id.tvCategoryName)!!.text = item.name
            ImageUtils.loadImage(
                holder.itemView.context, item.shopLogoFull.value(),
                holder.containerView?.findViewById(R.id.ivThumbnail)
            )
        }
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<Store> {
        val itemView = ItemViewHolder<Store>(inflate(parent, R.layout.item_group_product_category))

        // Width is fixed when the holder is created: a 1080 px wide screen gives 270 px tiles.
        itemView.itemView.layoutParams.width =
            UIUtils.getScreenWidth(itemView.itemView.context) / 4
        // Set once per holder; the Store is read from holder.item at click time, so a recycled
        // holder opens the page of whichever store it was last bound to.
        itemView.itemView.setOnClickListener {
            Navigator.openPage(it.context, itemView.item.userId.value(), 1)
        }
        return itemView
    }

    override fun canBindData(item: Any?): Boolean {
        return item is Store
    }

}

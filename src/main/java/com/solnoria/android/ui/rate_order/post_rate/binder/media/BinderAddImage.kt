/*
 * Shows a fixed add-image tile in the media list, and tapping it runs the callback given to the
 * constructor. Nothing is bound, because the tile carries no data.
 */
package com.solnoria.android.ui.rate_order.post_rate.binder.media

import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import com.solnoria.android.R

class BinderAddImage(val callback: () -> Unit) : ItemBinder<String, ItemViewHolder<String>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        val viewHolder = ItemViewHolder<String>(inflate(parent, R.layout.item_add_image))
        viewHolder.itemView.setOnClickListener {
            callback()
        }
        return viewHolder
    }

    override fun canBindData(item: Any?): Boolean {
        // Only this exact marker string matches, so other strings in the list are not claimed by
        // this binder.
        return item is String && item == "item_add_image"
    }
}

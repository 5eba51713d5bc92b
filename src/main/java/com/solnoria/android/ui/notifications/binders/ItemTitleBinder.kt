/*
 * Binds plain String section headings into notification index rows, and an empty string hides its
 * row.
 */
package com.solnoria.android.ui.notifications.binders

import android.view.LayoutInflater
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_notifications_index.*

class ItemTitleBinder : ItemBinder<String, ItemViewHolder<String>>() {
    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<String> {
        return ItemViewHolder(inflater.inflate(R.layout.item_notifications_index, parent, false))
    }

    override fun bind(holder: ItemViewHolder<String>?, item: String?) {
        if (holder == null || item == null) return
        // The row is hidden or shown on every bind, since a recycled row may still carry the
        // visibility set for an earlier heading.
        if (item.isEmpty()) holder.itemView.gone()
        else holder.itemView.visible()
        holder.tvNotificationIndex.asyncText(item)
    }

    override fun canBindData(item: Any?): Boolean =
            (item is String) && (item != "EmptyItem") && (item != "LoadingItem")
}

/*
 * Renders a plain date string as a section header row in the log list.
 */
package com.solnoria.android.group.group_logs.binders

import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import com.solnoria.android.group.R

class HeaderDateBinder : ItemBinder<String, ItemViewHolder<String>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        return ItemViewHolder(inflate(parent, R.layout.item_date))
    }

    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {
        if (holder == null || item == null)
            return

        (holder.containerView?.findViewById<View>(R.id.tvDate) as FontTextView).text = item
    }

    /**
     * Any String counts as a header except the "LoadingItem" and "EmptyItem" marker strings, which
     * this binder declines.
     */
    override fun canBindData(item: Any?) =
        item is String && item != "LoadingItem" && item != "EmptyItem"
}
